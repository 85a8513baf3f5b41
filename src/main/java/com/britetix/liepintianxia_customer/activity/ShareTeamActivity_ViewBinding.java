/*
 * Finds the six views ShareTeamActivity fills or clicks and stores them in its fields, then nulls
 * them on unbind. The one-argument constructor searches the activity's window decor view, and the
 * other searches a given root view.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

public class ShareTeamActivity_ViewBinding implements Unbinder {
  private ShareTeamActivity target;

  @UiThread
  public ShareTeamActivity_ViewBinding(ShareTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareTeamActivity_ViewBinding(ShareTeamActivity target, View source) {
    this.target = target;

    // Each required lookup fails at once if the layout lacks the id or holds another view type
    // under it. ShareTeamActivity's setListener and initData depend on these fields being set.
    target.tv_team_count = Utils.findRequiredViewAsType(source, R.id.tv_team_count, "field 'tv_team_count'", TextView.class);
    target.tv_agent_income = Utils.findRequiredViewAsType(source, R.id.tv_agent_income, "field 'tv_agent_income'", TextView.class);
    target.iv_apply_agent = Utils.findRequiredViewAsType(source, R.id.iv_apply_agent, "field 'iv_apply_agent'", ImageView.class);
    target.tv_agent_count = Utils.findRequiredViewAsType(source, R.id.tv_agent_count, "field 'tv_agent_count'", TextView.class);
    target.tv_current_count = Utils.findRequiredViewAsType(source, R.id.tv_current_count, "field 'tv_current_count'", TextView.class);
    target.tv_agent_config_income = Utils.findRequiredViewAsType(source, R.id.tv_agent_config_income, "field 'tv_agent_config_income'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareTeamActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are released here; code that runs after unbind must not use these fields.
    target.tv_team_count = null;
    target.tv_agent_income = null;
    target.iv_apply_agent = null;
    target.tv_agent_count = null;
    target.tv_current_count = null;
    target.tv_agent_config_income = null;
  }
}
