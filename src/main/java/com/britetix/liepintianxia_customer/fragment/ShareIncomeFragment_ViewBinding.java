/*
 * Fills in the three views ShareIncomeFragment reads, a RecyclerView, its SmartRefreshLayout
 * wrapper and an empty-state RelativeLayout, by looking them up by id in the fragment's root view,
 * and clears them again on unbind. The fragment must not touch these fields before the constructor
 * runs or after unbind.
 */
package com.britetix.liepintianxia_customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepintianxia_customer.R;

public class ShareIncomeFragment_ViewBinding implements Unbinder {
  private ShareIncomeFragment target;

  @UiThread
  public ShareIncomeFragment_ViewBinding(ShareIncomeFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareIncomeFragment target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
    target.rl_empty = null;
  }
}
