/*
 * Connects IdentityLoginActivity's three view fields to the views with matching IDs. The
 * one-argument constructor searches from the window's decor view. findRequiredViewAsType fails at
 * bind time, naming the field, if a view is missing or has the wrong type. unbind clears the
 * fields and the target, and calling it twice throws IllegalStateException.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

public class IdentityLoginActivity_ViewBinding implements Unbinder {
  private IdentityLoginActivity target;

  @UiThread
  public IdentityLoginActivity_ViewBinding(IdentityLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityLoginActivity_ViewBinding(IdentityLoginActivity target, View source) {
    this.target = target;

    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.tv_login_by_pwd = Utils.findRequiredViewAsType(source, R.id.tv_login_by_pwd, "field 'tv_login_by_pwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone_num = null;
    target.tv_next = null;
    target.tv_login_by_pwd = null;
  }
}
