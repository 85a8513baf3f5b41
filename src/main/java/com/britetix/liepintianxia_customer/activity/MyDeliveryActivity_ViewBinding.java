/*
 * Connects MyDeliveryActivity's TabLayout and ViewPager to their layout ids through ButterKnife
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
 * Binds the delivery tabs and their pager.
 */
public class MyDeliveryActivity_ViewBinding implements Unbinder {
  private MyDeliveryActivity target;

  @UiThread
  public MyDeliveryActivity_ViewBinding(MyDeliveryActivity target) {
    // Binds against the activity's decor view, which needs the content view set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDeliveryActivity_ViewBinding(MyDeliveryActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error if the view is missing or has the wrong type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeliveryActivity target = this.target;
    // Prevents a double unbind, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
