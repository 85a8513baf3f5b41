/*
 * Butter Knife binding that fills the activity's seven view fields by id and clears them on
 * unbind. The two-argument constructor looks up each view under source and casts it to the field's
 * type. It fails with an exception naming the field if a view is absent or of another type. The
 * one-argument form searches the whole window's decor view, and unbind nulls the fields and the
 * target, succeeding only once.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepintianxia_customer.R;

/**
 * Binds the balance, the cash-out form and the list of balance changes.
 */
public class CashManagerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private CashManagerActivity target;

  @UiThread
  public CashManagerActivity_ViewBinding(CashManagerActivity target) {
    // Binding against the decor view needs the content view to be set already, or every required
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashManagerActivity_ViewBinding(CashManagerActivity target, View source) {
    this.target = target;

    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_config = Utils.findRequiredViewAsType(source, R.id.tv_config, "field 'tv_config'", TextView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.btn_cash_out = Utils.findRequiredViewAsType(source, R.id.btn_cash_out, "field 'btn_cash_out'", Button.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashManagerActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_config = null;
    target.et_money = null;
    target.btn_cash_out = null;
    target.refreshLayout = null;
    target.recycler = null;
    target.rl_empty = null;
  }
}
