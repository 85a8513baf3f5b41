/*
 * Binds MyRewardEmployFragment's recycler, refresh layout and empty panel from the inflated view,
 * and nulls them on unbind. A second unbind throws because the target is already gone.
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

public class MyRewardEmployFragment_ViewBinding implements Unbinder {
    private MyRewardEmployFragment target;

    @UiThread
    public MyRewardEmployFragment_ViewBinding(MyRewardEmployFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is absent or its view
        // has a different type, so the layout and the fields must stay in step.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRewardEmployFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat call hits the check above.
        this.target = null;

        target.recycler = null;
        target.refreshLayout = null;
        target.rl_empty = null;
    }
}
