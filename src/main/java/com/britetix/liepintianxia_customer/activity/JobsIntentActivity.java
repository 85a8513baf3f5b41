/*
 * Edits a resume's job intention: wanted position, optional title, city, work type and salary,
 * then saves it. When editing, initData fills the form from a serialized cvInfo; the screen is
 * treated as create mode when a "name" extra is present. Position, city and salary are picked on
 * separate screens whose choices return as EventBus events handled by the three subscriber
 * methods, while work type uses an in-place OptionPicker. Saving in create mode chains two
 * requests, personal info and then the intention, and isLoading stays true across both until the
 * last reply or a failure.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.CVInfoBean;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.common.ActivityManager;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.CVRefrshEvent;
import com.britetix.liepintianxia_customer.event.CitySelectEvent;
import com.britetix.liepintianxia_customer.event.JobsSelectEvent;
import com.britetix.liepintianxia_customer.event.RefreshUserInfoEvent;
import com.britetix.liepintianxia_customer.event.SalarySelectEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.PickerSetUtils;
import com.britetix.liepintianxia_customer.utils.SPUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.britetix.liepintianxia_customer.view.MyEditText;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 求职意向。从简历页（cvInfo）进入时修改意向；从个人信息页“下一步”进入时，先提交个人信息创建简历，再提交意向。
 */
