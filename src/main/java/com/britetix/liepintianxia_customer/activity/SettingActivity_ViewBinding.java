/*
 * Binds twelve views of SettingActivity to its fields by resource id: the rows for role, phone,
 * notices, service, cache, rules, about and version, the phone, cache-size and version labels, and
 * the login button. The one-argument constructor uses the activity's decor view as the root, and
 * the two-argument one searches any root view given. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails at once if the id is absent or the view is not of the
 * expected class. unbind may run only once; it drops the target reference and then nulls every
 * field it assigned.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is searched, so SettingActivity must have set its content view before this
    // constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is missing or the view
    // cannot be cast.
    target.rl_change_role = Utils.findRequiredViewAsType(source, R.id.rl_change_role, "field 'rl_change_role'", RelativeLayout.class);
    target.rl_change_phone = Utils.findRequiredViewAsType(source, R.id.rl_change_phone, "field 'rl_change_phone'", RelativeLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.rl_notice_setting = Utils.findRequiredViewAsType(source, R.id.rl_notice_setting, "field 'rl_notice_setting'", RelativeLayout.class);
    target.rl_service = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
    target.rl_clear = Utils.findRequiredViewAsType(source, R.id.rl_clear, "field 'rl_clear'", RelativeLayout.class);
    target.tv_memory = Utils.findRequiredViewAsType(source, R.id.tv_memory, "field 'tv_memory'", TextView.class);
    target.rl_rule = Utils.findRequiredViewAsType(source, R.id.rl_rule, "field 'rl_rule'", RelativeLayout.class);
    target.rl_about_me = Utils.findRequiredViewAsType(source, R.id.rl_about_me, "field 'rl_about_me'", RelativeLayout.class);
    target.rl_version = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rl_version'", RelativeLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same twelve fields set in the constructor are cleared here; a field added to one list
    // must also be added to the other.
    target.rl_change_role = null;
    target.rl_change_phone = null;
    target.tv_phone = null;
    target.rl_notice_setting = null;
    target.rl_service = null;
    target.rl_clear = null;
    target.tv_memory = null;
    target.rl_rule = null;
    target.rl_about_me = null;
    target.rl_version = null;
    target.tv_version = null;
    target.btn_login = null;
  }
}
