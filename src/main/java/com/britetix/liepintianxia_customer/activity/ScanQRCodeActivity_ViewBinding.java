/*
 * Binds the scanner screen's back button, flash button and gallery link to the activity's fields,
 * and sets them back to null on unbind. Unbinding twice throws.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

public class ScanQRCodeActivity_ViewBinding implements Unbinder {
  private ScanQRCodeActivity target;

  @UiThread
  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target) {
    // Binds against the decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target, View source) {
    this.target = target;

    // Each view is required: a missing id or a wrong type throws instead of leaving a null field.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.flash_ibtn = Utils.findRequiredViewAsType(source, R.id.flash_ibtn, "field 'flash_ibtn'", ImageButton.class);
    target.gallery_tv = Utils.findRequiredViewAsType(source, R.id.gallery_tv, "field 'gallery_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind fail the check above.
    this.target = null;

    target.ll_back = null;
    target.flash_ibtn = null;
    target.gallery_tv = null;
  }
}
