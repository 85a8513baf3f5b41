/*
 * Connects 32 views of the MeFragment layout to same-named fields of the fragment in the
 * constructor, and sets the same 32 fields back to null in unbind. The constructor stores the
 * fragment first and then looks up each view in order. If a lookup fails, the fields assigned
 * before it stay set. Each view added to the fragment needs a lookup line here and a matching null
 * line in unbind; otherwise the fragment keeps a stale view or never receives it.
 */
package com.britetix.liepintianxia_customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepintianxia_customer.R;

/**
 * Binds the views of the "我的" tab; clicks are wired by the fragment itself.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The only reference from this binding to the fragment. Clearing it in unbind lets the binding
   * detect reuse.
   */
  private MeFragment target;

  /**
   * Must run on the main thread with the fragment's inflated root as source. Every lookup below
   * searches inside that root only.
   */
  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // Entry rows: each is a LinearLayout and must be one in the layout, or the typed lookup
    // throws.
    target.ll_qr_code = Utils.findRequiredViewAsType(source, R.id.ll_qr_code, "field 'll_qr_code'", LinearLayout.class);
    target.ll_step = Utils.findRequiredViewAsType(source, R.id.ll_step, "field 'll_step'", LinearLayout.class);
    target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
    // Clickable rows of the list are RelativeLayouts. Changing a row's container type in XML
    // requires changing the class here and the field type in the fragment together.
    target.rl_cv = Utils.findRequiredViewAsType(source, R.id.rl_cv, "field 'rl_cv'", RelativeLayout.class);
    target.rl_cash = Utils.findRequiredViewAsType(source, R.id.rl_cash, "field 'rl_cash'", RelativeLayout.class);
    target.rl_mdc = Utils.findRequiredViewAsType(source, R.id.rl_mdc, "field 'rl_mdc'", RelativeLayout.class);
    // Header views that show the user's name, id, money and logo image. They are found once here,
    // and the fragment sets their contents later.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    // Each of these sections pairs a container with the TextView that shows its count, bound in
    // the lines that follow.
    target.ll_my_post = Utils.findRequiredViewAsType(source, R.id.ll_my_post, "field 'll_my_post'", LinearLayout.class);
    target.ll_wait_interview = Utils.findRequiredViewAsType(source, R.id.ll_wait_interview, "field 'll_wait_interview'", LinearLayout.class);
    target.tv_wait_interview = Utils.findRequiredViewAsType(source, R.id.tv_wait_interview, "field 'tv_wait_interview'", TextView.class);
    // Image views named with _point come in pairs with a text or row view next to them. The
    // fragment decides when to show each.
    target.iv_wait_interview_point = Utils.findRequiredViewAsType(source, R.id.iv_wait_interview_point, "field 'iv_wait_interview_point'", ImageView.class);
    target.ll_employ = Utils.findRequiredViewAsType(source, R.id.ll_employ, "field 'll_employ'", LinearLayout.class);
    target.ll_collect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    target.tv_post_count = Utils.findRequiredViewAsType(source, R.id.tv_post_count, "field 'tv_post_count'", TextView.class);
    target.tv_employ = Utils.findRequiredViewAsType(source, R.id.tv_employ, "field 'tv_employ'", TextView.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    target.rl_reward = Utils.findRequiredViewAsType(source, R.id.rl_reward, "field 'rl_reward'", RelativeLayout.class);
    // Text for tv_cv_percent and the tv_cv_go view belong to the rl_cv section bound earlier.
    target.tv_cv_percent = Utils.findRequiredViewAsType(source, R.id.tv_cv_percent, "field 'tv_cv_percent'", TextView.class);
    target.tv_cv_go = Utils.findRequiredViewAsType(source, R.id.tv_cv_go, "field 'tv_cv_go'", TextView.class);
    // The works and upload_cv rows each bind three views: the row, a _point image and a _state
    // text.
    target.rl_my_works = Utils.findRequiredViewAsType(source, R.id.rl_my_works, "field 'rl_my_works'", RelativeLayout.class);
    target.iv_works_point = Utils.findRequiredViewAsType(source, R.id.iv_works_point, "field 'iv_works_point'", ImageView.class);
    target.tv_works_state = Utils.findRequiredViewAsType(source, R.id.tv_works_state, "field 'tv_works_state'", TextView.class);
    target.rl_upload_cv = Utils.findRequiredViewAsType(source, R.id.rl_upload_cv, "field 'rl_upload_cv'", RelativeLayout.class);
    target.iv_upload_cv_point = Utils.findRequiredViewAsType(source, R.id.iv_upload_cv_point, "field 'iv_upload_cv_point'", ImageView.class);
    target.tv_upload_cv_state = Utils.findRequiredViewAsType(source, R.id.tv_upload_cv_state, "field 'tv_upload_cv_state'", TextView.class);
    target.rl_feedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rl_feedback'", RelativeLayout.class);
    target.rl_my_share = Utils.findRequiredViewAsType(source, R.id.rl_my_share, "field 'rl_my_share'", RelativeLayout.class);
    target.rl_agent = Utils.findRequiredViewAsType(source, R.id.rl_agent, "field 'rl_agent'", RelativeLayout.class);
    // The SmartRefreshLayout wraps the page. It is the last required lookup, so it stays null if
    // any earlier one throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Guards against a double unbind, which would otherwise null the fields of a fragment that may
    // already be bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared first, so this binding no longer holds the fragment even
    // while its fields are being cleared.
    this.target = null;

    // The null list mirrors the constructor one for one, which releases every view reference once
    // the fragment's view is gone.
    target.ll_qr_code = null;
    target.ll_step = null;
    target.ll_setting = null;
    target.rl_cv = null;
    target.rl_cash = null;
    target.rl_mdc = null;
    target.tv_name = null;
    target.tv_user_id = null;
    target.tv_money = null;
    target.iv_logo = null;
    target.ll_my_post = null;
    target.ll_wait_interview = null;
    target.tv_wait_interview = null;
    target.iv_wait_interview_point = null;
    target.ll_employ = null;
    target.ll_collect = null;
    target.tv_post_count = null;
    target.tv_employ = null;
    target.tv_collect = null;
    target.rl_reward = null;
    target.tv_cv_percent = null;
    target.tv_cv_go = null;
    target.rl_my_works = null;
    target.iv_works_point = null;
    target.tv_works_state = null;
    target.rl_upload_cv = null;
    target.iv_upload_cv_point = null;
    target.tv_upload_cv_state = null;
    target.rl_feedback = null;
    target.rl_my_share = null;
    target.rl_agent = null;
    target.refreshLayout = null;
  }
}
