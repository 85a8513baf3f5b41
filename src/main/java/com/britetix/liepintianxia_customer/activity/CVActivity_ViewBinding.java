/*
 * Binds the views of a CVActivity layout to that activity's fields, and clears them again, as an
 * implementation of ButterKnife's Unbinder. The two-argument constructor finds each view by
 * resource id inside the given root view and writes it straight into a field of the activity, so
 * those fields cannot be private. The one-argument constructor uses the window's decor view as
 * that root. unbind() is the other half of this lifecycle: it drops the activity reference, sets
 * every bound field back to null, and may run only once per binding.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.view.LineWrapLayout;

public class CVActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind() sets this to null, which is how a second
   * unbind() call is detected.
   */
  private CVActivity target;

  @UiThread
  public CVActivity_ViewBinding(CVActivity target) {
    // The decor view covers the whole window, so views added by setContentView are found under it;
    // the content must already be set when this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CVActivity_ViewBinding(CVActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is not in the
    // layout, and casts the view to the given class. A layout edit that removes or retypes a view
    // therefore fails here, at bind time.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_refresh_cv = Utils.findRequiredViewAsType(source, R.id.tv_refresh_cv, "field 'tv_refresh_cv'", TextView.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_person_info_edit = Utils.findRequiredViewAsType(source, R.id.ll_person_info_edit, "field 'll_person_info_edit'", LinearLayout.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_work_years = Utils.findRequiredViewAsType(source, R.id.tv_work_years, "field 'tv_work_years'", TextView.class);
    target.tv_work_state = Utils.findRequiredViewAsType(source, R.id.tv_work_state, "field 'tv_work_state'", TextView.class);
    target.ll_intent = Utils.findRequiredViewAsType(source, R.id.ll_intent, "field 'll_intent'", LinearLayout.class);
    target.ll_jobs_intent = Utils.findRequiredViewAsType(source, R.id.ll_jobs_intent, "field 'll_jobs_intent'", LinearLayout.class);
    target.tv_profession_title = Utils.findRequiredViewAsType(source, R.id.tv_profession_title, "field 'tv_profession_title'", TextView.class);
    target.tv_profession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tv_profession'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tv_salary'", TextView.class);
    target.tv_work_type = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'tv_work_type'", TextView.class);
    target.ll_add_work_experience = Utils.findRequiredViewAsType(source, R.id.ll_add_work_experience, "field 'll_add_work_experience'", LinearLayout.class);
    // The two divider lines are used only as plain Views, so they are looked up without a cast.
    target.v_line_little = Utils.findRequiredView(source, R.id.v_line_little, "field 'v_line_little'");
    target.v_line_bottom = Utils.findRequiredView(source, R.id.v_line_bottom, "field 'v_line_bottom'");
    target.rv_job_experience = Utils.findRequiredViewAsType(source, R.id.rv_job_experience, "field 'rv_job_experience'", RecyclerView.class);
    target.ll_education_experience = Utils.findRequiredViewAsType(source, R.id.ll_education_experience, "field 'll_education_experience'", LinearLayout.class);
    target.rv_education_experience = Utils.findRequiredViewAsType(source, R.id.rv_education_experience, "field 'rv_education_experience'", RecyclerView.class);
    target.ll_person_desc = Utils.findRequiredViewAsType(source, R.id.ll_person_desc, "field 'll_person_desc'", LinearLayout.class);
    target.tv_personal_desc = Utils.findRequiredViewAsType(source, R.id.tv_personal_desc, "field 'tv_personal_desc'", TextView.class);
    // The id must belong to a LineWrapLayout in the layout, or the cast fails.
    target.lw_skill = Utils.findRequiredViewAsType(source, R.id.lw_skill, "field 'lw_skill'", LineWrapLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CVActivity target = this.target;
    // Reading and then nulling the field makes unbind() one-shot, because a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is reset here, so the activity no longer holds its
    // views; the two lists must be kept in step.
    target.ll_back = null;
    target.tv_refresh_cv = null;
    target.ll_more = null;
    target.iv_logo = null;
    target.iv_sex = null;
    target.tv_name = null;
    target.ll_person_info_edit = null;
    target.tv_age = null;
    target.tv_work_years = null;
    target.tv_work_state = null;
    target.ll_intent = null;
    target.ll_jobs_intent = null;
    target.tv_profession_title = null;
    target.tv_profession = null;
    target.tv_city = null;
    target.tv_salary = null;
    target.tv_work_type = null;
    target.ll_add_work_experience = null;
    target.v_line_little = null;
    target.v_line_bottom = null;
    target.rv_job_experience = null;
    target.ll_education_experience = null;
    target.rv_education_experience = null;
    target.ll_person_desc = null;
    target.tv_personal_desc = null;
    target.lw_skill = null;
  }
}
