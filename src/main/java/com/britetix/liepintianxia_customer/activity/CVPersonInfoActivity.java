/*
 * Screen for entering or editing the personal part of a résumé: name, sex, birth month, highest
 * education, month work began, job state, email, address and a round head photo. initData picks
 * the mode from the intent: with existing CV data the fields are prefilled and the button reads
 * 保存, otherwise it reads 下一步. In 下一步 mode a checked form is passed as extras to
 * JobsIntentActivity. In 保存 mode it is posted through PostPresenter, whose success and failed
 * callbacks are routed by request URL. Education options come from the intent or, when absent,
 * from a network request, and a chosen name is mapped back to its id by exact text match; photos
 * are picked or taken with PictureSelector, shown at once and uploaded as Base64.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.CVInfoBean;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.bean.JobsInfoBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.CVRefrshEvent;
import com.britetix.liepintianxia_customer.event.LoginSuccessEvent;
import com.britetix.liepintianxia_customer.event.RefreshUserInfoEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.EmojiExcludeFilter;
import com.britetix.liepintianxia_customer.utils.GlideUtils;
import com.britetix.liepintianxia_customer.utils.IMGBase64Utls;
import com.britetix.liepintianxia_customer.utils.PickerSetUtils;
import com.britetix.liepintianxia_customer.utils.SPUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.britetix.liepintianxia_customer.view.CustomImageSelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 简历个人信息
 */

