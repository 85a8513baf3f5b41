/*
 * Binds the layout views of JobsIntentActivity to its fields and clears them again, following
 * ButterKnife's Unbinder contract. The one-argument constructor searches under the activity
 * window's decor view, and every field is then filled by a required lookup by id and type.
 * unbind() sets each field back to null and may run only once.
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
import com.britetix.liepintianxia_customer.view.MyEditText;

public class JobsIntentActivity_ViewBinding implements Unbinder {
  private JobsIntentActivity target;

  @UiThread
  public JobsIntentActivity_ViewBinding(JobsIntentActivity target) {
    // Delegates with the window's decor view as the search root, so the activity's content view
    // must already be set when this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobsIntentActivity_ViewBinding(JobsIntentActivity target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws with the quoted field name if the id
    // is missing from the layout or the view has another type, so the layout and this field list
    // must stay in step.
    target.et_profession_title = Utils.findRequiredViewAsType(source, R.id.et_profession_title, "field 'et_profession_title'", MyEditText.class);
    target.tv_name_length = Utils.findRequiredViewAsType(source, R.id.tv_name_length, "field 'tv_name_length'", TextView.class);
    target.rl_profession = Utils.findRequiredViewAsType(source, R.id.rl_profession, "field 'rl_profession'", RelativeLayout.class);
    target.tv_profession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tv_profession'", TextView.class);
    target.rl_city = Utils.findRequiredViewAsType(source, R.id.rl_city, "field 'rl_city'", RelativeLayout.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.rl_work_type = Utils.findRequiredViewAsType(source, R.id.rl_work_type, "field 'rl_work_type'", RelativeLayout.class);
    target.tv_work_type = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'tv_work_type'", TextView.class);
    target.rl_salary = Utils.findRequiredViewAsType(source, R.id.rl_salary, "field 'rl_salary'", RelativeLayout.class);
    target.tv_salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tv_salary'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobsIntentActivity target = this.target;
    // A null target means unbind() already ran. The target is cleared before the fields, so a
    // repeat call fails here and does not pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views. This list must mirror the
    // one filled in the constructor.
    target.et_profession_title = null;
    target.tv_name_length = null;
    target.rl_profession = null;
    target.tv_profession = null;
    target.rl_city = null;
    target.tv_city = null;
    target.rl_work_type = null;
    target.tv_work_type = null;
    target.rl_salary = null;
    target.tv_salary = null;
    target.btn_save = null;
  }
}
