/*
 * Shows team figures passed in by the caller and the rules for becoming an agent, and lets a user
 * who is not yet an agent apply. initData fills three text views from intent extras, then requests
 * the agent configuration. Tapping the apply image opens a confirm dialog whose OK button sends
 * the application. Both requests return through success, which tells them apart by the response
 * URL. failed does nothing, so a network error leaves the screen unchanged.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.AgentConfigBean;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.britetix.liepintianxia_customer.view.CommonDialog;

import java.util.HashMap;
import java.util.Map;

public class ShareTeamActivity extends BaseActivity implements View.OnClickListener, PostView{

    @BindView(R.id.tv_team_count)
    TextView tv_team_count;
    @BindView(R.id.tv_agent_income)
    TextView tv_agent_income;
    @BindView(R.id.iv_apply_agent)
    ImageView iv_apply_agent;
    @BindView(R.id.tv_agent_count)
    TextView tv_agent_count;
    @BindView(R.id.tv_current_count)
    TextView tv_current_count;
    @BindView(R.id.tv_agent_config_income)
    TextView tv_agent_config_income;

    /**
     * Shared by both requests; it is created in initView and must exist before getAgentRule or
     * applyAgent runs.
     */
    private PostPresenter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_share_team;
    }

    @Override
    public void setListener() {
        iv_apply_agent.setOnClickListener(this);
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        setTvTitle("总数");

        // An existing agent (is_agent == 1) gets the gray image and a disabled view, so onClick
        // does not open the dialog for them.
        if (UserInfo.is_agent == 1){
            iv_apply_agent.setImageResource(R.drawable.icon_share_team_agent_gray);
            iv_apply_agent.setEnabled(false);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing or empty extra leaves that view's layout text in place.
        String teamNum = intent.getStringExtra("teamNum");
        String agentIncome = intent.getStringExtra("agentIncome");
        String num = intent.getStringExtra("num");

        if (!TextUtils.isEmpty(teamNum)){
            tv_team_count.setText(teamNum);
        }
        if (!TextUtils.isEmpty(agentIncome)){
            tv_agent_income.setText(agentIncome);
        }
        if (!TextUtils.isEmpty(num)){
            // For num "12" the text reads 您当前分享人数为：12人.
            tv_current_count.setText("您当前分享人数为："+num+"人");
        }

        getAgentRule();
    }

    /**
     * Sends only the two tokens, no user id; success uses the result to fill tv_agent_count and
     * tv_agent_config_income.
     */
    private void getAgentRule(){
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        presenter.doNetworkTask(Constants.AGENT_CONFIG, map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_apply_agent:
                // Final so the anonymous OK listener can dismiss it.
                final CommonDialog commonDialog = new CommonDialog(ShareTeamActivity.this);
                commonDialog.setContent("确定申请成为代理吗？");
                commonDialog.setCanceledOnTouchOutside(true);
                commonDialog.setOnOkListener(new CommonDialog.OnOkListener() {
                    @Override
                    public void onOk() {
                        // The dialog closes before the request is sent; the outcome appears only
                        // as a toast from success.
                        commonDialog.dismiss();
                        applyAgent();
                    }
                });
                commonDialog.show();

                break;
        }
    }

    /**
     * Sends the tokens and user id. On success only a toast is shown; the image state set in
     * initView is left as it was.
     */
    private void applyAgent() {

        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        presenter.doNetworkTask(Constants.APPLY_AGENT, map);
    }

    @Override
    public void success(BaseResponse baseResponse) {
        // Logs the raw body of every response before parsing.
        KLog.e(baseResponse.getResponseString());
        // Responses are routed by comparing their URL with the endpoint constants; a response for
        // any other URL is ignored.
        if (Constants.AGENT_CONFIG.equals(baseResponse.getUrl())){
            Gson gson = new Gson();
            AgentConfigBean bean = gson.fromJson(baseResponse.getResponseString(), AgentConfigBean.class);
            int code = bean.getCode();
            String message = bean.getMsg();
            if (code == Constants.SUCCESS){
                AgentConfigBean.DataBean data = bean.getData();
                // Both values are inserted as strings into the rule texts; e.g. num "10" gives
                // 本人分享注册人数达10人的用户….
                String money = data.getMoney();
                String num = data.getNum();
                tv_agent_count.setText("本人分享注册人数达" + num + "人的用户，可申请成为推广代理。");
                tv_agent_config_income.setText("成为代理后，其下每新增一名注册用户，推广代理将获得" + money + "现金（如果新用户之上有其他代理，则只有分享关系最近的代理能获得此项收入）。");
            }else {
                showToast(message);
            }
        }else if (Constants.APPLY_AGENT.equals(baseResponse.getUrl())){
            Gson gson = new Gson();
            CommonBean bean = gson.fromJson(baseResponse.getResponseString(), CommonBean.class);
            int code = bean.getCode();
            String message = bean.getMsg();
            if (code == Constants.SUCCESS){
                showToast("申请代理成功");
            }else {
                showToast(message);
            }
        }
    }

    @Override
    public void failed(BaseResponse baseResponse) {

    }
}
