/*
 * Binds each annotated view field of EducationExperienceActivity to its layout view by id, and
 * clears those fields again on unbind. The one-argument constructor searches the activity's window
 * decor view, while the two-argument one searches any root it is given.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

public class EducationExperienceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and a null here marks the bindings as already cleared.
   */
  private EducationExperienceActivity target;

  @UiThread
  public EducationExperienceActivity_ViewBinding(EducationExperienceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EducationExperienceActivity_ViewBinding(EducationExperienceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts the view to the given class.
    // The quoted field name is used in its error message when the view is missing or has another
    // type.
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.et_school_name = Utils.findRequiredViewAsType(source, R.id.et_school_name, "field 'et_school_name'", EditText.class);
    target.tv_name_length = Utils.findRequiredViewAsType(source, R.id.tv_name_length, "field 'tv_name_length'", TextView.class);
    target.rl_degree = Utils.findRequiredViewAsType(source, R.id.rl_degree, "field 'rl_degree'", RelativeLayout.class);
    target.tv_degree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tv_degree'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.rl_major = Utils.findRequiredViewAsType(source, R.id.rl_major, "field 'rl_major'", RelativeLayout.class);
    target.et_major = Utils.findRequiredViewAsType(source, R.id.et_major, "field 'et_major'", EditText.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EducationExperienceActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the activity's references to its views.
    target.tv_next = null;
    target.et_school_name = null;
    target.tv_name_length = null;
    target.rl_degree = null;
    target.tv_degree = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.rl_major = null;
    target.et_major = null;
    target.btn_delete = null;
    target.btn_save = null;
  }
}
