/*
 * Connects the five views of JobsSelectActivity's layout to its ButterKnife-annotated fields and
 * releases them. The constructor looks the views up once, and a single unbind() call sets them
 * back to null.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

public class JobsSelectActivity_ViewBinding implements Unbinder {
  private JobsSelectActivity target;

  @UiThread
  public JobsSelectActivity_ViewBinding(JobsSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobsSelectActivity_ViewBinding(JobsSelectActivity target, View source) {
    this.target = target;

    // Every id here is required, so a view missing from the layout or of the wrong type throws at
    // bind time rather than leaving a null field for later.
    target.et_jobs = Utils.findRequiredViewAsType(source, R.id.et_jobs, "field 'et_jobs'", EditText.class);
    target.tv_input_count = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tv_input_count'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.recycler_search = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recycler_search'", RecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobsSelectActivity target = this.target;
    // The first unbind() clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_jobs = null;
    target.tv_input_count = null;
    target.recycler = null;
    target.recycler_search = null;
    target.rl_empty = null;
  }
}
