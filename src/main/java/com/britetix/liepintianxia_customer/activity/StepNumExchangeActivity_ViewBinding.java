/*
 * Looks up the step text view and the exchange button by id in a root view and assigns them to the
 * activity's fields; unbind later sets them back to null and refuses a second call.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

/**
 * Binds the step count and the exchange button.
 */
public class StepNumExchangeActivity_ViewBinding implements Unbinder {
  private StepNumExchangeActivity target;

  @UiThread
  public StepNumExchangeActivity_ViewBinding(StepNumExchangeActivity target) {
    // With no root given, the window's decor view is searched, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StepNumExchangeActivity_ViewBinding(StepNumExchangeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and puts the
    // quoted field name in that message.
    target.tv_step = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tv_step'", TextView.class);
    target.btn_exchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btn_exchange'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepNumExchangeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_step = null;
    target.btn_exchange = null;
  }
}
