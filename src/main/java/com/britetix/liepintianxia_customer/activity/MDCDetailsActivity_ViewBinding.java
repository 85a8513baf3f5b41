/*
 * Connects MDCDetailsActivity's six view fields to their layout ids through ButterKnife and clears
 * them again on unbind. The constructor must run after the activity has set its content view,
 * because every lookup is required and fails if its view is absent.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.view.StampTestView;
import com.britetix.liepintianxia_customer.R;

/**
 * Binds the MDC stamp and its detail texts.
 */
public class MDCDetailsActivity_ViewBinding implements Unbinder {
  private MDCDetailsActivity target;

  @UiThread
  public MDCDetailsActivity_ViewBinding(MDCDetailsActivity target) {
    // Uses the window's decor view as the root, so this overload only works once setContentView
    // has already run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MDCDetailsActivity_ViewBinding(MDCDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a StampTestView; the
    // quoted field name appears in that error message.
    target.stamp = Utils.findRequiredViewAsType(source, R.id.stamp, "field 'stamp'", StampTestView.class);
    target.tv_mdc_id = Utils.findRequiredViewAsType(source, R.id.tv_mdc_id, "field 'tv_mdc_id'", TextView.class);
    target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_msg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'll_msg'", LinearLayout.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MDCDetailsActivity target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so nothing touches them
    // after unbinding.
    target.stamp = null;
    target.tv_mdc_id = null;
    target.tv_user_id = null;
    target.tv_time = null;
    target.ll_msg = null;
    target.tv_msg = null;
  }
}
