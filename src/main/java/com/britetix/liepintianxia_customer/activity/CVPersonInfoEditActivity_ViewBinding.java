/*
 * Binds the two editors of CVPersonInfoEditActivity to their layout views and releases them again.
 * The one-argument constructor searches the activity's decor view. unbind nulls both fields and
 * throws if it is called a second time.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepintianxia_customer.R;

public class CVPersonInfoEditActivity_ViewBinding implements Unbinder
{
    private CVPersonInfoEditActivity target;

    @UiThread
    public CVPersonInfoEditActivity_ViewBinding(CVPersonInfoEditActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CVPersonInfoEditActivity_ViewBinding(CVPersonInfoEditActivity target, View source)
    {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must contain both editors.
        target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
        target.et_work_desc = Utils.findRequiredViewAsType(source, R.id.et_work_desc, "field 'et_work_desc'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CVPersonInfoEditActivity target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.et_input = null;
        target.et_work_desc = null;
    }
}
