/*
 * Connects ShareIncomeActivity's TabLayout and ViewPager to their layout ids through ButterKnife
 * and clears them on unbind. Both views are required for binding to succeed.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

/**
 * Binds the income tabs and their pager.
 */
public class ShareIncomeActivity_ViewBinding implements Unbinder {
  private ShareIncomeActivity target;

  @UiThread
  public ShareIncomeActivity_ViewBinding(ShareIncomeActivity target) {
    // Searches the activity's decor view, so setContentView must have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareIncomeActivity_ViewBinding(ShareIncomeActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error if the view is missing or mistyped.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareIncomeActivity target = this.target;
    // Unbinding is allowed once only, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
