/*
 * Connects MDCIncomeRecordActivity's refresh layout, list and empty-state view to their layout ids
 * through ButterKnife, and clears them on unbind. All three views are required, so a layout
 * without any of them makes binding throw.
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

/**
 * Binds the MDC income record list, refresh layout and empty view.
 */
public class MDCIncomeRecordActivity_ViewBinding implements Unbinder {
  private MDCIncomeRecordActivity target;

  @UiThread
  public MDCIncomeRecordActivity_ViewBinding(MDCIncomeRecordActivity target) {
    // The one-argument form searches the activity's decor view and needs the content view to be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MDCIncomeRecordActivity_ViewBinding(MDCIncomeRecordActivity target, View source) {
    this.target = target;

    // The lookup fails with the quoted field name if the id is absent or the view is not a
    // SmartRefreshLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MDCIncomeRecordActivity target = this.target;
    // Guards against a second unbind. target is nulled first, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
    target.rl_empty = null;
  }
}
