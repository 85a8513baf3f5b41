/*
 * Butter Knife binding that assigns GetMDCActivity's recycler and refresh layout by id under
 * source and clears them on unbind. A lookup throws, naming the field, when a view is missing or
 * of another type.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepintianxia_customer.R;

/**
 * Binds the list of ways to earn MDC.
 */
public class GetMDCActivity_ViewBinding implements Unbinder {
  private GetMDCActivity target;

  @UiThread
  public GetMDCActivity_ViewBinding(GetMDCActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetMDCActivity_ViewBinding(GetMDCActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetMDCActivity target = this.target;
    // Only the first unbind succeeds; later ones throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
  }
}
