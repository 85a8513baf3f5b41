/*
 * Shows one job posting and lets the user collect it, report it, share it, open the company page
 * or deliver a résumé to it. initData first fills the views from the list item passed in the
 * Intent, then asks the server for the full record through the presenter. Every server reply comes
 * back in success or failed; success picks its branch by comparing the response URL with the
 * Constants endpoints. The detail reply stores issc, jobOwnId, comHeadImg, shareTitle and
 * shareContent in fields, and the click handlers read them later, so these actions rely on the
 * detail request having succeeded first.
 */
package com.britetix.liepintianxia_customer.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.bean.HomeJobsBean;
import com.britetix.liepintianxia_customer.bean.JobsDetailsBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.RefreshJobEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;
import com.britetix.liepintianxia_customer.utils.DensityUtils;
import com.britetix.liepintianxia_customer.utils.GlideUtils;
import com.britetix.liepintianxia_customer.utils.HtmlUtil;
import com.britetix.liepintianxia_customer.utils.LoginStateUtils;
import com.britetix.liepintianxia_customer.utils.MoneyFormatUtils;
import com.britetix.liepintianxia_customer.utils.OpenMapUtils;
import com.britetix.liepintianxia_customer.utils.SPUtils;
import com.britetix.liepintianxia_customer.utils.ShareUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.britetix.liepintianxia_customer.view.RewardInstructionsDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class JobsDetailsActivity extends BaseActivity implements View.OnClickListener,PostView {
    /**
     * Sits inside map_card, which is shown only when the detail reply carries usable coordinates.
     */
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_com)
    RelativeLayout rl_com;
    @BindView(R.id.tv_profession_name)
    TextView tv_profession_name;
    @BindView(R.id.ll_job_label)
    LinearLayout ll_job_label;
    @BindView(R.id.tv_part_time)
    TextView tv_part_time;
    @BindView(R.id.tv_reward_money)
    TextView tv_reward_money;
    @BindView(R.id.tv_reward_type)
    TextView tv_reward_type;
    @BindView(R.id.tv_job_type)
    TextView tv_job_type;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.tv_work_time)
    TextView tv_work_time;
    @BindView(R.id.tv_salary)
    TextView tv_salary;
    @BindView(R.id.tv_work_content)
    TextView tv_work_content;
    @BindView(R.id.tv_com_name)
    TextView tv_com_name;
    @BindView(R.id.tv_work_address)
    TextView tv_work_address;
    @BindView(R.id.tv_job_post_time)
    TextView tv_job_post_time;
    @BindView(R.id.btn_post_cv)
    Button btn_post_cv;
    @BindView(R.id.ll_report)
    LinearLayout ll_report;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_collection)
    LinearLayout ll_collection;
    @BindView(R.id.iv_collection)
    ImageView iv_collection;
    @BindView(R.id.iv_com_logo)
    ImageView iv_com_logo;
    @BindView(R.id.tv_com_type)
    TextView tv_com_type;
    @BindView(R.id.map_card)
    CardView map_card;
    @BindView(R.id.tv_com_peoples)
    TextView tv_com_peoples;

    /**
     * Built in initView with this activity as its PostView, so every request made through it
     * answers in success or failed below.
     */
    private PostPresenter presenter;
    /**
     * Taken from the "id" extra, or from the list item when one is passed; sent as work_id in
     * every request and placed in the share link.
     */
    private String jobId;
    /**
     * Rebuilt from scratch on each fill as "经验：…" followed by " 薪资：…", and used as the description
     * text of the share dialog.
     */
    private String shareContent;
    /**
     * Set from the list item's company field, then overwritten with the company title from the
     * detail reply when that reply includes a company.
     */
    private String shareTitle;
    /**
     * The publisher's user id; rl_com clicks need it to be non-empty before they open the company
     * page.
     */
    private String com_user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is used straight after super.onCreate, so the view must already be bound by
        // then; the map receives the saved state here, and onDestroy is forwarded at the end of
        // this class.
        mapView.onCreate(savedInstanceState);


    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        // The loading indicator stays up until success or failed dismisses it.
        showLoading();

        // Only pull-down is used; a pull re-runs initData, which re-reads the Intent and sends the
        // detail request again, and success or failed ends the spinner with finishRefresh.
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
        Intent intent = getIntent();
        // Two ways in: "data" carries a serialized list item that allows an instant preview, and
        // "id" carries only the job id. When both are present, the id from the list item
        // overwrites the "id" extra.
        HomeJobsBean.DataBean dataBean = (HomeJobsBean.DataBean) intent.getSerializableExtra("data");
        jobId = intent.getStringExtra("id");
        if (dataBean != null) {
            jobId = dataBean.getId();
            com_user_id = dataBean.getUser_id();
            String title = dataBean.getTitle();        //职位名称
            String position = dataBean.getPosition();

            String add = dataBean.getAdd();
            String address = dataBean.getAddress();        //地址
            String cont = dataBean.getCont();      //职位内容
            String company = dataBean.getCompany();

            String education = dataBean.getEducation();        //学历

            String create_time = dataBean.getCreate_time();
            String update_time = dataBean.getUpdate_time();        //刷新时间


            double min = dataBean.getMin();        //最低薪资
            double max = dataBean.getMax();        //最高薪资
            int ismy = dataBean.getIsmy();        //是否面议(1面议)

            String is_salary = dataBean.getIs_salary();  //结算方式
            String isjz = dataBean.getIsjz();        //是否兼职(1兼职，2实习)
            String is_urgent = dataBean.getIs_urgent();
            String is_reward = dataBean.getIs_reward();  //是否开启悬赏(1开启)
            String reward_type = dataBean.getReward_type();  //悬赏时间
            String reward = dataBean.getReward();//悬赏金额
            String experience = dataBean.getExperience();   //工作经验




            tv_profession_name.setText(title);
            if (!TextUtils.isEmpty(position)) {
                tv_job_type.setText(position);
            } else {
                tv_job_type.setVisibility(View.GONE);
            }

            // An empty value or the literal "不限" (no limit) shows a fixed "no limit" label.
            // Education and experience below follow the same rule.
            if (TextUtils.isEmpty(add) || "不限".equals(add)) {
                tv_address.setText("城市不限");
            } else {
                tv_address.setText(add);
            }
            if (TextUtils.isEmpty(education) || "不限".equals(education)) {
                tv_education.setText("学历不限");
            } else {
                tv_education.setText(education);
            }

            // shareContent is assigned here rather than appended to, so a refresh does not repeat
            // the text. Each branch then adds the salary part.
            if (TextUtils.isEmpty(experience) || "不限".equals(experience)) {
                tv_work_time.setText("经验不限");
                shareContent = "经验：不限";
            } else {
                tv_work_time.setText(experience);
                shareContent = "经验："+ experience;

            }

            // ismy == 1 means the salary is negotiable; both the view and the share text then show
            // "面议" in place of numbers.
            if (ismy == 1) {//面议
                tv_salary.setText("面议");
                shareContent = shareContent + " 薪资：面议";
            } else {
                // Equal bounds show a single amount. For example, min = max = 5000 gives
                // getMoneyAndUnit(5000, is_salary). Different bounds, such as 3000 and 5000, give
                // getMoney(3000) + "-" + getMoneyAndUnit(5000, is_salary), so the unit appears
                // only after the upper bound.
                if (min == max) {
                    tv_salary.setText(MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
                    shareContent = shareContent + " 薪资：" + MoneyFormatUtils.getMoneyAndUnit(max, is_salary);
                } else {
                    tv_salary.setText(MoneyFormatUtils.getMoney(min) + "-" + MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
                    shareContent = shareContent + " 薪资：" + MoneyFormatUtils.getMoney(min) + "-" + MoneyFormatUtils.getMoneyAndUnit(max, is_salary);
                }
            }



            // The label row is shown when any one label applies. is_urgent affects only this row's
            // visibility; no view in this class shows it on its own.
            if ("1".equals(isjz) || "2".equals(isjz) || "1".equals(is_urgent) || "1".equals(is_reward)) {
                ll_job_label.setVisibility(View.VISIBLE);
            }else {
                ll_job_label.setVisibility(View.GONE);
            }

            // "1" shows part-time (兼职) and "2" shows internship (实习); any other value hides the
            // label.
            if ("1".equals(isjz) || "2".equals(isjz)) {
                tv_part_time.setVisibility(View.VISIBLE);

                if ("1".equals(isjz)) {
                    tv_part_time.setText("兼职");
                } else if ("2".equals(isjz)) {
                    tv_part_time.setText("实习");
                }

            } else {
                tv_part_time.setVisibility(View.GONE);
            }


            // The reward text is built from the raw reward string. reward_type "0" reads as paid
            // on joining, and another value N reads as paid after N days; for example "30" gives
            // "(入职30天即返)". An empty reward_type hides that line.
            if ("1".equals(is_reward)) {
                tv_reward_money.setText("悬赏金额" + reward + "元");
                tv_reward_money.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(reward_type)) {
                    if ("0".equals(reward_type)) {
                        tv_reward_type.setText("(入职即返)");
                    } else {
                        tv_reward_type.setText("(入职" + reward_type + "天即返)");
                    }
                    tv_reward_type.setVisibility(View.VISIBLE);
                } else {
                    tv_reward_type.setVisibility(View.GONE);
                }
            } else {
                tv_reward_money.setVisibility(View.GONE);
                tv_reward_type.setVisibility(View.GONE);
            }


            //解析编码
            String content = HtmlUtil.htmlDecode(cont);
            // cont arrives HTML-encoded and is decoded before display.
            tv_work_content.setText(content);

            tv_com_name.setText(company);

            tv_work_address.setText("工作地址：" + address);

            // The refresh time is preferred; the creation time is shown only when update_time is
            // empty.
            if (!TextUtils.isEmpty(update_time)) {
                tv_job_post_time.setText(DataTransferUtils.transferToCN(update_time));
            } else {
                tv_job_post_time.setText(DataTransferUtils.transferToCN(create_time));
            }

            shareTitle = "【" + company + "】正在招聘" + title;

        }

        // Without a job id from either extra, no detail request is sent and only the preview data,
        // if any, is shown.
        if (!TextUtils.isEmpty(jobId)) {
            getJobsDetails();
        }


    }

    /**
     * Builds the detail request. user_token is added only when the user has one, so guests can
     * still load the posting. The reply is handled in the JOBS_DETAILS branch of success.
     */
    private void getJobsDetails() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());

        if (!TextUtils.isEmpty(UserInfo.user_token)) {
            params.put("user_token", UserInfo.user_token);
        }
        params.put("user_id", UserInfo.user_id);

        params.put("work_id", jobId);

        presenter.doNetworkTask(Constants.JOBS_DETAILS, params);
        KLog.e(params);
    }

    /**
     * Binds one handler, onClick, to all six controls, which then switches on the view id.
     */
    @Override
    public void setListener() {
        ll_back.setOnClickListener(this);
        ll_report.setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        fl_share.setOnClickListener(this);
        rl_com.setOnClickListener(this);
        btn_post_cv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Collecting needs three things in order: a login, a résumé id, and a filled-in
            // position on that résumé. Missing the second or third opens the matching résumé
            // screen. Otherwise issc decides the toggle: empty means not yet collected, so the tap
            // collects; non-empty means it cancels.
            case R.id.ll_collection://收藏职位
                //判断是否登录
                if (LoginStateUtils.checkLoginState(this)) {

                    if (!TextUtils.isEmpty(UserInfo.resume_id)) {
                        if (!TextUtils.isEmpty(UserInfo.position)) {
                            if (TextUtils.isEmpty(issc)) {
                                collectJobsAndCancel(true);
                            } else {
                                collectJobsAndCancel(false);
                            }
                        } else {
                            showToast("您的简历还不够完善，请前往完善简历");
                            startActivity(new Intent(this, CVActivity.class));
                        }
                    } else {
                        showToast("您还未填写您的简历，请前往填写");
                        startActivity(new Intent(this, CVPersonInfoActivity.class));
                    }
                }


                break;

            // Reuses the feedback screen in report mode, telling it which job is being reported
            // through "from" and "work_id".
            case R.id.ll_report://举报信息
                if (LoginStateUtils.checkLoginState(this)) {//判断是否登录
                    intent = new Intent(this, FeedbackActivity.class);
                    intent.putExtra("from", "举报");
                    intent.putExtra("work_id", jobId);
                    startActivity(intent);
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            // iv_share is visible only for reward jobs, as set in the detail branch of success.
            // For those jobs the reward-instructions dialog comes first, unless SPUtils reports it
            // as already checked, and pressing OK goes on to share. Other jobs share directly.
            case R.id.fl_share:
                if (LoginStateUtils.checkLoginState(this)) {//判断是否登录
                    if (iv_share.getVisibility() == View.VISIBLE) {
                        if (!SPUtils.getRewardInstuctionCheck(this)) {
                            final RewardInstructionsDialog dialog = new RewardInstructionsDialog(this);
                            dialog.setOnOkListener(new RewardInstructionsDialog.OnOkListener() {
                                @Override
                                public void onOk() {
                                    dialog.dismiss();
                                    showShareDialog();
                                }

                                @Override
                                public void onCancel() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            showShareDialog();
                        }

                    } else {
                        showShareDialog();
                    }
                }
                break;

            // The company id is passed both as an extra and through the shared UserInfo.com_id
            // field before the company page opens.
            case R.id.rl_com:
                if (LoginStateUtils.checkLoginState(this)) {
                    if (!TextUtils.isEmpty(com_user_id)) {
                        intent = new Intent(this, ComHomeActivity.class);
                        UserInfo.com_id = com_user_id;
                        intent.putExtra("user_id", com_user_id);
                        startActivity(intent);
                    } else {
                        showToast("未获取到用户ID");
                    }

                }

                break;
            // Delivery gates in order: checkLoginState, then a non-empty user_token (otherwise the
            // login screen opens), then a résumé id, then a completed position on the résumé. Only
            // when all four hold is the request sent.
            case R.id.btn_post_cv:

                if (LoginStateUtils.checkLoginState(this)) {//判断是否登录
                    if (TextUtils.isEmpty(UserInfo.user_token)) {
                        intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(UserInfo.resume_id)) {//存在简历ID
                        if (!TextUtils.isEmpty(UserInfo.position)) {//简历完善好了


                            deliveryCV();


                        } else {
                            showToast("您的简历还不够完善，请前往完善简历");
                            startActivity(new Intent(this, CVActivity.class));
                        }
                    } else {//不存在简历ID，需要填写简历
                        showToast("您还未填写您的简历，请前往填写");
                        startActivity(new Intent(this, CVPersonInfoActivity.class));
                    }
                }


                break;
        }

    }

    /**
     * Sharing needs a user_token; without one the login screen opens. The share link carries
     * today's date as yyyyMMdd, jobId and UserInfo.user_id as query parameters, with shareTitle,
     * shareContent and comHeadImg as the card content.
     */
    private void showShareDialog() {
        if (TextUtils.isEmpty(UserInfo.user_token)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            //如果是6.0以上要运行时权限处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 若当前权限申请未被准许，则申请权限
                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // The loop checks the permissions in order. At the first one not granted, it
                // requests both with request code 101, does not share, and stops. At a granted
                // permission it opens the share dialog, but only while sharePending is still true,
                // so the dialog opens at most once per call.
                boolean sharePending = true;
                for (String permission : mPermissionList) {
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(mPermissionList, 101);
                        sharePending = false;
                        break;
                    } else {
                        if (sharePending) {
                            String dateTime = DataTransferUtils.getCurrentDay("yyyyMMdd");
                            new ShareUtils(this, "http://share.example/index.php/share/sh_job?data=" + dateTime + "&wid=" + jobId + "&uid=" + UserInfo.user_id, shareTitle, shareContent, comHeadImg).showDialog();
                            sharePending = false;
                        }
                    }
                }
            } else {
                //啥事都不用做  直接分享就是
                String dateTime = DataTransferUtils.getCurrentDay("yyyyMMdd");
                new ShareUtils(this, "http://share.example/index.php/share/sh_job?data=" + dateTime + "&wid=" + jobId + "&uid=" + UserInfo.user_id, shareTitle, shareContent, comHeadImg).showDialog();
            }
        }
    }

    /**
     * 收藏或取消收藏职位
     *
     * @param isCollect true 收藏，false 取消收藏
     */
    private void collectJobsAndCancel(boolean isCollect) {
        // Collecting and cancelling send identical parameters, with type fixed to "1"; only the
        // endpoint differs. That endpoint later chooses the matching branch in success.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        params.put("work_id", jobId);
        params.put("type", "1");
        if (isCollect) {
            presenter.doNetworkTask(Constants.COLLECT_JOBS, params);
        } else {
            presenter.doNetworkTask(Constants.CANCEL_COLLECT_JOBS, params);
        }
    }


    /**
     * 投递简历
     */
    private void deliveryCV() {
        // Delivers the current user's résumé for this job. getid is jobOwnId, the company's user
        // id, which is set only when the detail reply included a company.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        params.put("resume_id", UserInfo.resume_id);

        params.put("work_id", jobId);
        params.put("getid", jobOwnId);//投递给职位发布者

        presenter.doNetworkTask(Constants.DELIVERY_CV, params);
    }


    /**
     * Every reply first clears the loading indicator and the refresh spinner, whichever request it
     * answers; the response URL then picks the branch.
     */
    @Override
    public void success(BaseResponse response) {
        dismissLoading();
        refreshLayout.finishRefresh();
        if (Constants.DELIVERY_CV.equals(response.getUrl())) {
            Gson gson = new Gson();
            CommonBean bean = gson.fromJson(response.getResponseString(), CommonBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                showToast("投递成功");
                btn_post_cv.setText("已投递");
                // After a successful delivery the button turns grey and is disabled, matching the
                // state the detail reply shows when is == 1.
                btn_post_cv.setBackground(getResources().getDrawable(R.drawable.button_bg_gray));
                btn_post_cv.setEnabled(false);
            } else {
                showToast(msg);
            }


        } else if (Constants.JOBS_DETAILS.equals(response.getUrl())) {
            KLog.e(response.responseString);
            Gson gson = new Gson();

            // Repeats the preview fill with server data, and also sets the fields that only this
            // reply supplies: issc, jobOwnId, comHeadImg, the delivery state and the map.
            JobsDetailsBean bean = gson.fromJson(response.getResponseString(), JobsDetailsBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                dismissLoading();
                JobsDetailsBean.DataBean data = bean.getData();
                com_user_id = data.getUser_id();
                // is == 1 means the user has already delivered to this job.
                int is = data.getIs();//1：已投递
                JobsDetailsBean.DataBean.CompanyBean company = data.getCompany();
                String title = data.getTitle();        //职位名称
                String position = data.getPosition();

                String add = data.getAdd();
                String address = data.getAddress();        //地址
                String cont = data.getCont();      //职位内容

                String education = data.getEducation();        //学历
                // issc is later tested only for emptiness: non-empty means collected. It drives
                // both the icon below and the toggle in onClick.
                issc = data.getIssc();
                String create_time = data.getCreate_time();
                String update_time = data.getUpdate_time();        //刷新时间

                // Without a company block, jobOwnId and comHeadImg keep their earlier values, and
                // the company views and shareTitle keep what the preview set.
                if (company != null) {//公司信息

                    String company_title = company.getTitle();//公司名称
                    String company_qy_p = company.getCompany();//公司完整名称
                    String company_numName = company.getNumName();//公司规模
                    String company_type = company.getTypeName();//公司所属行业
                    String company_headimg = company.getHeadimg();//公司logo

                    jobOwnId = company.getUser_id();
                    // The full company name replaces the list item's company text in the header.
                    tv_com_name.setText(company_qy_p);
                    tv_com_peoples.setText(company_numName);
                    tv_com_type.setText(company_type);
                    GlideUtils.inToRoundImg(this, company_headimg, R.drawable.icon_default_headimg, R.drawable.icon_default_headimg, iv_com_logo);

                    // Saved as the share image, and the share title is rebuilt with the company
                    // title.
                    comHeadImg = company_headimg;
                    shareTitle = "【" + company_title + "】正在招聘" + title;

                }

                // Both branches set text, background and enabled state, so a refresh shows the
                // server's current delivery state in either direction.
                if (is == 1) {
                    btn_post_cv.setText("已投递");
                    btn_post_cv.setBackground(getResources().getDrawable(R.drawable.button_bg_gray));
                    btn_post_cv.setEnabled(false);
                } else {
                    btn_post_cv.setText("投递简历");
                    btn_post_cv.setBackground(getResources().getDrawable(R.drawable.button_bg));
                    btn_post_cv.setEnabled(true);
                }

                double min = data.getMin();        //最低薪资
                double max = data.getMax();        //最高薪资
                int ismy = data.getIsmy();        //是否面议(1面议)

                String is_salary = data.getIs_salary();  //结算方式
                String isjz = data.getIsjz();        //是否兼职(1兼职，2实习)
                String is_urgent = data.getIs_urgent();
                String is_reward = data.getIs_reward();  //是否开启悬赏(1开启)
                String reward = data.getReward();   //悬赏金额
                String reward_type = data.getReward_type();  //悬赏时间
                String experience = data.getExperience();   //工作经验
                String x = data.getX();
                String y = data.getY();

                if (!TextUtils.isEmpty(issc)) {
                    iv_collection.setImageResource(R.drawable.icon_collected);
                } else {
                    iv_collection.setImageResource(R.drawable.icon_collection);
                }

                tv_profession_name.setText(title);
                if (!TextUtils.isEmpty(position)) {
                    tv_job_type.setText(position);
                } else {
                    tv_job_type.setVisibility(View.GONE);
                }


                if ("1".equals(isjz) || "2".equals(isjz) || "1".equals(is_urgent) || "1".equals(is_reward)) {
                    ll_job_label.setVisibility(View.VISIBLE);
                }else {
                    ll_job_label.setVisibility(View.GONE);
                }


                if ("1".equals(isjz) || "2".equals(isjz)) {
                    tv_part_time.setVisibility(View.VISIBLE);

                    if ("1".equals(isjz)) {
                        tv_part_time.setText("兼职");
                    } else if ("2".equals(isjz)) {
                        tv_part_time.setText("实习");
                    }

                } else {
                    tv_part_time.setVisibility(View.GONE);
                }


                // iv_share's visibility marks reward jobs; onClick reads it to decide whether the
                // instructions dialog comes first.
                if ("1".equals(is_reward)) {
                    iv_share.setVisibility(View.VISIBLE);
                    tv_reward_money.setText("悬赏金额" + reward + "元");
                    tv_reward_money.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(reward_type)) {
                        if ("0".equals(reward_type)) {
                            tv_reward_type.setText("(入职即返)");
                        } else {
                            tv_reward_type.setText("(入职" + reward_type + "天即返)");
                        }
                        tv_reward_type.setVisibility(View.VISIBLE);
                    } else {
                        tv_reward_type.setVisibility(View.GONE);
                    }
                } else {
                    iv_share.setVisibility(View.GONE);
                    tv_reward_money.setVisibility(View.GONE);
                    tv_reward_type.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(add) || "不限".equals(add)) {
                    tv_address.setText("城市不限");
                } else {
                    tv_address.setText(add);
                }
                if (TextUtils.isEmpty(education) || "不限".equals(education)) {
                    tv_education.setText("学历不限");
                } else {
                    tv_education.setText(education);
                }
                if (TextUtils.isEmpty(experience) || "不限".equals(experience)) {
                    tv_work_time.setText("经验不限");
                    shareContent = "经验：不限";
                } else {
                    tv_work_time.setText(experience);
                    shareContent = "经验："+  experience;
                }

                if (ismy == 1) {//面议
                    tv_salary.setText("面议");
                    shareContent = shareContent + " 薪资：面议";
                } else {
                    if (min == max) {
                        tv_salary.setText(MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
                        shareContent = shareContent + " 薪资：" + MoneyFormatUtils.getMoneyAndUnit(max, is_salary);
                    } else {
                        tv_salary.setText(MoneyFormatUtils.getMoney(min) + "-" + MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
                        shareContent = shareContent + " 薪资：" + MoneyFormatUtils.getMoney(min) + "-" + MoneyFormatUtils.getMoneyAndUnit(max, is_salary);

                    }
                }

                //解析编码
                String content = HtmlUtil.htmlDecode(cont);
                tv_work_content.setText(content);


                //设置地图
                if (TextUtils.isEmpty(x) || TextUtils.isEmpty(y) || "0".equals(x) || "0".equals(y)) {
                    tv_work_address.setText("工作地址：" + address);
                    tv_work_address.setVisibility(View.VISIBLE);
                    map_card.setVisibility(View.GONE);
                } else {
                    KLog.e("x---" + x);
                    KLog.e("y---" + y);

                    AMap aMap = mapView.getMap();

                    // x is passed as latitude and y as longitude. Both must parse as numbers,
                    // because Double.parseDouble throws NumberFormatException on other text.
                    LatLng latLng = new LatLng(Double.parseDouble(x), Double.parseDouble(y));

                    aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                        // The window view is inflated once per adapter and reused on every later
                        // call for the marker.
                        View infoWindow = null;


                        @Override
                        public View getInfoWindow(Marker marker) {

                            if (infoWindow == null) {
                                // The snippet gets 14dp per address character, capped at the
                                // screen width minus 60dp. For example, if dp2px turns 14dp into
                                // 42px on a 1080px screen with 60dp = 180px, the cap is 900px. A
                                // 20-character address gets 840px and is centred; a 25-character
                                // one needs 1050px, so it is capped at 900 and aligned to the
                                // start.
                                int showWidth = getScreenWidth() - DensityUtils.dp2px(JobsDetailsActivity.this, 60);
                                infoWindow = LayoutInflater.from(JobsDetailsActivity.this).inflate(R.layout.custom_info_window, null);
                                TextView tTitle = (TextView) infoWindow.findViewById(R.id.title);
                                TextView tSnippent = (TextView) infoWindow.findViewById(R.id.snippet);

                                int width = DensityUtils.dp2px(JobsDetailsActivity.this, 14) * address.length();
                                final ViewGroup.LayoutParams layoutParams = tSnippent.getLayoutParams();
                                layoutParams.width = width > showWidth ? showWidth : width;
                                //设置控件大小
                                tSnippent.setLayoutParams(layoutParams);

                                tSnippent.setGravity((width > showWidth) ? Gravity.START : Gravity.CENTER);

                                tTitle.setText("工作地址：");
                                tSnippent.setText(address);
                            }


                            return infoWindow;
                        }

                        @Override
                        public View getInfoContents(Marker marker) {
                            // Returning null here leaves the whole window to the custom view from
                            // getInfoWindow.
                            return null;
                        }
                    });

                    // The marker shows its window at once, and the camera centres on it at zoom
                    // level 15.
                    Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).snippet(address).title("工作地址："));

                    marker.showInfoWindow();

                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));

                    aMap.getProjection().toMapLocation(latLng);

                    // Tapping the window hands the address and coordinates to the first installed
                    // map app, checked in this order: the Gaode package, then Baidu, then Tencent.
                    // With none installed, a toast says no map app was found.
                    aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick(Marker marker) {


                            boolean gaode = OpenMapUtils.isAvilible(JobsDetailsActivity.this, "com.autonavi.minimap");

                            boolean baidu = OpenMapUtils.isAvilible(JobsDetailsActivity.this, "com.baidu.BaiduMap");

                            boolean tengxun = OpenMapUtils.isAvilible(JobsDetailsActivity.this, "com.tencent.map");

                            if (gaode) {
                                OpenMapUtils.gaoDe(JobsDetailsActivity.this, address, x, y);
                            } else if (baidu) {
                                OpenMapUtils.goToBaiduActivity(JobsDetailsActivity.this, address, x, y);//跳转百度
                            } else if (tengxun) {
                                OpenMapUtils.gotoTengxun(JobsDetailsActivity.this, address, x, y);//跳转腾讯地图
                            } else {
                                showToast("没有发现可用的地图应用");
                            }

                        }
                    });


                    UiSettings mUiSettings = aMap.getUiSettings();

                    // Zoom buttons are hidden; the text address line gives way to the map card.
                    mUiSettings.setZoomControlsEnabled(false);
                    tv_work_address.setVisibility(View.GONE);
                    map_card.setVisibility(View.VISIBLE);
                }


                if (!TextUtils.isEmpty(update_time)) {
                    tv_job_post_time.setText(DataTransferUtils.transferToCN(update_time));
                } else {
                    tv_job_post_time.setText(DataTransferUtils.transferToCN(create_time));
                }


            } else {
                showToast(msg);
            }
        } else if (Constants.COLLECT_JOBS.equals(response.getUrl())) {
            Gson gson = new Gson();

            CommonBean bean = gson.fromJson(response.getResponseString(), CommonBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                showToast("职位收藏成功");
                // Any non-empty string marks the job as collected, so the next tap on the
                // collection button sends a cancel.
                issc = "职位收藏成功";
                iv_collection.setImageResource(R.drawable.icon_collected);
            } else {
                showToast(msg);
            }
        } else if (Constants.CANCEL_COLLECT_JOBS.equals(response.getUrl())) {
            Gson gson = new Gson();

            CommonBean bean = gson.fromJson(response.getResponseString(), CommonBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                showToast("取消成功");
                // Clearing issc makes the next tap collect again. The event is posted for any
                // EventBus subscriber that shows job lists.
                issc = "";
                iv_collection.setImageResource(R.drawable.icon_collection);


                EventBus.getDefault().post(new RefreshJobEvent());


            } else {
                showToast(msg);
            }
        }
    }

    /**
     * A failure with a non-zero code closes the screen; code 0 keeps it open with the indicators
     * cleared.
     */
    @Override
    public void failed(BaseResponse response) {
        int code = response.getCode();
        dismissLoading();
        refreshLayout.finishRefresh();
        if (code != 0) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards the lifecycle to the map so it can release what it holds. The null check guards
        // against a view that was never bound.
        if (mapView != null) {
            mapView.onDestroy();
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_jobs_details;
    }

    /**
     * Collection flag from the detail reply: empty or null means not collected.
     */
    private String issc;
    /**
     * Publisher id from the company block, sent as getid when delivering a résumé.
     */
    private String jobOwnId;
    /**
     * Company logo URL, reused as the share image.
     */
    private String comHeadImg;
    @BindView(R.id.fl_share)
    FrameLayout fl_share;
    /**
     * Visible only for reward jobs; onClick reads this visibility rather than the reward data
     * itself.
     */
    @BindView(R.id.iv_share)
    ImageView iv_share;


}
