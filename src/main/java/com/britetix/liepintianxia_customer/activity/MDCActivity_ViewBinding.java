/*
 * Binds the twelve views of the MDC screen onto MDCActivity's package-visible fields and clears
 * them again on unbind. The constructor looks up each id in one root view through ButterKnife's
 * Utils.findRequiredViewAsType, which throws when an id is absent or the view has another type.
 * The activity therefore either gets every field or construction fails. The field list here must
 * match the @BindView fields in MDCActivity: a field declared there without a line here and in
 * unbind() stays null.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepintianxia_customer.R;

public class MDCActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between bind and unbind; null marks the binding as cleared.
   */
  private MDCActivity target;

  @UiThread
  public MDCActivity_ViewBinding(MDCActivity target) {
    // Searches from the window's decor view, so MDCActivity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MDCActivity_ViewBinding(MDCActivity target, View source) {
    this.target = target;

    target.rl_buy_mdc = Utils.findRequiredViewAsType(source, R.id.rl_buy_mdc, "field 'rl_buy_mdc'", RelativeLayout.class);
    target.rl_get_mdc = Utils.findRequiredViewAsType(source, R.id.rl_get_mdc, "field 'rl_get_mdc'", RelativeLayout.class);
    target.tv_selling = Utils.findRequiredViewAsType(source, R.id.tv_selling, "field 'tv_selling'", TextView.class);
    target.tv_sell = Utils.findRequiredViewAsType(source, R.id.tv_sell, "field 'tv_sell'", TextView.class);
    target.tv_transfer = Utils.findRequiredViewAsType(source, R.id.tv_transfer, "field 'tv_transfer'", TextView.class);
    target.tv_income_record = Utils.findRequiredViewAsType(source, R.id.tv_income_record, "field 'tv_income_record'", TextView.class);
    target.ll_operate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'll_operate'", LinearLayout.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.btn_operate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'btn_operate'", Button.class);
    // The refresh layout is fetched with its library type, so MDCActivity can call its refresh
    // methods without a cast.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MDCActivity target = this.target;
    // Calling unbind() twice throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_buy_mdc = null;
    target.rl_get_mdc = null;
    target.tv_selling = null;
    target.tv_sell = null;
    target.tv_transfer = null;
    target.tv_income_record = null;
    target.ll_operate = null;
    target.btn_cancel = null;
    target.btn_operate = null;
    target.refreshLayout = null;
    target.recycler = null;
    target.rl_empty = null;
  }
}
