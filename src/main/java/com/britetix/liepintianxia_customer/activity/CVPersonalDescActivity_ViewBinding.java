/*
 * Fills the six view fields of CVPersonalDescActivity from its layout and clears them again.
 * Construction looks up each id in the given root, or in the activity's decor view for the
 * one-argument form. unbind sets every field to null, and any later call throws
 * IllegalStateException because target is already null.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.view.LineWrapLayout;
import com.britetix.liepintianxia_customer.view.MyEditText;

public class CVPersonalDescActivity_ViewBinding implements Unbinder
{
    private CVPersonalDescActivity target;

    @UiThread
    public CVPersonalDescActivity_ViewBinding(CVPersonalDescActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CVPersonalDescActivity_ViewBinding(CVPersonalDescActivity target, View source)
    {
        this.target = target;
        // findRequiredViewAsType throws when an id is absent or the view is not of the stated
        // class, such as LineWrapLayout for lw_tag or MyEditText for et_personal_desc.
        target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
        target.tv_tag_count = Utils.findRequiredViewAsType(source, R.id.tv_tag_count, "field 'tv_tag_count'", TextView.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        target.lw_tag = Utils.findRequiredViewAsType(source, R.id.lw_tag, "field 'lw_tag'", LineWrapLayout.class);
        target.ll_tag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'll_tag'", LinearLayout.class);
        target.et_personal_desc = Utils.findRequiredViewAsType(source, R.id.et_personal_desc, "field 'et_personal_desc'", MyEditText.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CVPersonalDescActivity target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // Clearing target first is what makes the null check above reject repeat calls.
        this.target = null;

        target.tv_next = null;
        target.tv_tag_count = null;
        target.tv_submit = null;
        target.lw_tag = null;
        target.ll_tag = null;
        target.et_personal_desc = null;
    }
}