public class CVPersonInfoActivity extends BaseActivity implements View.OnClickListener, PostView {
    @BindView(R.id.iv_user_logo)
    ImageView iv_user_logo;
    @BindView(R.id.tv_boy)
    TextView tv_boy;
    @BindView(R.id.tv_girl)
    TextView tv_girl;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.tv_star_work_day)
    TextView tv_star_work_day;
    @BindView(R.id.tv_work_state)
    TextView tv_work_state;
    @BindView(R.id.rl_birthday)
    RelativeLayout rl_birthday;
    @BindView(R.id.rl_education)
    RelativeLayout rl_education;
    @BindView(R.id.rl_star_work_day)
    RelativeLayout rl_star_work_day;
    @BindView(R.id.rl_work_state)
    RelativeLayout rl_work_state;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.tv_name_length)
    TextView tv_name_length;
    /**
     * Sends the three requests this screen makes (job info list, CV edit, head image upload) and
     * reports back through success or failed on this same object.
     */
    private PostPresenter presenter;
    /**
     * Education options with their ids. The intent extra replaces it in initData and the
     * JOBS_INFO_LIST response may replace it again; the save paths scan it to turn the displayed
     * education name into an id.
     */
    private List<JobsInfoBean.DataBean.EducationListBean> education_list = new ArrayList<>();
    /**
     * Display names only, fed to the education OptionPicker. Names are appended from
     * education_list and the list is never cleared, so each successful JOBS_INFO_LIST response
     * adds its names again.
     */
    private List<String> educationStrList = new ArrayList<>();
    /**
     * "0" for the boy button, "1" for the girl button; stays null until the user taps one or
     * setInitData prefills it, and checkInfo rejects a save while it is empty.
     */
    private String sex;
    /**
     * Set before a CV save request and cleared in success for that URL or in failed, so repeated
     * taps on 保存 show a toast instead of sending the request twice.
     */
    private boolean isLoading = false;

    @Override
    public int getLayout() {
        return R.layout.activity_cvperson_info;
    }

    @Override
    public void initView() {
        setTvTitle("个人信息");
        presenter = new PostPresenter(this);
        // setFilters replaces the whole filter array of each field, so the emoji filter becomes
        // the only input filter on the name and address fields.
        et_name.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
        et_address.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Unchecked cast of the serialized extra; the result is null when the caller passed no
        // "jobType", which leads to the network fetch below.
        education_list = (List<JobsInfoBean.DataBean.EducationListBean>) intent.getSerializableExtra("jobType");
        CVInfoBean.DataBean cvInfo = (CVInfoBean.DataBean) intent.getSerializableExtra("cvInfo");
        // The presence of cvInfo decides the mode, and the button text set here is what onClick
        // later compares against to choose between forwarding and saving.
        if (cvInfo != null) {
            setInitData(cvInfo);
            btn_save.setText("保存");
        } else {
            btn_save.setText("下一步");
        }

        // Only non-empty names go into the picker list, so an entry with a blank name cannot be
        // chosen and no blank row appears.
        if (education_list != null && education_list.size() > 0) {
            for (int i = 0; i < education_list.size(); i++) {
                String education_name = education_list.get(i).getName();
                if (!TextUtils.isEmpty(education_name)) {
                    educationStrList.add(education_name);
                }
            }
        }
        // The list is fetched only when the intent brought none. setInitData has already run by
        // then, so a prefilled education name shows only when the intent supplied the list.
        if (education_list == null || education_list.size() == 0) {
            getJobsInfoList();
        }
    }

    /**
     * Asks for the job info list with the two tokens; the answer arrives in success under
     * Constants.JOBS_INFO_LIST.
     */
    private void getJobsInfoList() {
        Map<String, Object> map = new HashMap<>();
        String access_token = AccessTokenUtils.getToken();
        String user_token = UserInfo.user_token;
        map.put("access_token", access_token);
        map.put("user_token", user_token);
        presenter.doNetworkTask(Constants.JOBS_INFO_LIST, map);
    }

    /**
     * Copies an existing CV into the form. Sex 0 maps to the boy button and any other value to the
     * girl button; the job state flag 0 maps to 已离职 and any other value to 在职, the same pairing
     * that submitPersonInfo reverses.
     */
    private void setInitData(CVInfoBean.DataBean cvInfo) {
        String name = cvInfo.getName();
        int sex = cvInfo.getSex();
        String birthday = cvInfo.getBirthday();
        int education_id = cvInfo.getEducation_id();
        String joinTime = cvInfo.getJoinTime();
        cvInfo.getPhone();
        int is = cvInfo.getIs();
        String email = cvInfo.getEmail();
        String address = cvInfo.getAddress();
        String education = cvInfo.getEducation();
        String headimg = cvInfo.getHeadimg();
        KLog.e("education_id--" + education_id);
        KLog.e("education--" + education);
        // Placeholder and error image follow sex: 0 gives the male icon, 1 the female icon, any
        // other value the gray camera icon. The second branch differs only in passing null instead
        // of the URL.
        if (!TextUtils.isEmpty(headimg)) {
            int dafaultId = R.drawable.icon_camera_gray;
            if (sex == 0) {
                dafaultId = R.drawable.icon_male;
            } else if (sex == 1) {
                dafaultId = R.drawable.icon_female;
            } else {
                dafaultId = R.drawable.icon_camera_gray;
            }
            GlideUtils.inToRoundImg(this, headimg, dafaultId, dafaultId, iv_user_logo);
        } else {
            int dafaultId = R.drawable.icon_camera_gray;
            if (sex == 0) {
                dafaultId = R.drawable.icon_male;
            } else if (sex == 1) {
                dafaultId = R.drawable.icon_female;
            } else {
                dafaultId = R.drawable.icon_camera_gray;
            }
            GlideUtils.inToRoundImg(this, null, dafaultId, dafaultId, iv_user_logo);
        }
        if (!TextUtils.isEmpty(name)) {
            et_name.setText(name);
            // Sets the counter directly because the TextWatcher is added later in setListener;
            // here the untrimmed length is shown.
            tv_name_length.setText(name.length() + "");
        }
        // Only the selected button is restyled; the other keeps whatever style it already has.
        // this.sex becomes "1" for every value but 0.
        if (sex == 0) {
            tv_boy.setBackgroundResource(R.drawable.text_view_blue_frame_bg);
            tv_boy.setTextColor(getResources().getColor(R.color.application_theme_blue));
            this.sex = "0";
        } else {
            tv_girl.setBackgroundResource(R.drawable.text_view_blue_frame_bg);
            tv_girl.setTextColor(getResources().getColor(R.color.application_theme_blue));
            this.sex = "1";
        }
        tv_birthday.setText(birthday);
        // Matches by id, not name; if no entry has education_id, tv_education stays empty and
        // checkInfo will ask for it.
        if (education_list != null && education_list.size() > 0) {
            for (int i = 0; i < education_list.size(); i++) {
                JobsInfoBean.DataBean.EducationListBean abean = education_list.get(i);
                String education_name = abean.getName();
                if (abean.getEducation_id() == education_id) {
                    tv_education.setText(education_name);
                }
            }
        }
        tv_star_work_day.setText(joinTime);
        // Only 0 shows as 已离职; e.g. is = 1 or is = 2 both show 在职.
        if (is == 0) {
            tv_work_state.setText("已离职");
        } else {
            tv_work_state.setText("在职");
        }
        if (!TextUtils.isEmpty(email)) {
            et_email.setText(email);
        }
        if (!TextUtils.isEmpty(address)) {
            et_address.setText(address);
        }
    }

    @Override
    public void setListener() {
        iv_user_logo.setOnClickListener(this);
        tv_boy.setOnClickListener(this);
        tv_girl.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        rl_education.setOnClickListener(this);
        rl_star_work_day.setOnClickListener(this);
        rl_work_state.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        // Keeps the length counter in step with the name field on every edit.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count uses the trimmed text, e.g. " Li " shows 2, matching the trimmed name
                // that checkInfo measures.
                String name = s.toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    tv_name_length.setText(name.length() + "");
                } else {
                    tv_name_length.setText("0");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_logo:
                // Storage permission is a runtime check only from API 23; earlier versions go
                // straight to the photo dialog.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] mPermissionList = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    for (int i = 0; i < mPermissionList.length; i++) {
                        // When not granted, the permission is requested with code 101 and this tap
                        // ends there, so the photo dialog opens only on a tap after the permission
                        // is held.
                        if (checkSelfPermission(mPermissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(mPermissionList, 101);
                            return;
                        } else {
                            takeImg();
                        }
                    }
                } else {
                    takeImg();
                }
                break;
            // Highlights the boy button, grays the girl button and records "0"; the girl case
            // below mirrors this with "1".
            case R.id.tv_boy:
                tv_boy.setBackgroundResource(R.drawable.text_view_blue_frame_bg);
                tv_boy.setTextColor(getResources().getColor(R.color.application_theme_blue));
                tv_girl.setBackgroundResource(R.drawable.text_view_bg_gray);
                tv_girl.setTextColor(getResources().getColor(R.color.home_empty_color));
                sex = "0";
                break;
            case R.id.tv_girl:
                tv_boy.setBackgroundResource(R.drawable.text_view_bg_gray);
                tv_boy.setTextColor(getResources().getColor(R.color.home_empty_color));
                tv_girl.setBackgroundResource(R.drawable.text_view_blue_frame_bg);
                tv_girl.setTextColor(getResources().getColor(R.color.application_theme_blue));
                sex = "1";
                break;
            // Birthday is kept as year-month text. When set, e.g. "1990-05", it splits into "1990"
            // and "05", parsed to 1990 and 5, and those open the picker at that month.
            case R.id.rl_birthday:
                DatePicker picker_birthday = new DatePicker(this, DateTimePicker.YEAR_MONTH);
                String birthdayStr = tv_birthday.getText().toString().trim();
                if (!TextUtils.isEmpty(birthdayStr)) {
                    String[] yearMonth = birthdayStr.split("-");
                    // parseInt expects the year-month text that this picker or the CV data wrote;
                    // other text in tv_birthday would fail to parse here.
                    PickerSetUtils.setDatePicker(picker_birthday, this, "birthday", Integer.parseInt(yearMonth[0]), Integer.parseInt(yearMonth[1]));
                } else {
                    PickerSetUtils.setDatePicker(picker_birthday, this, "birthday");
                }
                picker_birthday.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        // Writes the picked year and month back joined by "-", the same form the
                        // split above reads.
                        tv_birthday.setText(year + "-" + month);
                    }
                });
                picker_birthday.show();
                break;
            // An empty name list means the job info request has not filled it yet, so the user is
            // told data is loading rather than shown an empty picker.
            case R.id.rl_education:
                if (educationStrList != null && educationStrList.size() > 0) {
                    String[] educationNames = new String[educationStrList.size()];
                    educationStrList.toArray(educationNames);
                    OptionPicker picker = new OptionPicker(this, educationNames);
                    // The current text is handed over so the picker can open on the option already
                    // shown.
                    PickerSetUtils.setPicker(picker, this, tv_education.getText().toString().trim());
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String option) {
                            tv_education.setText(option);
                        }
                    });
                    picker.show();
                } else {
                    showToast("数据加载中...");
                }
                break;
            // Same year-month flow as the birthday picker, stored in tv_star_work_day and sent as
            // joinTime.
            case R.id.rl_star_work_day:
                DatePicker picker = new DatePicker(this, DateTimePicker.YEAR_MONTH);
                String workDayStr = tv_star_work_day.getText().toString().trim();
                if (!TextUtils.isEmpty(workDayStr)) {
                    String[] yearMonth = workDayStr.split("-");
                    PickerSetUtils.setDatePicker(picker, this, "workDay", Integer.parseInt(yearMonth[0]), Integer.parseInt(yearMonth[1]));
                } else {
                    PickerSetUtils.setDatePicker(picker, this, "workDay");
                }
                picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        tv_star_work_day.setText(year + "-" + month);
                    }
                });
                picker.show();
                break;
            case R.id.rl_work_state:
                // Only these two texts can be chosen; submitPersonInfo turns them into the is flag
                // 1 or 0.
                String[] workStates = new String[]{"在职", "已离职"};
                OptionPicker optionPicker = new OptionPicker(this, workStates);
                PickerSetUtils.setPicker(optionPicker, this, tv_work_state.getText().toString());
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String option) {
                        tv_work_state.setText(option);
                    }
                });
                optionPicker.show();
                break;
            // checkInfo runs first for both modes; the button text set in initData then picks
            // forwarding (下一步) or saving (保存).
            case R.id.btn_save:
                if (checkInfo())
                    if ("下一步".equals(btn_save.getText().toString().trim())) {
                        //个人信息，提交求职意向
                        String name = et_name.getText().toString().trim();
                        String birthday = tv_birthday.getText().toString().trim();
                        String education = tv_education.getText().toString().trim();
                        String workDay = tv_star_work_day.getText().toString().trim();
                        String workState = tv_work_state.getText().toString().trim();
                        String address = et_address.getText().toString().trim();
                        // Forwards the form to the job intention screen instead of saving it here;
                        // this screen stays open underneath.
                        Intent intent = new Intent(this, JobsIntentActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("sex", sex);
                        intent.putExtra("birthday", birthday);
                        // The education id goes under the key "eduction" only when a list entry's
                        // name equals the shown text; when several match, the last one wins, and
                        // with no match the extra is absent.
                        if (education_list != null && education_list.size() > 0) {
                            for (int i = 0; i < education_list.size(); i++) {
                                JobsInfoBean.DataBean.EducationListBean abean = education_list.get(i);
                                int education_id = abean.getEducation_id();
                                if (education.equals(abean.getName())) {
                                    intent.putExtra("eduction", education_id + "");
                                }
                            }
                        }
                        intent.putExtra("workDay", workDay);
                        intent.putExtra("workState", workState);
                        intent.putExtra("address", address);
                        intent.putExtra("email", et_email.getText().toString().trim());
                        // No request is sent in this mode, so isLoading is not touched.
                        startActivity(intent);
                    } else {
                        // Guard against double submit; the flag is reset only by the response for
                        // this request or by failed.
                        if (!isLoading) {
                            isLoading = true;
                            //提交个人信息，finish
                            showLoading();
                            submitPersonInfo();
                        } else {
                            showToast("数据提交中...");
                        }
                    }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with its own toast. Name must be at least
     * two characters after trimming and address at least four, e.g. a two-character city name is
     * rejected; email is optional.
     */
    private boolean checkInfo() {
        String name = et_name.getText().toString().trim();
        String birthday = tv_birthday.getText().toString().trim();
        String education = tv_education.getText().toString().trim();
        String workDay = tv_star_work_day.getText().toString().trim();
        String workState = tv_work_state.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("姓名不能为空");
            return false;
        }
        if (name.length() < 2) {
            showToast("姓名不能低于两个字");
            return false;
        }
        if (TextUtils.isEmpty(sex)) {
            showToast("请选择性别");
            return false;
        }
        if (TextUtils.isEmpty(birthday)) {
            showToast("请选择出生年月");
            return false;
        }
        if (TextUtils.isEmpty(education)) {
            showToast("请选择最高学历");
            return false;
        }
        if (TextUtils.isEmpty(workDay)) {
            showToast("请选择参加工作时间");
            return false;
        }
        if (TextUtils.isEmpty(workState)) {
            showToast("请选择求职状态");
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            showToast("请填写现居住地");
            return false;
        }
        if (address.length() < 4) {
            showToast("居住地不能低于四个字");
            return false;
        }
        return true;
    }

    /**
     * Builds the CV edit request from the current field texts plus stored user data and posts it
     * to Constants.EDIT_CV_PERSON_INFO; the reply is handled in success.
     */
    private void submitPersonInfo() {
        String name = et_name.getText().toString().trim();
        String birthday = tv_birthday.getText().toString().trim();
        String star_work_day = tv_star_work_day.getText().toString().trim();
        String work_state = tv_work_state.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        String access_token = AccessTokenUtils.getToken();
        String user_token = UserInfo.user_token;
        String user_id = UserInfo.user_id;
        map.put("access_token", access_token);
        map.put("user_token", user_token);
        map.put("user_id", user_id);
        map.put("name", name);
        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("joinTime", star_work_day);
        // Reverses the display text to the flag: 已离职 gives "0", 在职 gives "1", and any other text
        // falls back to "0".
        if ("已离职".equals(work_state)) {
            map.put("is", "0");
        } else if ("在职".equals(work_state)) {
            map.put("is", "1");
        } else {
            map.put("is", "0");
        }
        String education = tv_education.getText().toString().trim();
        // education_id is sent only if the shown name matches a list entry exactly; otherwise the
        // key is left out of the request.
        if (education_list != null && education_list.size() > 0) {
            for (int i = 0; i < education_list.size(); i++) {
                JobsInfoBean.DataBean.EducationListBean abean = education_list.get(i);
                int education_id = abean.getEducation_id();
                if (education.equals(abean.getName())) {
                    map.put("education_id", education_id + "");
                }
            }
        }
        // Phone is taken from UserInfo, not from the CV data passed in, and is sent whatever the
        // form shows.
        String phone = UserInfo.phone;
        map.put("phone", phone);
        map.put("address", address);
        // Email is optional, so an empty value leaves the key out rather than sending an empty
        // string.
        if (!TextUtils.isEmpty(email)) {
            map.put("email", email);
        }
        // resume_id is included only once one is known, either from earlier state or from a
        // previous save response below.
        if (!TextUtils.isEmpty(UserInfo.resume_id)) {
            map.put("resume_id", UserInfo.resume_id);
        }
        KLog.e("map--" + map);
        presenter.doNetworkTask(Constants.EDIT_CV_PERSON_INFO, map);
    }

    /**
     * Routes each reply by the URL it was sent to; each branch parses its own bean and treats code
     * == Constants.SUCCESS as success, otherwise showing the server message.
     */
    @Override
    public void success(BaseResponse response) {
        if (response.getUrl().equals(Constants.JOBS_INFO_LIST)) {
            JobsInfoBean jobsInfoBean = new Gson().fromJson(response.getResponseString(), JobsInfoBean.class);
            int code = jobsInfoBean.getCode();
            String msg = jobsInfoBean.getMsg();
            if (code == Constants.SUCCESS) {
                // Caches the raw response string before parsing out the list, so the whole reply
                // is stored, not just the education part.
                SPUtils.setJobsInfoList(this, response.getResponseString());
                // Replaces the list that the save paths use to look up ids; names are then
                // appended to the picker list, which already holds any earlier names.
                education_list = jobsInfoBean.getData().getEducation_list();
                if (education_list != null && education_list.size() > 0) {
                    for (int i = 0; i < education_list.size(); i++) {
                        String education_name = education_list.get(i).getName();
                        if (!TextUtils.isEmpty(education_name)) {
                            educationStrList.add(education_name);
                        }
                    }
                }
            } else {
                showToast(msg);
            }
        } else if (response.getUrl().equals(Constants.EDIT_CV_PERSON_INFO)) {
            // The flag and loading view are cleared before parsing, so the button is usable again
            // whether the save succeeded or not.
            isLoading = false;
            dismissLoading();
            KLog.e(response.getResponseString());
            CommonBean myResumeBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = myResumeBean.getCode();
            String msg = myResumeBean.getMsg();
            if (code == Constants.SUCCESS) {
                String resume_id = myResumeBean.getData().getResume_id();
                KLog.e("resume_id--" + resume_id);
                // CVActivity opens only when the reply carries a resume_id, which is also kept in
                // UserInfo and stored through SPUtils. The toast, both refresh events and finish
                // run on every success.
                if (!TextUtils.isEmpty(resume_id)) {
                    UserInfo.resume_id = resume_id;
                    SPUtils.setResumeId(this, resume_id);
                    startActivity(new Intent(this, CVActivity.class));
                }
                showToast("保存成功");
                EventBus.getDefault().post(new CVRefrshEvent());
                EventBus.getDefault().post(new RefreshUserInfoEvent());//刷新用户信息
                finish();
            } else {
                showToast(msg);
            }
        } else if (response.getUrl().equals(Constants.UPLOAD_HEAD_IMG)) {
            KLog.e(response.getResponseString());
            // Head upload reply uses the same CommonBean; on success the new image URL is kept
            // both in UserInfo and in the "userInfo" preferences.
            CommonBean myResumeBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = myResumeBean.getCode();
            String msg = myResumeBean.getMsg();
            if (code == Constants.SUCCESS) {
                showToast("上传成功");
                String headimg = myResumeBean.getData().getHeadimg();
                SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                if (!TextUtils.isEmpty(headimg)) {
                    UserInfo.headimg = headimg;
                    edit.putString("headimg", headimg);
                }
                // commit writes synchronously on this thread; it runs even when headimg is empty,
                // in which case nothing was changed.
                edit.commit();
                LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent();
                // A LoginSuccessEvent is posted so subscribers elsewhere can pick up the new head
                // image.
                EventBus.getDefault().post(loginSuccessEvent);
                // The picture cache directory is deleted only after a successful upload; a failed
                // upload leaves it in place.
                PictureFileUtils.deleteCacheDirFile(this);
            } else {
                showToast(msg);
            }
        }
    }

    /**
     * Opens the choose-or-shoot dialog, whose two callbacks lead to takePhoto or pickPhoto. It is
     * skipped while the activity is finishing, since showing a dialog on a finishing activity can
     * throw.
     */
    private void takeImg() {
        CustomImageSelectDialog dialog = new CustomImageSelectDialog(this);
        dialog.setOnOkListener(new CustomImageSelectDialog.OnOkListener() {
            @Override
            public void onTake() {
                takePhoto();
            }

            @Override
            public void onPick() {
                pickPhoto();
            }
        });
        if (!CVPersonInfoActivity.this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Gallery selection with a 1:1 crop and compression; the result returns to onActivityResult
     * under PictureConfig.CHOOSE_REQUEST.
     */
    private void pickPhoto() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")// 拍照保存图片格式后缀

                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .compress(true)// 是否压缩
                .enableCrop(true)// 是否裁剪
                .withAspectRatio(1, 1)// 裁剪比例 1:1
                .isGif(false)// 是否显示gif图片
                .compressSavePath("/sdcard/Pictures/")//压缩图片保存地址
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Camera capture with the same crop and compression settings and the same request code, so
     * onActivityResult handles both sources alike.
     */
    private void takePhoto() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .compress(true)// 是否压缩
                .enableCrop(true)// 是否裁剪
                .withAspectRatio(1, 1)// 裁剪比例
                .isGif(false)// 是否显示gif图片
                .compressSavePath("/sdcard/Pictures/")//压缩图片保存地址
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user cancelling, is ignored and the current
        // photo stays.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : images) {
                        KLog.e("压缩---->" + media.getCompressPath());
                        KLog.e("原图---->" + media.getPath());
                        KLog.e("裁剪---->" + media.getCutPath());
                        // Each returned item is shown at once from its compressed local path and
                        // then uploaded; the preview stays even if the upload later fails.
                        GlideUtils.inToRoundImgByWholePath(CVPersonInfoActivity.this, media.getCompressPath(), R.drawable.icon_camera_gray, R.drawable.icon_camera_gray, iv_user_logo);
                        uploadHeadImg(media.getCompressPath());
                    }
                    break;
            }
    }

    /**
     * An empty path ends with a toast and no request, which covers an item that came back without
     * a compressed path.
     */
    private void uploadHeadImg(String path) {
        if (TextUtils.isEmpty(path)) {
            showToast("未获取到图片路径");
            return;
        }
        // The whole image file is encoded to Base64 and sent as one map value in the upload
        // request.
        String image = IMGBase64Utls.imageToBase64(path);
        Map<String, Object> map = new HashMap<>();
        String access_token = AccessTokenUtils.getToken();
        String user_token = UserInfo.user_token;
        String user_id = UserInfo.user_id;
        map.put("access_token", access_token);
        map.put("user_token", user_token);
        map.put("user_id", user_id);
        map.put("image", image);
        presenter.doNetworkTask(Constants.UPLOAD_HEAD_IMG, map);
    }

    /**
     * Runs for every request URL, so a failed head upload or list fetch also clears isLoading and
     * hides the loading view; the only other effect is logging the response.
     */
    @Override
    public void failed(BaseResponse response) {
        KLog.e(response.getResponseString());
        isLoading = false;
        dismissLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with a name entered finishes the screen directly and consumes the key. With an
        // empty name the key goes on to the default handling, which closes the screen too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String name = et_name.getText().toString().trim();
            if (!TextUtils.isEmpty(name)) {
                finish();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
