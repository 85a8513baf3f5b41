/*
 * Binds the CVPersonInfoActivity views, from the avatar and name fields through the date,
 * education and work-state rows to the save button, and clears them again in unbind(), as
 * ButterKnife's Unbinder expects. Each lookup searches the root view, which the one-argument
 * constructor takes from the window's decor view. A missing id throws IllegalStateException naming
 * the field, and each found view is cast to its declared widget type. unbind() drops the activity
 * reference before it nulls the fields, so a second call throws.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

public class CVPersonInfoActivity_ViewBinding implements Unbinder {
  private CVPersonInfoActivity target;

  @UiThread
  public CVPersonInfoActivity_ViewBinding(CVPersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CVPersonInfoActivity_ViewBinding(CVPersonInfoActivity target, View source) {
    this.target = target;

    target.iv_user_logo = Utils.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'iv_user_logo'", ImageView.class);
    // Input fields are bound as EditText so the activity can read the typed text without a cast.
    // If the layout declares one of these ids as a plain TextView, the cast fails here.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_name_length = Utils.findRequiredViewAsType(source, R.id.tv_name_length, "field 'tv_name_length'", TextView.class);
    target.tv_boy = Utils.findRequiredViewAsType(source, R.id.tv_boy, "field 'tv_boy'", TextView.class);
    target.tv_girl = Utils.findRequiredViewAsType(source, R.id.tv_girl, "field 'tv_girl'", TextView.class);
    // Each tappable row is bound separately from the TextView that shows its value, such as
    // rl_birthday and tv_birthday, so both ids must be in the layout.
    target.rl_birthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rl_birthday'", RelativeLayout.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.rl_education = Utils.findRequiredViewAsType(source, R.id.rl_education, "field 'rl_education'", RelativeLayout.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    target.rl_star_work_day = Utils.findRequiredViewAsType(source, R.id.rl_star_work_day, "field 'rl_star_work_day'", RelativeLayout.class);
    target.tv_star_work_day = Utils.findRequiredViewAsType(source, R.id.tv_star_work_day, "field 'tv_star_work_day'", TextView.class);
    target.rl_work_state = Utils.findRequiredViewAsType(source, R.id.rl_work_state, "field 'rl_work_state'", RelativeLayout.class);
    target.tv_work_state = Utils.findRequiredViewAsType(source, R.id.tv_work_state, "field 'tv_work_state'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CVPersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the sixteen fields bound in the constructor is reset here, so adding a binding means
    // adding its reset as well.
    target.iv_user_logo = null;
    target.et_name = null;
    target.tv_name_length = null;
    target.tv_boy = null;
    target.tv_girl = null;
    target.rl_birthday = null;
    target.tv_birthday = null;
    target.rl_education = null;
    target.tv_education = null;
    target.rl_star_work_day = null;
    target.tv_star_work_day = null;
    target.rl_work_state = null;
    target.tv_work_state = null;
    target.et_address = null;
    target.et_email = null;
    target.btn_save = null;
  }
}
