/*
 * Binds GuideActivity's pager, dot row and entry button by id, and wires the button's click to
 * onViewClicked through a debouncing listener. The button view is also kept in btnExperieceView so
 * that unbind can detach that listener as well as null the three fields. Every lookup is required,
 * so a missing id or a view of the wrong type fails during binding.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View btnExperieceView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutPoint = Utils.findRequiredViewAsType(source, R.id.layoutPoint, "field 'mLayoutPoint'", LinearLayout.class);
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.btnExperiece, "field 'mBtnExperiece' and method 'onViewClicked'");
    target.mBtnExperiece = Utils.castView(view, R.id.btnExperiece, "field 'mBtnExperiece'", TextView.class);
    btnExperieceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.guiViewPagers = Utils.findRequiredViewAsType(source, R.id.guiViewPagers, "field 'guiViewPagers'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // Binding can be cleared only once: a second call throws here because the first set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutPoint = null;
    target.mBtnExperiece = null;
    target.guiViewPagers = null;

    // Removing the listener drops the button's reference to the activity, which the anonymous
    // listener holds.
    btnExperieceView.setOnClickListener(null);
    btnExperieceView = null;
  }
}
