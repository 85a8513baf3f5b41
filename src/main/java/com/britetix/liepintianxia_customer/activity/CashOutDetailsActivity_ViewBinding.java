/*
 * Butter Knife binding that assigns the details screen's four text views from source by id and
 * nulls them again on unbind. A missing view, or one of another type, makes the constructor throw
 * an exception naming the field.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

/**
 * Binds the texts of one cash-out record.
 */
public class CashOutDetailsActivity_ViewBinding implements Unbinder {
  private CashOutDetailsActivity target;

  @UiThread
  public CashOutDetailsActivity_ViewBinding(CashOutDetailsActivity target) {
    // Searches the activity's whole decor view, so its layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashOutDetailsActivity_ViewBinding(CashOutDetailsActivity target, View source) {
    this.target = target;

    target.tv_cash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tv_cash'", TextView.class);
    target.tv_states = Utils.findRequiredViewAsType(source, R.id.tv_states, "field 'tv_states'", TextView.class);
    target.tv_bank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tv_bank'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashOutDetailsActivity target = this.target;
    // Refuses a second unbind with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind trips the check
    // above.
    this.target = null;

    target.tv_cash = null;
    target.tv_states = null;
    target.tv_bank = null;
    target.tv_time = null;
  }
}
