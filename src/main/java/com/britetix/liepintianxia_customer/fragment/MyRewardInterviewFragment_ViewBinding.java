/*
 * Connects MyRewardInterviewFragment's recycler, refresh layout and empty panel to the inflated
 * layout, and later drops those references. unbind works once: target is nulled, and a repeat call
 * throws.
 */
package com.britetix.liepintianxia_customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepintianxia_customer.R;

public class MyRewardInterviewFragment_ViewBinding implements Unbinder {
    private MyRewardInterviewFragment target;

    @UiThread
    public MyRewardInterviewFragment_ViewBinding(MyRewardInterviewFragment target, View source) {
        this.target = target;

        // Throws with the field name in its message when the layout has no such id or the view
        // cannot be cast to the type.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRewardInterviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields, so the guard above rejects a second call.
        this.target = null;

        target.recycler = null;
        target.refreshLayout = null;
        target.rl_empty = null;
    }
}
