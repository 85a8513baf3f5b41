/*
 * Binds MyRewardAllDetailsActivity's eight @BindView fields, including the SmartRefreshLayout and
 * the RecyclerView, to views found by id, and nulls them again on unbind.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepintianxia_customer.R;

public class MyRewardAllDetailsActivity_ViewBinding implements Unbinder {

    private MyRewardAllDetailsActivity target;

    @UiThread
    public MyRewardAllDetailsActivity_ViewBinding(MyRewardAllDetailsActivity target) {
        // The lookup root is the activity's decor view, so the content layout must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRewardAllDetailsActivity_ViewBinding(MyRewardAllDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the stated class. The
        // quoted field name identifies it in the message.
        target.tv_job_name = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'tv_job_name'", TextView.class);
        target.tv_com_name = Utils.findRequiredViewAsType(source, R.id.tv_com_name, "field 'tv_com_name'", TextView.class);
        target.tv_reward_money = Utils.findRequiredViewAsType(source, R.id.tv_reward_money, "field 'tv_reward_money'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyRewardAllDetailsActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail the check above.
        this.target = null;

        target.tv_job_name = null;
        target.tv_com_name = null;
        target.tv_reward_money = null;
        target.tv_count = null;
        target.tv_time = null;
        target.refreshLayout = null;
        target.recycler = null;
        target.rl_empty = null;
    }
}
