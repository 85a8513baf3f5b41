/*
 * Connects IdentifyCodeActivity's four view fields to the views with matching IDs and releases
 * them again. The one-argument constructor searches from the activity window's decor view. Each
 * lookup goes through findRequiredViewAsType, so a missing view or one of the wrong type fails at
 * bind time with the field's name in the message. unbind nulls the fields and the target, and a
 * second call throws IllegalStateException.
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

public class IdentifyCodeActivity_ViewBinding implements Unbinder {
  private IdentifyCodeActivity target;

  @UiThread
  public IdentifyCodeActivity_ViewBinding(IdentifyCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyCodeActivity_ViewBinding(IdentifyCodeActivity target, View source) {
    this.target = target;

    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.et_identify_code = Utils.findRequiredViewAsType(source, R.id.et_identify_code, "field 'et_identify_code'", EditText.class);
    target.tv_get_identify_code = Utils.findRequiredViewAsType(source, R.id.tv_get_identify_code, "field 'tv_get_identify_code'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifyCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;
    target.et_identify_code = null;
    target.tv_get_identify_code = null;
    target.tv_next = null;
  }
}
