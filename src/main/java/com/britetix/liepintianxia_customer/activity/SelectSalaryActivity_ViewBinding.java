/*
 * Binds SelectSalaryActivity's grid, face-to-face row and minimum and maximum text boxes to its
 * fields by id, either from the activity's decor view or from a given root view. Each lookup fails
 * at once if the id is missing or the view has the wrong class. unbind may run once; it drops the
 * target and nulls the four fields.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

public class SelectSalaryActivity_ViewBinding implements Unbinder {
  private SelectSalaryActivity target;

  @UiThread
  public SelectSalaryActivity_ViewBinding(SelectSalaryActivity target) {
    // The decor view is searched, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSalaryActivity_ViewBinding(SelectSalaryActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ll_face_to_face = Utils.findRequiredViewAsType(source, R.id.ll_face_to_face, "field 'll_face_to_face'", LinearLayout.class);
    target.et_min = Utils.findRequiredViewAsType(source, R.id.et_min, "field 'et_min'", EditText.class);
    target.et_max = Utils.findRequiredViewAsType(source, R.id.et_max, "field 'et_max'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSalaryActivity target = this.target;
    // A repeated unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.ll_face_to_face = null;
    target.et_min = null;
    target.et_max = null;
  }
}
