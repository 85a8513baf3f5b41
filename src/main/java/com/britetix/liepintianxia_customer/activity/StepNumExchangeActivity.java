/*
 * Lets the user trade today's step count for MDC. initData reads the count from TodayStepManager
 * once and displays it. A button tap posts that same number with the user's tokens. The isLoading
 * flag blocks a second submit until the response or failure arrives. A successful exchange posts
 * RefreshMDCEvent and RefreshUserInfoEvent on EventBus so other screens can reload. Any other code
 * shows the server's message.
 */
package com.britetix.liepintianxia_customer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.RefreshMDCEvent;
import com.britetix.liepintianxia_customer.event.RefreshUserInfoEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.today.step.lib.TodayStepManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 步数兑换MDC：今日步数交给服务端兑换
 */
public class StepNumExchangeActivity extends BaseActivity implements PostView, View.OnClickListener {
    @BindView(R.id.tv_step)
    TextView tv_step;
    @BindView(R.id.btn_exchange)
    Button btn_exchange;

    private PostPresenter presenter;
    /**
     * Read once in initData and not re-read on click, so the number sent always equals the number
     * on screen.
     */
    private int step;
    /**
     * Set when a request starts and cleared in both success() and failed(). While it is true, taps
     * only show a toast.
     */
    private boolean isLoading = false;

    @Override
    public int getLayout() {
        return R.layout.activity_step_num_exchange;
    }

    @Override
    public void initView() {
        setTvTitle("步数兑换");
        presenter = new PostPresenter(this);
    }

    @Override
    public void initData() {
        step = TodayStepManager.getCurrentStep();
        tv_step.setText(step + "");
    }

    @Override
    public void setListener() {
        btn_exchange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_exchange) {
            // A repeat tap during a pending request is answered with a toast, so no duplicate
            // exchange is sent.
            if (isLoading) {
                showToast("数据提交中...");
                return;
            }
            isLoading = true;
            showLoading();
            Map<String, Object> map = new HashMap<>();
            map.put("access_token", AccessTokenUtils.getToken());
            map.put("user_token", UserInfo.user_token);
            map.put("user_id", UserInfo.user_id);
            // The step count is sent as a string, like the other parameters.
            map.put("step", step + "");
            presenter.doNetworkTask(Constants.STEP_NUM_EXCHANGE, map);
        }
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        // The flag and the loading dialog are cleared before parsing, so the button works again
        // whatever code comes back.
        isLoading = false;
        dismissLoading();
        CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
        if (bean.getCode() == Constants.SUCCESS) {
            showToast("兑换成功");
            // Both refresh events are posted only when the exchange succeeds.
            EventBus.getDefault().post(new RefreshMDCEvent());
            EventBus.getDefault().post(new RefreshUserInfoEvent());
        } else {
            showToast(bean.getMsg());
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // A failed request re-enables the button and hides the loading dialog, without showing a
        // message.
        isLoading = false;
        dismissLoading();
    }
}
