/*
 * Finds the three views ShareCountActivity uses and stores them in its package-visible fields,
 * then clears them on unbind. The one-argument constructor searches the activity's window decor
 * view; the two-argument one searches the given root view.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepintianxia_customer.R;

public class ShareCountActivity_ViewBinding implements Unbinder {
  private ShareCountActivity target;

  @UiThread
  public ShareCountActivity_ViewBinding(ShareCountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCountActivity_ViewBinding(ShareCountActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout lacking one of these ids, or holding another view type
    // under it, fails here rather than later.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCountActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
    target.rl_empty = null;
  }
}
