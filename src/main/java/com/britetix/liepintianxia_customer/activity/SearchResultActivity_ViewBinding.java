/*
 * Binds seventeen views of a SearchResultActivity (the search box, the city, salary, post-time and
 * "more" filter rows, the list, its refresh layout and the empty-state layout) to that activity's
 * fields by resource id, and clears them again later. The one-argument constructor uses the
 * activity window's decor view as the root for every lookup, while the two-argument one accepts
 * any root view. Each lookup goes through Utils.findRequiredViewAsType, so a missing id or a view
 * of the wrong class fails at bind time rather than later. unbind may run once; it drops the held
 * target and then nulls every field it set.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepintianxia_customer.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, and a null here is how a
   * repeated unbind call is detected.
   */
  private SearchResultActivity target;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // The decor view is searched, so the activity's content view must already be set before this
    // runs; otherwise the required lookups cannot find their ids and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    this.target = target;

    // The quoted string only names the field for the error message raised when the id is absent or
    // the view cannot be cast to the given class.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.ll_city = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'll_city'", LinearLayout.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.iv_city = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'iv_city'", ImageView.class);
    target.ll_salary = Utils.findRequiredViewAsType(source, R.id.ll_salary, "field 'll_salary'", LinearLayout.class);
    target.tv_salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tv_salary'", TextView.class);
    target.iv_salary = Utils.findRequiredViewAsType(source, R.id.iv_salary, "field 'iv_salary'", ImageView.class);
    target.ll_post_time = Utils.findRequiredViewAsType(source, R.id.ll_post_time, "field 'll_post_time'", LinearLayout.class);
    target.tv_post_time = Utils.findRequiredViewAsType(source, R.id.tv_post_time, "field 'tv_post_time'", TextView.class);
    target.iv_post_time = Utils.findRequiredViewAsType(source, R.id.iv_post_time, "field 'iv_post_time'", ImageView.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity once unbind returns.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a field added to one list must be
    // added to the other too.
    target.et_search = null;
    target.tv_search = null;
    target.ll_city = null;
    target.tv_city = null;
    target.iv_city = null;
    target.ll_salary = null;
    target.tv_salary = null;
    target.iv_salary = null;
    target.ll_post_time = null;
    target.tv_post_time = null;
    target.iv_post_time = null;
    target.ll_more = null;
    target.tv_more = null;
    target.iv_more = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.rl_empty = null;
  }
}
