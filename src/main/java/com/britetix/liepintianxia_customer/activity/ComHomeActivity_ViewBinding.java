/*
 * Looks up each @BindView view of ComHomeActivity by its id and assigns it to the activity's
 * field, then nulls those fields again in unbind. The one-argument constructor searches the
 * window's decor view; the two-argument form takes any root view.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

public class ComHomeActivity_ViewBinding implements Unbinder {
  private ComHomeActivity target;

  @UiThread
  public ComHomeActivity_ViewBinding(ComHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComHomeActivity_ViewBinding(ComHomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view has another type, so layout
    // and fields must stay in step.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tv_com_full_name = Utils.findRequiredViewAsType(source, R.id.tv_com_full_name, "field 'tv_com_full_name'", TextView.class);
    target.tv_com_peoples = Utils.findRequiredViewAsType(source, R.id.tv_com_peoples, "field 'tv_com_peoples'", TextView.class);
    target.tv_com_type = Utils.findRequiredViewAsType(source, R.id.tv_com_type, "field 'tv_com_type'", TextView.class);
    target.tv_com_phone = Utils.findRequiredViewAsType(source, R.id.tv_com_phone, "field 'tv_com_phone'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.iv_com_logo = Utils.findRequiredViewAsType(source, R.id.iv_com_logo, "field 'iv_com_logo'", ImageView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.ll_label = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'll_label'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComHomeActivity target = this.target;
    // The target is cleared before the fields are released, so a second unbind fails fast instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tv_title = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tv_com_full_name = null;
    target.tv_com_peoples = null;
    target.tv_com_type = null;
    target.tv_com_phone = null;
    target.tv_count = null;
    target.iv_com_logo = null;
    target.appBar = null;
    target.ll_label = null;
  }
}
