/*
 * Attaches the activity's nine view fields to views found by id under a root view, and clears them
 * all in unbind.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

public class WorkExperienceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  private WorkExperienceActivity target;

  @UiThread
  public WorkExperienceActivity_ViewBinding(WorkExperienceActivity target) {
    // Uses the window decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkExperienceActivity_ViewBinding(WorkExperienceActivity target, View source) {
    this.target = target;

    // Each view is looked up by id and cast to the field type; the text names the field in the
    // error raised when a view is missing.
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.et_com_name = Utils.findRequiredViewAsType(source, R.id.et_com_name, "field 'et_com_name'", EditText.class);
    target.tv_name_length = Utils.findRequiredViewAsType(source, R.id.tv_name_length, "field 'tv_name_length'", TextView.class);
    target.et_profession_name = Utils.findRequiredViewAsType(source, R.id.et_profession_name, "field 'et_profession_name'", EditText.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_work_desc = Utils.findRequiredViewAsType(source, R.id.tv_work_desc, "field 'tv_work_desc'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkExperienceActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.tv_next = null;
    target.et_com_name = null;
    target.tv_name_length = null;
    target.et_profession_name = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_work_desc = null;
    target.btn_delete = null;
    target.btn_save = null;
  }
}
