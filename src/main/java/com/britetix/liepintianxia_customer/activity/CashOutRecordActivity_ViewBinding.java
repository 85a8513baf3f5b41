/*
 * Connects the three view fields of CashOutRecordActivity to views looked up by id, and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view.
 * Each lookup is required and checked against the field type, so a missing or wrongly typed view
 * fails at bind time.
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

public class CashOutRecordActivity_ViewBinding implements Unbinder {
  private CashOutRecordActivity target;

  @UiThread
  public CashOutRecordActivity_ViewBinding(CashOutRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashOutRecordActivity_ViewBinding(CashOutRecordActivity target, View source) {
    this.target = target;

    // The string names the field in the error raised when the view is not found.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashOutRecordActivity target = this.target;
    // unbind may run only once; a second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
    target.rl_empty = null;
  }
}
