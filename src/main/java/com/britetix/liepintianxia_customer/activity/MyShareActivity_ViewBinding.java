/*
 * Connects MyShareActivity's six view fields to views in its layout by id, and later clears them.
 * The constructor searches under a source view, the activity's decor view by default, and fails
 * with the quoted field name if a view is missing or has the wrong type. unbind nulls the same six
 * fields and may be called only once.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

public class MyShareActivity_ViewBinding implements Unbinder {
  private MyShareActivity target;

  @UiThread
  public MyShareActivity_ViewBinding(MyShareActivity target) {
    // Searching from the window's decor view means the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShareActivity_ViewBinding(MyShareActivity target, View source) {
    this.target = target;

    target.rl_share_count = Utils.findRequiredViewAsType(source, R.id.rl_share_count, "field 'rl_share_count'", RelativeLayout.class);
    target.rl_team_count = Utils.findRequiredViewAsType(source, R.id.rl_team_count, "field 'rl_team_count'", RelativeLayout.class);
    target.rl_income = Utils.findRequiredViewAsType(source, R.id.rl_income, "field 'rl_income'", RelativeLayout.class);
    target.tv_share_count = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tv_share_count'", TextView.class);
    target.tv_team_count = Utils.findRequiredViewAsType(source, R.id.tv_team_count, "field 'tv_team_count'", TextView.class);
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShareActivity target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_share_count = null;
    target.rl_team_count = null;
    target.rl_income = null;
    target.tv_share_count = null;
    target.tv_team_count = null;
    target.tv_income = null;
  }
}
