/*
 * Assigns the five bound view fields of CitySearchActivity from views found by id under the given
 * root. The one-argument constructor uses the activity's window decor view as that root. Each
 * lookup is required and checked against the field type, so a missing or wrongly typed view fails
 * during binding. unbind clears all five fields.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

public class CitySearchActivity_ViewBinding implements Unbinder {
  private CitySearchActivity target;

  @UiThread
  public CitySearchActivity_ViewBinding(CitySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CitySearchActivity_ViewBinding(CitySearchActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when this view cannot be found.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySearchActivity target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.et_search = null;
    target.tv_search = null;
    target.tv_area = null;
    target.recycler = null;
    target.rl_empty = null;
  }
}
