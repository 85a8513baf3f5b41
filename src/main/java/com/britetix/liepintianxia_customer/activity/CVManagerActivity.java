/*
 * Lets the user switch their CV between two states or delete it, by sending form requests through
 * a PostPresenter and handling the replies. A tap on either row calls setCVState with 0 or 1. That
 * call records the choice and sets a loading flag, which blocks further row taps until success or
 * failed clears it for that URL. success tells the replies apart by request URL and parses each
 * into a CommonBean. Only on the success code does it update the check icons, or, for a deletion,
 * wipe the stored CV id, post events and close this screen and CVActivity. Request parameters come
 * from the static UserInfo fields and AccessTokenUtils.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.common.ActivityManager;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.CVRefrshEvent;
import com.britetix.liepintianxia_customer.event.RefreshUserInfoEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 简历管理
 */
public class CVManagerActivity extends BaseActivity implements View.OnClickListener, PostView {

    @BindView(R.id.rl_open)
    RelativeLayout rl_open;
    @BindView(R.id.rl_close)
    RelativeLayout rl_close;
    @BindView(R.id.iv_open)
    ImageView iv_open;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    /**
     * Created in initView; every request here goes through it, and its results arrive in success
     * and failed.
     */
    private PostPresenter presenter;
    /**
     * The state last sent by setCVState, 0 or 1. success reads it to choose which icon to check,
     * because the reply body does not carry the state.
     */
    private int state;
    /**
     * True from sending a CV_STATE request until its reply reaches success or failed. While it is
     * set, a tap on either row only shows a toast.
     */
    private boolean loading = false;

    @Override
    public int getLayout() {
        return R.layout.activity_cvmanager;
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        setTvTitle("简历管理");
    }

    @Override
    public void initData() {
        // The caller passes the current state as the int extra "state". A missing extra defaults
        // to 0, which checks the first row. Any value other than 0 or 1 leaves both icons as the
        // layout sets them.
        int openState = getIntent().getIntExtra("state", 0);
        if (openState == 0) {
            iv_open.setImageResource(R.drawable.icon_face_to_face_check);
            iv_close.setImageResource(R.drawable.icon_face_to_face_un_check);
        } else if (openState == 1) {
            iv_open.setImageResource(R.drawable.icon_face_to_face_un_check);
            iv_close.setImageResource(R.drawable.icon_face_to_face_check);
        }
    }

    @Override
    public void setListener() {
        rl_open.setOnClickListener(this);
        rl_close.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two state rows check the loading flag; the delete label sends its request
        // whatever else is in flight.
        switch (v.getId()) {
            case R.id.rl_open:
                if (!loading) {
                    setCVState(0);
                } else {
                    showToast("您操作太快了");
                }
                break;
            case R.id.rl_close:
                if (!loading) {
                    setCVState(1);
                } else {
                    showToast("您操作太快了");
                }
                break;
            case R.id.tv_delete:
                deleteCV();
                break;
        }
    }

    private void setCVState(int state) {
        loading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        // The state is sent as a string, so 1 becomes "1".
        params.put("isyc", "" + state);
        // Saved before the request goes out, so that success can apply the same choice to the
        // icons once the server accepts it.
        this.state = state;
        presenter.doNetworkTask(Constants.CV_STATE, params);
    }

    private void deleteCV() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        params.put("resume_id", UserInfo.resume_id);
        presenter.doNetworkTask(Constants.DELETE_CV, params);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        // Both requests share this callback, so the request URL picks the branch; a reply for any
        // other URL is only logged.
        if (Constants.CV_STATE.equals(response.getUrl())) {
            // Cleared before parsing, so the rows become tappable again after both a success code
            // and an error code.
            loading = false;
            CommonBean commonBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            if (code == Constants.SUCCESS) {
                if (state == 0) {
                    iv_open.setImageResource(R.drawable.icon_face_to_face_check);
                    iv_close.setImageResource(R.drawable.icon_face_to_face_un_check);
                } else if (state == 1) {
                    iv_open.setImageResource(R.drawable.icon_face_to_face_un_check);
                    iv_close.setImageResource(R.drawable.icon_face_to_face_check);
                }
                // Posted only after the server accepts the change, so subscribers to CVRefrshEvent
                // can react to it.
                EventBus.getDefault().post(new CVRefrshEvent());
                showToast("设置成功");
            } else {
                showToast(msg);
            }
        } else if (Constants.DELETE_CV.equals(response.getUrl())) {
            CommonBean commonBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            if (code == Constants.SUCCESS) {
                // The CV id is emptied both in the static UserInfo and in the "userInfo"
                // preferences, so a later read from either one finds no CV. commit() writes
                // synchronously, before the screens close.
                UserInfo.resume_id = "";
                SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("resume_id", "");
                editor.commit();
                EventBus.getDefault().post(new RefreshUserInfoEvent());
                // CVActivity is closed together with this screen, because the CV it showed has
                // just been deleted.
                ActivityManager.getAppManager().finishActivity(CVActivity.class);
                Toast.makeText(CVManagerActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                showToast(msg);
            }
        }

    }

    @Override
    public void failed(BaseResponse response) {
        // Only the state request holds the loading flag, so only its failure has to release it;
        // the user sees no message.
        if (Constants.CV_STATE.equals(response.getUrl())) {
            loading = false;
        }
    }
}
