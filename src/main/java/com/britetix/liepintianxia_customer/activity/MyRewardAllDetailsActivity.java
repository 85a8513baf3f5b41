/*
 * Displays one reward's details handed over by the caller, without making any request. A
 * Serializable MyRewardAllBean.DataBean under the "data" extra fills the header texts, and its
 * list fills the RecyclerView through MyRewardJobDetailsAdapter.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.MyRewardJobDetailsAdapter;
import com.britetix.liepintianxia_customer.bean.MyRewardAllBean;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;

import java.util.List;

/**
 * 悬赏详情
 */
public class MyRewardAllDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_job_name)
    TextView tv_job_name;
    @BindView(R.id.tv_com_name)
    TextView tv_com_name;
    @BindView(R.id.tv_reward_money)
    TextView tv_reward_money;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    private MyRewardJobDetailsAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_my_reward_all_details;
    }

    @Override
    public void initView() {
        // The layout manager is set in initView so the list can show items as soon as initData
        // attaches the adapter.
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        // Null when the launching intent lacks the "data" extra, and then the screen keeps its
        // layout defaults.
        MyRewardAllBean.DataBean data = (MyRewardAllBean.DataBean) getIntent().getSerializableExtra("data");
        if (data != null) {
            String work = data.getWork();
            String company = data.getCompany();
            int reward = data.getReward();
            int sum = data.getSum();
            String create_time = data.getCreate_time();

            tv_job_name.setText(work);
            tv_com_name.setText(company);
            // The integer reward is inlined into the amount text, e.g. a reward of 300 shows 300
            // just before the yuan unit.
            tv_reward_money.setText("悬赏金额" + reward + "元");
            // sum is the applicant count shown in brackets, e.g. 12 gives a bracketed line
            // containing 12.
            tv_count.setText("（已投递" + sum + "人）");
            // create_time is passed as received and reformatted by DataTransferUtils.transferToCN.
            tv_time.setText(DataTransferUtils.transferToCN(create_time));

            List<MyRewardAllBean.DataBean.ListBean> list = data.getList();
            // With no list, no adapter is attached. This class does not touch rl_empty or
            // refreshLayout.
            if (list != null) {
                adapter = new MyRewardJobDetailsAdapter(R.layout.my_reward_job_details_item, list, this);
                recycler.setAdapter(adapter);

            }
        }
    }

    @Override
    public void setListener() {

    }
}