public class JobsIntentActivity extends BaseActivity implements View.OnClickListener, PostView {
    @BindView(R.id.et_profession_title)
    MyEditText et_profession_title;
    @BindView(R.id.tv_name_length)
    TextView tv_name_length;
    @BindView(R.id.rl_profession)
    RelativeLayout rl_profession;
    @BindView(R.id.tv_profession)
    TextView tv_profession;
    @BindView(R.id.rl_city)
    RelativeLayout rl_city;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.rl_work_type)
    RelativeLayout rl_work_type;
    @BindView(R.id.tv_work_type)
    TextView tv_work_type;
    @BindView(R.id.rl_salary)
    RelativeLayout rl_salary;
    @BindView(R.id.tv_salary)
    TextView tv_salary;
    @BindView(R.id.btn_save)
    Button btn_save;

    /**
     * The city picker echoes this value back in its CitySelectEvent.
     */
    private static final String FROM = "jobsIntent";
    /**
     * Each label's index is the isjz value sent, so reordering the array changes what is saved.
     */
    private static final String[] WORK_TYPES = {"全职", "兼职", "实习"};
    private PostPresenter presenter;
    private String position;//职位类型id
    private String city;
    private String isjz;//0全职 1兼职 2实习
    /**
     * min and max are kept as the strings the picker or resume gave; min "0" means no lower bound
     * in showSalary.
     */
    private String min;
    private String max;
    /**
     * 0 otherwise; when 1, min and max are neither required nor sent.
     */
    private int ismy;//1面议
    /**
     * Set when the screen comes from CVPersonInfoActivity's "下一步": the personal info is saved first.
     */
    private boolean isCreate;
    /**
     * True from the save tap until the final reply or any failure, spanning both requests in
     * create mode.
     */
    private boolean isLoading = false;

    @Override
    public int getLayout() {
        return R.layout.activity_jobs_intent;
    }

    @Override
    public void initView() {
        setTvTitle("求职意向");
        presenter = new PostPresenter(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Create mode is inferred from the "name" extra alone; the other personal-info extras are
        // read only in submitPersonInfo.
        isCreate = intent.getStringExtra("name") != null;
        CVInfoBean.DataBean cvInfo = (CVInfoBean.DataBean) intent.getSerializableExtra("cvInfo");
        if (cvInfo != null) {
            // position is the intention's title (else its category name), not a category id: sent back
            // unchanged it keeps the category; only a category picked here sends an id.
            position = cvInfo.getPosition();
            // The title field is filled only when the stored position differs from the category
            // name; the counter shows its untrimmed length.
            if (!TextUtils.isEmpty(position) && !position.equals(cvInfo.getPositionName())) {
                et_profession_title.setText(position);
                tv_name_length.setText(position.length() + "");
            }
            // The category name wins; a position without a category name shows 不限.
            if (!TextUtils.isEmpty(cvInfo.getPositionName())) {
                tv_profession.setText(cvInfo.getPositionName());
            } else if (!TextUtils.isEmpty(position)) {
                tv_profession.setText("不限");
            }
            city = cvInfo.getCity();
            tv_city.setText(city);
            isjz = cvInfo.getIsjz();
            // Only the three known codes get a label; another non-empty value still passes
            // checkInfo and is sent unchanged.
            if ("0".equals(isjz) || "1".equals(isjz) || "2".equals(isjz)) {
                tv_work_type.setText(WORK_TYPES[Integer.parseInt(isjz)]);
            }
            min = cvInfo.getMin();
            max = cvInfo.getMax();
            ismy = cvInfo.getIsmy();
            // Salary text is shown only when the salary is negotiable or a max exists; e.g. ismy 0
            // with an empty max leaves the layout text.
            if (ismy == 1 || !TextUtils.isEmpty(max)) {
                showSalary();
            }
        }
        // Create mode labels the button 完成; editing labels it 保存.
        btn_save.setText(isCreate ? "完成" : "保存");
    }

    @Override
    public void setListener() {
        rl_profession.setOnClickListener(this);
        rl_city.setOnClickListener(this);
        rl_work_type.setOnClickListener(this);
        rl_salary.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        et_profession_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts trimmed text, so "  Java " shows 4.
                tv_name_length.setText(s.toString().trim().length() + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_profession:
                // The choice comes back through jobsSelect.
                startActivity(new Intent(this, JobsSelectActivity.class));
                break;
            case R.id.rl_city:
                Intent intent = new Intent(this, CitySelectActivity.class);
                // Tags the request so citySelect ignores city events meant for other screens.
                intent.putExtra("from", FROM);
                startActivity(intent);
                break;
            case R.id.rl_work_type:
                OptionPicker picker = new OptionPicker(this, WORK_TYPES);
                PickerSetUtils.setPicker(picker, this, tv_work_type.getText().toString().trim());
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String option) {
                        // index is the WORK_TYPES position, e.g. picking 实习 stores "2".
                        isjz = index + "";
                        tv_work_type.setText(option);
                    }
                });
                picker.show();
                break;
            case R.id.rl_salary:
                // The choice comes back through salarySelect.
                startActivity(new Intent(this, SelectSalaryActivity.class));
                break;
            case R.id.btn_save:
                // Validation runs before the busy check, so an incomplete form shows its hint even
                // while a save is running.
                if (checkInfo()) {
                    if (!isLoading) {
                        isLoading = true;
                        showLoading();
                        // Create mode saves personal info first; its reply then triggers
                        // submitIntent.
                        if (isCreate) {
                            submitPersonInfo();
                        } else {
                            submitIntent();
                        }
                    } else {
                        showToast("数据提交中...");
                    }
                }
                break;
        }
    }

    private boolean checkInfo() {
        // Checks run in form order and stop at the first gap, showing its hint.
        if (TextUtils.isEmpty(position)) {
            showToast("请选择期望职位");
            return false;
        }
        if (TextUtils.isEmpty(city)) {
            showToast("请选择工作城市");
            return false;
        }
        if (TextUtils.isEmpty(isjz)) {
            showToast("请选择工作性质");
            return false;
        }
        // A negotiable salary needs no range; otherwise max must be set, while min is not checked.
        if (ismy != 1 && TextUtils.isEmpty(max)) {
            showToast("请选择期望月薪");
            return false;
        }
        return true;
    }

    private void showSalary() {
        // Examples: ismy 1 shows 面议; min "0" with max "3000" shows 3000元以下; min "3000" with max
        // "5000" shows 3000元-5000元.
        if (ismy == 1) {
            tv_salary.setText("面议");
        } else if ("0".equals(min)) {
            tv_salary.setText(max + "元以下");
        } else {
            tv_salary.setText(min + "元-" + max + "元");
        }
    }

    /**
     * Same params as CVPersonInfoActivity's "保存", taken from the extras it passes on "下一步".
     */
    private void submitPersonInfo() {
        Intent intent = getIntent();
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("name", intent.getStringExtra("name"));
        map.put("sex", intent.getStringExtra("sex"));
        map.put("birthday", intent.getStringExtra("birthday"));
        map.put("joinTime", intent.getStringExtra("workDay"));
        // Any work state other than 在职 is sent as "0".
        map.put("is", "在职".equals(intent.getStringExtra("workState")) ? "1" : "0");
        // The extra key is spelled eduction; education_id and email are sent only when non-empty.
        String education_id = intent.getStringExtra("eduction");
        if (!TextUtils.isEmpty(education_id)) {
            map.put("education_id", education_id);
        }
        // The phone comes from the logged-in user, not from the extras.
        map.put("phone", UserInfo.phone);
        map.put("address", intent.getStringExtra("address"));
        String email = intent.getStringExtra("email");
        if (!TextUtils.isEmpty(email)) {
            map.put("email", email);
        }
        // Without a known resume_id the request goes without one; success then stores the
        // resume_id from the reply.
        if (!TextUtils.isEmpty(UserInfo.resume_id)) {
            map.put("resume_id", UserInfo.resume_id);
        }
        KLog.e("map--" + map);
        presenter.doNetworkTask(Constants.EDIT_CV_PERSON_INFO, map);
    }

    private void submitIntent() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        // Sent even when null; in create mode, success has already stored the id returned by the
        // personal-info save.
        map.put("resume_id", UserInfo.resume_id);
        // Either a category id from the picker or the unchanged stored value (see initData).
        map.put("position", position);
        String title = et_profession_title.getText().toString().trim();
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        map.put("city", city);
        map.put("isjz", isjz);
        map.put("ismy", ismy + "");
        // A negotiable salary omits min and max entirely.
        if (ismy != 1) {
            map.put("min", min);
            map.put("max", max);
        }
        KLog.e("map--" + map);
        presenter.doNetworkTask(Constants.POST_CV_INTENT, map);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        // Both replies share the CommonBean shape. A non-success code from either ends the save,
        // so in create mode the intention is never sent after a failed personal-info save.
        CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        if (code != Constants.SUCCESS) {
            isLoading = false;
            dismissLoading();
            showToast(msg);
            return;
        }
        if (response.getUrl().equals(Constants.EDIT_CV_PERSON_INFO)) {
            // resume_id is stored in UserInfo before submitIntent so the intention targets the
            // resume just saved; isLoading stays true across the chain.
            String resume_id = bean.getData() == null ? null : bean.getData().getResume_id();
            if (!TextUtils.isEmpty(resume_id)) {
                UserInfo.resume_id = resume_id;
                SPUtils.setResumeId(this, resume_id);
            }
            submitIntent();
        } else if (response.getUrl().equals(Constants.POST_CV_INTENT)) {
            isLoading = false;
            dismissLoading();
            // Persists the current resume id again, which covers the edit path, where no
            // personal-info reply stored it.
            SPUtils.setResumeId(this, UserInfo.resume_id);
            showToast("保存成功");
            // Posts refresh events for any subscribers to resume and user-info changes.
            EventBus.getDefault().post(new CVRefrshEvent());
            EventBus.getDefault().post(new RefreshUserInfoEvent());//刷新用户信息
            // In create mode the resume screen opens and the personal-info screen is closed, so
            // going back does not return to that form.
            if (isCreate) {
                startActivity(new Intent(this, CVActivity.class));
                ActivityManager.getAppManager().finishActivity(CVPersonInfoActivity.class);
            }
            finish();
        }
    }

    @Override
    public void failed(BaseResponse response) {
        KLog.e(response.getResponseString());
        // Any failure unlocks saving; no message is shown.
        isLoading = false;
        dismissLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jobsSelect(JobsSelectEvent event) {
        if (event != null) {
            // A picked category replaces whatever position came from cvInfo, so an id is sent from
            // then on.
            position = event.getJobId();
            tv_profession.setText(event.getJobName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void salarySelect(SalarySelectEvent event) {
        if (event != null) {
            // isCheck marks the salary as negotiable; min and max are still taken but are not sent
            // in that case.
            ismy = event.isCheck() ? 1 : 0;
            min = event.getMin();
            max = event.getMax();
            showSalary();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void citySelect(CitySelectEvent event) {
        // Events from city picks on other screens, or with an empty name, are ignored.
        if (event != null && FROM.equals(event.getFrom()) && !TextUtils.isEmpty(event.getName())) {
            city = event.getName();
            tv_city.setText(city);
        }
    }
}
