/*
 * Connects MyZoomActivity's list and refresh layout to their layout ids through ButterKnife and
 * clears them on unbind. Both views are required, and a missing one makes binding throw.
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
 * Binds my circle's list and refresh layout.
 */
public class MyZoomActivity_ViewBinding implements Unbinder {
  private MyZoomActivity target;

  @UiThread
  public MyZoomActivity_ViewBinding(MyZoomActivity target) {
    // Resolves the views under the activity's decor view, which exists only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyZoomActivity_ViewBinding(MyZoomActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error if the id is missing or has the wrong view type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyZoomActivity target = this.target;
    // target is nulled on the first unbind, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
  }
}
