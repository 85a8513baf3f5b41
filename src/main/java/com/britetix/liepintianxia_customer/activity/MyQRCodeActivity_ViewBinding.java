/*
 * Binds MyQRCodeActivity's nine @BindView fields to views found by id and clears them again on
 * unbind. Each field keeps the id and view type declared in the activity.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

public class MyQRCodeActivity_ViewBinding implements Unbinder {

    private MyQRCodeActivity target;

    @UiThread
    public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target) {
        // Uses the window's decor view as the lookup root, so every bound id must already be in
        // the activity's content when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view cannot be cast to the
        // given class. The quoted field name appears in that error.
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.ll_invite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'll_invite'", LinearLayout.class);
        target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
        target.iv_qr_code_temp = Utils.findRequiredViewAsType(source, R.id.iv_qr_code_temp, "field 'iv_qr_code_temp'", ImageView.class);
        target.tv_invite_code = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tv_invite_code'", TextView.class);
        target.tv_invite_code_temp = Utils.findRequiredViewAsType(source, R.id.tv_invite_code_temp, "field 'tv_invite_code_temp'", TextView.class);
        target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
        target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
        target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyQRCodeActivity target = this.target;
        // A second unbind fails here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views.
        target.ll_back = null;
        target.ll_invite = null;
        target.iv_qr_code = null;
        target.iv_qr_code_temp = null;
        target.tv_invite_code = null;
        target.tv_invite_code_temp = null;
        target.tv_copy = null;
        target.tv_save = null;
        target.tv_share = null;
    }
}
