/*
 * Shows the signed-in user's share statistics: it asks the server once for counts and income,
 * writes them into three text views, and lets each of three rows open a detail screen. initView
 * must run before initData, because initData sends the request through the presenter that initView
 * creates. The presenter reports back through success or failed. success also fills agentMoney and
 * the two count texts, which the team row later forwards, so that row passes real figures only
 * after a successful response.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.MyShareBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;

import java.util.HashMap;
import java.util.Map;

public class MyShareActivity extends BaseActivity implements View.OnClickListener, PostView {
    @BindView(R.id.rl_share_count)
    RelativeLayout rl_share_count;
    @BindView(R.id.rl_team_count)
    RelativeLayout rl_team_count;
    @BindView(R.id.rl_income)
    RelativeLayout rl_income;
    @BindView(R.id.tv_share_count)
    TextView tv_share_count;
    @BindView(R.id.tv_team_count)
    TextView tv_team_count;
    @BindView(R.id.tv_income)
    TextView tv_income;
    private PostPresenter presenter;
    /**
     * Agent income from the last successful response. It has no text view of its own and travels
     * only through the team-count intent; it stays 0 until a response arrives.
     */
    private int agentMoney;

    @Override
    public int getLayout() {
        return R.layout.activity_my_share;
    }

    @Override
    public void initView() {
        setTvTitle("我的分享");
        // The presenter gets this activity as its PostView, so results come back through success
        // and failed below.
        presenter = new PostPresenter(this);
    }

    @Override
    public void initData() {
        // Both success and failed dismiss this indicator, so every outcome of the request closes
        // it.
        showLoading();
        getShareCountAndIncome();
    }

    /**
     * Sends the access token plus the user's token and id from UserInfo. The answer goes to
     * success, which does not look at the URL because this is the only request the screen makes.
     */
    private void getShareCountAndIncome() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        presenter.doNetworkTask(Constants.MY_SHARE_COUNT_AND_INCOME, map);
    }

    @Override
    public void setListener() {
        rl_share_count.setOnClickListener(this);
        rl_team_count.setOnClickListener(this);
        rl_income.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_share_count:
                startActivity(new Intent(this, ShareCountActivity.class));
                break;
            case R.id.rl_team_count:
                Intent intent = new Intent(this, ShareTeamActivity.class);
                // These values are read back from the text views, so before a response they hold
                // whatever the layout set. agentMoney is turned into a string, e.g. 12 becomes
                // "12".
                intent.putExtra("teamNum", tv_team_count.getText().toString().trim());
                intent.putExtra("agentIncome", agentMoney + "");
                intent.putExtra("num", tv_share_count.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.rl_income:
                startActivity(new Intent(this, ShareIncomeActivity.class));
                break;
        }
    }

    @Override
    public void success(BaseResponse response) {
        dismissLoading();
        Log.e("MyShareBean", "response.getResponseString()=" + response.getResponseString());
        MyShareBean myShareBean = new Gson().fromJson(response.getResponseString(), MyShareBean.class);
        int code = myShareBean.getCode();
        String msg = myShareBean.getMsg();
        // On success the three integers are shown as plain strings. Any other code shows the
        // server's msg as a toast and leaves the views as they were.
        if (code == Constants.SUCCESS) {
            MyShareBean.DataBean data = myShareBean.getData();
            int share = data.getShare();
            int shareAll = data.getShareAll();
            int shareMoney = data.getShareMoney();
            agentMoney = data.getAgentMoney();
            tv_share_count.setText(share + "");
            tv_team_count.setText(shareAll + "");
            tv_income.setText(shareMoney + "");
        } else {
            showToast(msg);
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // A failure only hides the loading indicator: no message is shown and the views keep their
        // earlier text.
        dismissLoading();
    }
}
