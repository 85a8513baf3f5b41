/*
 * Binds the five CVManagerActivity views, which are the two state rows, their check icons and the
 * delete label, and clears them in unbind() under ButterKnife's Unbinder contract. Lookups search
 * the given root view, or the window's decor view when the one-argument constructor is used, and
 * throw if an id is missing.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

public class CVManagerActivity_ViewBinding implements Unbinder {
  private CVManagerActivity target;

  @UiThread
  public CVManagerActivity_ViewBinding(CVManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CVManagerActivity_ViewBinding(CVManagerActivity target, View source) {
    this.target = target;

    target.rl_open = Utils.findRequiredViewAsType(source, R.id.rl_open, "field 'rl_open'", RelativeLayout.class);
    target.rl_close = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rl_close'", RelativeLayout.class);
    target.iv_open = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'iv_open'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CVManagerActivity target = this.target;
    // Nulling target first makes a repeated call throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_open = null;
    target.rl_close = null;
    target.iv_open = null;
    target.iv_close = null;
    target.tv_delete = null;
  }
}
