/*
 * Looks up the file name text view and the select and upload buttons by id in a root view and
 * assigns them to the activity's fields; unbind sets them back to null and may run only once.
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
 * Binds the chosen file name and the select / upload buttons.
 */
public class UpLoadCVFileActivity_ViewBinding implements Unbinder {
  private UpLoadCVFileActivity target;

  @UiThread
  public UpLoadCVFileActivity_ViewBinding(UpLoadCVFileActivity target) {
    // Without a given root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpLoadCVFileActivity_ViewBinding(UpLoadCVFileActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is of another type, and names the
    // field in the message.
    target.tv_file_name = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tv_file_name'", TextView.class);
    target.btn_select = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'btn_select'", Button.class);
    target.btn_upload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'btn_upload'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadCVFileActivity target = this.target;
    // Clearing target first makes any later unbind fail here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_file_name = null;
    target.btn_select = null;
    target.btn_upload = null;
  }
}
