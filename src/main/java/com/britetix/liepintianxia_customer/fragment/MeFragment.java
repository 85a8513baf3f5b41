/*
 * Drives the account screen: it shows the signed-in user's name, avatar, balance, CV completion
 * and application counts, and sends taps on each row to another activity. initView paints what
 * UserInfo already holds, then initData sends two requests through PostPresenter, and success()
 * handles each reply by comparing response.getUrl() with the constant it was requested with. A
 * user-info reply updates UserInfo and, when it carries a resume_id, triggers a third request for
 * CV info whose sex value picks the placeholder avatar. The fields percentage, headimgCur and sex
 * carry state between these replies, and EventBus handlers for login, logout and refresh repaint
 * or refetch the screen.
 */
package com.britetix.liepintianxia_customer.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.activity.AgentActivity;
import com.britetix.liepintianxia_customer.activity.CVActivity;
import com.britetix.liepintianxia_customer.activity.CVPersonInfoActivity;
import com.britetix.liepintianxia_customer.activity.CashManagerActivity;
import com.britetix.liepintianxia_customer.activity.CollectActivity;
import com.britetix.liepintianxia_customer.activity.FeedbackActivity;
import com.britetix.liepintianxia_customer.activity.MDCActivity;
import com.britetix.liepintianxia_customer.activity.MyDeliveryActivity;
import com.britetix.liepintianxia_customer.activity.MyQRCodeActivity;
import com.britetix.liepintianxia_customer.activity.MyRewardActivity;
import com.britetix.liepintianxia_customer.activity.MyShareActivity;
import com.britetix.liepintianxia_customer.activity.MyZoomActivity;
import com.britetix.liepintianxia_customer.activity.SettingActivity;
import com.britetix.liepintianxia_customer.activity.StepNumExchangeActivity;
import com.britetix.liepintianxia_customer.activity.UpLoadCVFileActivity;
import com.britetix.liepintianxia_customer.application.MyApplication;
import com.britetix.liepintianxia_customer.bean.CVInfoBean;
import com.britetix.liepintianxia_customer.bean.CVOperateBaen;
import com.britetix.liepintianxia_customer.bean.UserInfoBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.HomePageEvent;
import com.britetix.liepintianxia_customer.event.LoginSuccessEvent;
import com.britetix.liepintianxia_customer.event.OutOfLoginEvent;
import com.britetix.liepintianxia_customer.event.RefreshUserInfoEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.GlideUtils;
import com.britetix.liepintianxia_customer.utils.LoginStateUtils;
import com.britetix.liepintianxia_customer.utils.LoginUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, PostView {

    @BindView(R.id.ll_qr_code)
    LinearLayout ll_qr_code;
    @BindView(R.id.ll_step)
    LinearLayout ll_step;
    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;
    @BindView(R.id.rl_cv)
    RelativeLayout rl_cv;
    @BindView(R.id.rl_cash)
    RelativeLayout rl_cash;
    @BindView(R.id.rl_mdc)
    RelativeLayout rl_mdc;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_user_id)
    TextView tv_user_id;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    //职位
    @BindView(R.id.ll_my_post)
    LinearLayout ll_my_post;
    @BindView(R.id.ll_wait_interview)
    LinearLayout ll_wait_interview;
    @BindView(R.id.tv_wait_interview)
    TextView tv_wait_interview;
    /**
     * Red dot beside the wait-interview count; shown only when the dms count from CV_OPERATE_COUNT
     * is above zero, and hidden again on logout.
     */
    @BindView(R.id.iv_wait_interview_point)
    ImageView iv_wait_interview_point;
    @BindView(R.id.ll_employ)
    LinearLayout ll_employ;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.tv_post_count)
    TextView tv_post_count;
    @BindView(R.id.tv_employ)
    TextView tv_employ;
    @BindView(R.id.tv_collect)
    TextView tv_collect;

    @BindView(R.id.rl_reward)
    RelativeLayout rl_reward;
    @BindView(R.id.tv_cv_percent)
    TextView tv_cv_percent;
    /**
     * Its label is written in success() from percentage and read back in onClick to choose between
     * posting HomePageEvent and opening a CV screen, so the two texts must stay in step.
     */
    @BindView(R.id.tv_cv_go)
    TextView tv_cv_go;
    @BindView(R.id.rl_my_works)
    RelativeLayout rl_my_works;
    @BindView(R.id.iv_works_point)
    ImageView iv_works_point;
    @BindView(R.id.tv_works_state)
    TextView tv_works_state;
    @BindView(R.id.rl_upload_cv)
    RelativeLayout rl_upload_cv;
    @BindView(R.id.iv_upload_cv_point)
    ImageView iv_upload_cv_point;
    @BindView(R.id.tv_upload_cv_state)
    TextView tv_upload_cv_state;
    @BindView(R.id.rl_feedback)
    RelativeLayout rl_feedback;
    @BindView(R.id.rl_my_share)
    RelativeLayout rl_my_share;
    @BindView(R.id.rl_agent)
    RelativeLayout rl_agent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initView; every request goes through it and its reply comes back to success() or
     * failed(), so the request methods need initView to have run first.
     */
    private PostPresenter presenter;

    @Override
    public int getLayout() {
        return R.layout.me_fragment_layout;
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        // An empty user_token means nobody is signed in, so the cached profile in UserInfo is
        // painted only when a token is present.
        if (!TextUtils.isEmpty(UserInfo.user_token)) {
            tv_name.setText(UserInfo.name);
            if (!TextUtils.isEmpty(UserInfo.user_id)) {
                tv_user_id.setText("ID:" + UserInfo.user_id);
            }
            // With a headimg URL it loads that URL and uses a sex-based icon as placeholder and
            // error image; UserInfo.sex is a string here, so "0" gives icon_male, "1" icon_female
            // and anything else the default icon.
            if (!TextUtils.isEmpty(UserInfo.headimg)) {
                int sexIcon;
                if ("0".equals(UserInfo.sex)) {
                    sexIcon = R.drawable.icon_male;
                } else if ("1".equals(UserInfo.sex)) {
                    sexIcon = R.drawable.icon_female;
                } else {
                    sexIcon = R.drawable.icon_default_headimg;
                }
                GlideUtils.inToRoundImg(getActivity(), UserInfo.headimg, sexIcon, sexIcon, iv_logo);
            } else if ("0".equals(UserInfo.percentage) || TextUtils.isEmpty(UserInfo.percentage)) {//简历百分比没有，显示默认头像
                GlideUtils.inToRoundImg(getActivity(), UserInfo.headimg, R.drawable.icon_default_headimg, R.drawable.icon_default_headimg, iv_logo);
            } else {
                // No URL but a nonzero percentage: a null URL is passed so that only the sex-based
                // icon appears.
                int sexIcon;
                if ("0".equals(UserInfo.sex)) {
                    sexIcon = R.drawable.icon_male;
                } else if ("1".equals(UserInfo.sex)) {
                    sexIcon = R.drawable.icon_female;
                } else {
                    sexIcon = R.drawable.icon_default_headimg;
                }
                GlideUtils.inToRoundImg(getActivity(), null, sexIcon, sexIcon, iv_logo);
            }
            // The ID line stays hidden on both branches here; only loginSuccess makes it visible.
            tv_user_id.setVisibility(View.GONE);
        } else {
            tv_user_id.setVisibility(View.GONE);
        }

        // Only pull-down refresh is used, and each pull re-runs initData, which fetches the same
        // data as the first load.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
    }

    @Override
    public void initData() {
        // Without a token nothing is requested, so the refresh is finished here; otherwise it ends
        // when success() or failed() receives a reply.
        if (!TextUtils.isEmpty(UserInfo.user_token)) {
            // Both requests go out together and their replies can arrive in either order;
            // success() handles each by its URL, so neither depends on the other.
            getUserInfo();
            getCVOperateCount();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Asks for the application counters (td, dms, yly, sc) that success() writes into the four
     * count views.
     */
    private void getCVOperateCount() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        presenter.doNetworkTask(Constants.CV_OPERATE_COUNT, params);
    }

    private void getUserInfo() {
        // Re-checks the token so the method can be called on its own, without initData's guard.
        if (!TextUtils.isEmpty(UserInfo.user_token)) {
            Map<String, Object> params = new HashMap<>();
            params.put("access_token", AccessTokenUtils.getToken());
            params.put("user_token", UserInfo.user_token);
            params.put("user_id", UserInfo.user_id);
            presenter.doNetworkTask(Constants.GET_USER_INFO, params);
        }
    }

    @Override
    public void setListener() {
        ll_qr_code.setOnClickListener(this);
        ll_step.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        rl_cv.setOnClickListener(this);
        rl_cash.setOnClickListener(this);
        rl_mdc.setOnClickListener(this);
        ll_my_post.setOnClickListener(this);
        ll_wait_interview.setOnClickListener(this);
        ll_employ.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        rl_reward.setOnClickListener(this);
        tv_cv_go.setOnClickListener(this);
        rl_my_works.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_my_share.setOnClickListener(this);
        rl_upload_cv.setOnClickListener(this);
        rl_agent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Most rows first call LoginStateUtils.checkLoginState and open their screen only when it
        // returns true; settings, feedback and agent open without that check.
        switch (v.getId()) {
            case R.id.ll_qr_code://二维码
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    startActivity(new Intent(getActivity(), MyQRCodeActivity.class));
                }
                break;
            case R.id.ll_step://步数兑现
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    startActivity(new Intent(getActivity(), StepNumExchangeActivity.class));
                }
                break;
            case R.id.ll_setting://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            // A non-empty resume_id means a CV exists, so CVActivity opens; otherwise
            // CVPersonInfoActivity opens to start one. The same choice repeats under tv_cv_go.
            case R.id.rl_cv://我的简历
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    if (!TextUtils.isEmpty(UserInfo.resume_id)) {
                        startActivity(new Intent(getActivity(), CVActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), CVPersonInfoActivity.class));
                    }
                }
                break;
            case R.id.rl_cash://我的收益
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    startActivity(new Intent(getActivity(), CashManagerActivity.class));
                }
                break;
            case R.id.rl_mdc://提现管理
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    startActivity(new Intent(getActivity(), MDCActivity.class));
                }
                break;
            // MyDeliveryActivity is reused for three rows, told apart by the position extra: 0
            // here, 2 for wait-interview and 3 for employ.
            case R.id.ll_my_post://投递职位
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    Intent intent = new Intent(getActivity(), MyDeliveryActivity.class);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
                break;
            case R.id.ll_wait_interview://待面试
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    Intent intentWaitInterView = new Intent(getActivity(), MyDeliveryActivity.class);
                    intentWaitInterView.putExtra("position", 2);
                    startActivity(intentWaitInterView);
                }
                break;
            case R.id.ll_employ://已录用
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    Intent intent = new Intent(getActivity(), MyDeliveryActivity.class);
                    intent.putExtra("position", 3);
                    startActivity(intent);
                }
                break;
            case R.id.ll_collect://收藏
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    startActivity(new Intent(getActivity(), CollectActivity.class));
                }
                break;
            case R.id.rl_reward://职位悬赏
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    startActivity(new Intent(getActivity(), MyRewardActivity.class));
                }
                break;
            case R.id.rl_my_works://我的作品
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    startActivity(new Intent(getActivity(), MyZoomActivity.class));
                }
                break;
            case R.id.rl_upload_cv://上传简历
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    startActivity(new Intent(getActivity(), UpLoadCVFileActivity.class));
                }
                break;
            case R.id.rl_feedback://意见反馈
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                intent.putExtra("from", "意见反馈");
                startActivity(intent);
                break;
            case R.id.rl_agent://代理推广
                startActivity(new Intent(getActivity(), AgentActivity.class));
                break;
            case R.id.rl_my_share://我的分享
                if (LoginStateUtils.checkLoginState(getActivity())) {
                    startActivity(new Intent(getActivity(), MyShareActivity.class));
                }
                break;
            // The branch follows the label success() set: at 100 percent or more it reads 去投简历 and
            // posts a HomePageEvent with position 0 for another screen to handle; below 100 it
            // reads 完善简历 and opens the CV screens after the login check.
            case R.id.tv_cv_go://去投简历
                if ("去投简历".equals(tv_cv_go.getText().toString().trim())) {
                    HomePageEvent event = new HomePageEvent();
                    event.setPosition(0);
                    EventBus.getDefault().post(event);
                } else {
                    if (LoginStateUtils.checkLoginState(getActivity())) {
                        if (!TextUtils.isEmpty(UserInfo.resume_id)) {
                            startActivity(new Intent(getActivity(), CVActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), CVPersonInfoActivity.class));
                        }
                    }
                }
                break;
        }
    }


    /**
     * Repaints straight from the UserInfo fields, then calls initData so the counters, balance and
     * avatar are fetched again from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        if (event != null) {
            tv_name.setText(UserInfo.name);
            tv_user_id.setText("ID:" + UserInfo.user_id);
            tv_user_id.setVisibility(View.VISIBLE);
            tv_money.setText(UserInfo.moneyMy + "元");
            // Same avatar choice as initView, except that a missing URL always gets the sex-based
            // icon whatever the percentage.
            if (!TextUtils.isEmpty(UserInfo.headimg)) {
                int sexIcon;
                if ("0".equals(UserInfo.sex)) {
                    sexIcon = R.drawable.icon_male;
                } else if ("1".equals(UserInfo.sex)) {
                    sexIcon = R.drawable.icon_female;
                } else {
                    sexIcon = R.drawable.icon_default_headimg;
                }
                GlideUtils.inToRoundImg(getActivity(), UserInfo.headimg, sexIcon, sexIcon, iv_logo);
            } else {
                int sexIcon;
                if ("0".equals(UserInfo.sex)) {
                    sexIcon = R.drawable.icon_male;
                } else if ("1".equals(UserInfo.sex)) {
                    sexIcon = R.drawable.icon_female;
                } else {
                    sexIcon = R.drawable.icon_default_headimg;
                }
                GlideUtils.inToRoundImg(getActivity(), null, sexIcon, sexIcon, iv_logo);
            }
            initData();
        }
    }

    /**
     * Resets every view to the signed-out look; clearing headimgCur to "" makes the next user-info
     * reply with a non-empty URL redraw the avatar even if the URL is unchanged. percentage and
     * sex keep their last values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void outOfLogin(OutOfLoginEvent event) {
        if (event != null) {
            tv_name.setText("未登录/注册");
            tv_user_id.setVisibility(View.GONE);
            iv_logo.setImageResource(R.drawable.logo);
            tv_post_count.setText("0");
            tv_wait_interview.setText("0");
            iv_wait_interview_point.setVisibility(View.GONE);
            tv_employ.setText("0");
            tv_collect.setText("0");
            tv_money.setText("0元");
            headimgCur = "";
        }
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        // Called for every reply, so a pull-down refresh ends as soon as the first of the parallel
        // requests answers.
        refreshLayout.finishRefresh();
        Log.e("getResponseString", "UserInfoBean=" + response.getResponseString() + ",response.getUrl()=" + response.getUrl());
        // Replies are told apart only by the URL constant they were requested with.
        if (Constants.GET_USER_INFO.equals(response.getUrl())) {
            UserInfoBean userInfoBean = new Gson().fromJson(response.getResponseString(), UserInfoBean.class);
            String msg = userInfoBean.getMsg();
            int code = userInfoBean.getCode();
            if (code == Constants.SUCCESS) {
                UserInfoBean.DataBean data = userInfoBean.getData();
                // The whole data bean is handed to LoginUtils before its fields are read below.
                LoginUtils.loginSuccess(MyApplication.getInstance(), data, true);
                String name = data.getName();
                String moneyMy = data.getMoneyMy();
                String resume_id = data.getResume_id();
                String phone = data.getPhone();
                int is_agent = data.getIs_agent();
                int status = data.getStatus();
                String word = data.getWord();
                // Kept in the field because the later GET_CV_INFO reply also needs it to choose
                // the avatar.
                percentage = data.getPercentage();
                String is_trend = data.getIs_trend();
                String headimg = data.getHeadimg();
                // Reloads the avatar only when the URL differs from the last one drawn. "" +
                // headimg turns a null URL into the text "null", so neither side of the comparison
                // is ever null.
                if (!headimgCur.equals("" + headimg)) {
                    headimgCur = "" + headimg;
                    // percentage is saved through LoginUtils only on this path, that is, only when
                    // the avatar URL has changed.
                    LoginUtils.setPercentage(getActivity(), "" + percentage);
                    // At 0 percent the default icon is the placeholder; otherwise the sex field
                    // picks it, and until a CV info reply has set sex its value 0 maps to
                    // icon_male.
                    if (percentage == 0) {
                        GlideUtils.inToRoundImg(getActivity(), headimg, R.drawable.icon_default_headimg, R.drawable.icon_default_headimg, iv_logo);
                    } else {
                        int sexIcon;
                        if (this.sex == 0) {
                            sexIcon = R.drawable.icon_male;
                        } else if (this.sex == 1) {
                            sexIcon = R.drawable.icon_female;
                        } else {
                            sexIcon = R.drawable.icon_default_headimg;
                        }
                        GlideUtils.inToRoundImg(getActivity(), headimg, sexIcon, sexIcon, iv_logo);
                    }
                }
                if (!TextUtils.isEmpty(name)) {
                    tv_name.setText(name);
                }
                // A resume_id is stored in UserInfo and chains the third request, GET_CV_INFO,
                // whose reply sets sex and may redraw the avatar.
                if (!TextUtils.isEmpty(resume_id)) {
                    UserInfo.resume_id = resume_id;
                    getCVInfoData();
                } else {
                    if (!headimgCur.equals("" + headimg)) {
                        GlideUtils.inToRoundImg(getActivity(), headimg, R.drawable.icon_default_headimg, R.drawable.icon_default_headimg, iv_logo);
                    }
                }
                if (!TextUtils.isEmpty(phone)) {
                    UserInfo.phone = phone;
                }
                // Example: percentage 85 shows 当前简历完善度85% and labels the button 完善简历; 100 labels
                // it 去投简历, which changes what a tap on it does.
                tv_cv_percent.setText("当前简历完善度" + percentage + "%");
                if (percentage < 100) {
                    tv_cv_go.setText("完善简历");
                } else {
                    tv_cv_go.setText("去投简历");
                }
                // A non-empty word value counts as an uploaded CV file and hides the red dot;
                // is_trend does the same for the works row below.
                if (!TextUtils.isEmpty(word)) {
                    tv_upload_cv_state.setText("已上传");
                    iv_upload_cv_point.setVisibility(View.GONE);
                } else {
                    tv_upload_cv_state.setText("未上传");
                    iv_upload_cv_point.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(is_trend)) {
                    tv_works_state.setText("已上传");
                    iv_works_point.setVisibility(View.GONE);
                } else {
                    tv_works_state.setText("未上传");
                    iv_works_point.setVisibility(View.VISIBLE);
                }
                //更新本地数据
                UserInfo.moneyMy = moneyMy;
                // Stored in UserInfo so that a later loginSuccess event shows the same balance and
                // agent flag.
                UserInfo.is_agent = is_agent;
                //更新提现余额
                tv_money.setText(moneyMy + "元");
                // Status 0 marks a frozen account: a toast is shown and LoginUtils.outOfLogin is
                // called, after the views above have already been updated.
                if (status == 0) {
                    MeFragment.this.showToast("本账号已被冻结");
                    LoginUtils.outOfLogin(getActivity());
                }
            } else {
                MeFragment.this.showToast(msg);
            }
        } else if (Constants.CV_OPERATE_COUNT.equals(response.getUrl())) {
            // The four counts are written as text with "" + so a server value of 0 shows as 0, and
            // the red dot follows dms.
            CVOperateBaen cvOperateBaen = new Gson().fromJson(response.getResponseString(), CVOperateBaen.class);
            int code = cvOperateBaen.getCode();
            String msg = cvOperateBaen.getMsg();
            if (Constants.SUCCESS == code) {
                CVOperateBaen.DataBean data = cvOperateBaen.getData();
                int td = data.getTd();
                int dms = data.getDms();
                int yly = data.getYly();
                int sc = data.getSc();
                tv_post_count.setText("" + td);
                if (dms > 0) {
                    iv_wait_interview_point.setVisibility(View.VISIBLE);
                } else {
                    iv_wait_interview_point.setVisibility(View.GONE);
                }
                tv_wait_interview.setText("" + dms);
                tv_employ.setText("" + yly);
                tv_collect.setText("" + sc);
            } else {
                MeFragment.this.showToast(msg);
            }
        } else if (response.getUrl().equals(Constants.GET_CV_INFO)) {
            Log.e("getResponseString", "CVInfoBean=" + response.getResponseString());
            // The loading indicator is dismissed here, on the CV info reply, which is the last
            // step of the request chain.
            MeFragment.this.dismissLoading();
            CVInfoBean cvInfoBean = new Gson().fromJson(response.getResponseString(), CVInfoBean.class);
            int code = cvInfoBean.getCode();
            String msg = cvInfoBean.getMsg();
            if (code == Constants.SUCCESS) {
                CVInfoBean.DataBean data = cvInfoBean.getData();
                // A missing data object leaves sex, percentage and the avatar as they were.
                if (data != null) {
                    sex = data.getSex();
                    String headimg = data.getHeadimg();
                    LoginUtils.setSex(getActivity(), "" + sex);
                    // Redraws only when the URL differs from the last one drawn; sex is recorded
                    // above either way.
                    if (!headimgCur.equals("" + headimg)) {
                        headimgCur = "" + headimg;
                        if (percentage == 0) {
                            GlideUtils.inToRoundImg(getActivity(), headimg, R.drawable.icon_default_headimg, R.drawable.icon_default_headimg, iv_logo);
                        } else {
                            int sexIcon;
                            if (sex == 0) {
                                sexIcon = R.drawable.icon_male;
                            } else if (sex == 1) {
                                sexIcon = R.drawable.icon_female;
                            } else {
                                sexIcon = R.drawable.icon_default_headimg;
                            }
                            GlideUtils.inToRoundImg(getActivity(), headimg, sexIcon, sexIcon, iv_logo);
                        }
                    }
                }
            } else {
                MeFragment.this.showToast(msg);
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        refreshLayout.finishRefresh();
    }

    /**
     * Requested only from the user-info reply, after UserInfo.resume_id has been set there.
     */
    private void getCVInfoData() {
        if (!TextUtils.isEmpty(UserInfo.user_token)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("access_token", AccessTokenUtils.getToken());
            params.put("user_token", UserInfo.user_token);
            params.put("resume_id", UserInfo.resume_id);
            params.put("user_id", UserInfo.user_id);
            presenter.doNetworkTask(Constants.GET_CV_INFO, params);
        }
    }

    /**
     * Completion percentage from the last user-info reply; stays 0 until one arrives.
     */
    private int percentage;
    /**
     * Avatar URL last drawn, stored as "" + headimg; it starts as "", so any reply whose headimg
     * is not empty, null included, counts as changed.
     */
    String headimgCur = "";
    /**
     * Sex code from the last CV info reply; 0 maps to icon_male, 1 to icon_female and anything
     * else to the default icon.
     */
    private int sex;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfoEvent event) {
        if (event != null) {
            initData();
        }
    }
}
