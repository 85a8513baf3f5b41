/*
 * Connects PostZoomActivity's annotated fields to their views. The constructor looks up the text
 * input and image grid by id, in the window's decor view unless a source view is given, and
 * unbind() sets both fields back to null.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

public class PostZoomActivity_ViewBinding implements Unbinder {
  private PostZoomActivity target;

  @UiThread
  public PostZoomActivity_ViewBinding(PostZoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostZoomActivity_ViewBinding(PostZoomActivity target, View source) {
    this.target = target;

    target.et_input_content = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'et_input_content'", EditText.class);
    target.rv_images = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rv_images'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostZoomActivity target = this.target;
    // A second unbind call throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input_content = null;
    target.rv_images = null;
  }
}
