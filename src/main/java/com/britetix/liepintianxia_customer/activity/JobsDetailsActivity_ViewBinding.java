/*
 * Butter Knife binding that wires all twenty-eight view fields of JobsDetailsActivity to their ids
 * and clears them again on unbind. Each lookup searches under source and casts to the field's
 * declared type. A layout lacking any of these ids, or using another widget class for one, fails
 * while the binding is built, with a message naming the field. The field list here and in unbind
 * must stay in step with the activity's @BindView fields, since a field bound but not cleared
 * keeps referring to its view after unbind.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepintianxia_customer.R;

/**
 * Binds the job details views, including the map and the share button.
 */
public class JobsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used to detect a repeated unbind.
   */
  private JobsDetailsActivity target;

  @UiThread
  public JobsDetailsActivity_ViewBinding(JobsDetailsActivity target) {
    // The one-argument form searches the whole window, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobsDetailsActivity_ViewBinding(JobsDetailsActivity target, View source) {
    this.target = target;

    // Bound as the AMap 2D MapView class, so the layout must declare that exact class for the cast
    // to succeed.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_com = Utils.findRequiredViewAsType(source, R.id.rl_com, "field 'rl_com'", RelativeLayout.class);
    target.tv_profession_name = Utils.findRequiredViewAsType(source, R.id.tv_profession_name, "field 'tv_profession_name'", TextView.class);
    target.ll_job_label = Utils.findRequiredViewAsType(source, R.id.ll_job_label, "field 'll_job_label'", LinearLayout.class);
    target.tv_part_time = Utils.findRequiredViewAsType(source, R.id.tv_part_time, "field 'tv_part_time'", TextView.class);
    target.tv_reward_money = Utils.findRequiredViewAsType(source, R.id.tv_reward_money, "field 'tv_reward_money'", TextView.class);
    target.tv_reward_type = Utils.findRequiredViewAsType(source, R.id.tv_reward_type, "field 'tv_reward_type'", TextView.class);
    target.tv_job_type = Utils.findRequiredViewAsType(source, R.id.tv_job_type, "field 'tv_job_type'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    target.tv_work_time = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tv_work_time'", TextView.class);
    target.tv_salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tv_salary'", TextView.class);
    target.tv_work_content = Utils.findRequiredViewAsType(source, R.id.tv_work_content, "field 'tv_work_content'", TextView.class);
    target.tv_com_name = Utils.findRequiredViewAsType(source, R.id.tv_com_name, "field 'tv_com_name'", TextView.class);
    target.tv_work_address = Utils.findRequiredViewAsType(source, R.id.tv_work_address, "field 'tv_work_address'", TextView.class);
    target.tv_job_post_time = Utils.findRequiredViewAsType(source, R.id.tv_job_post_time, "field 'tv_job_post_time'", TextView.class);
    // Binding only assigns fields: no click listener is attached here for this button or for the
    // report, back and collection containers below.
    target.btn_post_cv = Utils.findRequiredViewAsType(source, R.id.btn_post_cv, "field 'btn_post_cv'", Button.class);
    target.ll_report = Utils.findRequiredViewAsType(source, R.id.ll_report, "field 'll_report'", LinearLayout.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.ll_collection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'll_collection'", LinearLayout.class);
    target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
    target.iv_com_logo = Utils.findRequiredViewAsType(source, R.id.iv_com_logo, "field 'iv_com_logo'", ImageView.class);
    target.tv_com_type = Utils.findRequiredViewAsType(source, R.id.tv_com_type, "field 'tv_com_type'", TextView.class);
    // Bound separately from mapView above; both ids must exist in the layout.
    target.map_card = Utils.findRequiredViewAsType(source, R.id.map_card, "field 'map_card'", CardView.class);
    target.tv_com_peoples = Utils.findRequiredViewAsType(source, R.id.tv_com_peoples, "field 'tv_com_peoples'", TextView.class);
    // Share is bound as a FrameLayout container plus the iv_share image, and both ids are
    // required.
    target.fl_share = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'fl_share'", FrameLayout.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobsDetailsActivity target = this.target;
    // Rejects a second unbind with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, which is what makes the check above catch a repeat.
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order; no MapView lifecycle
    // method is called as part of this.
    target.mapView = null;
    target.refreshLayout = null;
    target.rl_com = null;
    target.tv_profession_name = null;
    target.ll_job_label = null;
    target.tv_part_time = null;
    target.tv_reward_money = null;
    target.tv_reward_type = null;
    target.tv_job_type = null;
    target.tv_address = null;
    target.tv_education = null;
    target.tv_work_time = null;
    target.tv_salary = null;
    target.tv_work_content = null;
    target.tv_com_name = null;
    target.tv_work_address = null;
    target.tv_job_post_time = null;
    target.btn_post_cv = null;
    target.ll_report = null;
    target.ll_back = null;
    target.ll_collection = null;
    target.iv_collection = null;
    target.iv_com_logo = null;
    target.tv_com_type = null;
    target.map_card = null;
    target.tv_com_peoples = null;
    target.fl_share = null;
    target.iv_share = null;
  }
}
