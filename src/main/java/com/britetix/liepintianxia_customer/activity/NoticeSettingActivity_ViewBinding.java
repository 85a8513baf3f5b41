/*
 * Connects NoticeSettingActivity's three switch images to views in its layout and later clears
 * them. The one-argument constructor looks in the window's decor view, and the two-argument one
 * looks in the given root. unbind can run only once, and after it all three fields are null.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
  private NoticeSettingActivity target;

  @UiThread
  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to ImageView; a missing view raises an error
    // that names the field.
    target.iv_voice_setting = Utils.findRequiredViewAsType(source, R.id.iv_voice_setting, "field 'iv_voice_setting'", ImageView.class);
    target.iv_msg_setting = Utils.findRequiredViewAsType(source, R.id.iv_msg_setting, "field 'iv_msg_setting'", ImageView.class);
    target.iv_night_setting = Utils.findRequiredViewAsType(source, R.id.iv_night_setting, "field 'iv_night_setting'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeSettingActivity target = this.target;
    // Setting target to null before clearing the fields makes a second unbind throw rather than
    // run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_voice_setting = null;
    target.iv_msg_setting = null;
    target.iv_night_setting = null;
  }
}
