/*
 * Lets the user create, edit or delete one work-experience entry of a resume. initData fills the
 * form from an optional entry passed in the intent. Date pickers fill the two dates, and a
 * separate editor screen fills the description and reports back through a CVEditInfoEvent handled
 * by cvPersonInfoResult. Save runs checkInfo and then submitWorkExperience; delete asks for
 * confirmation and then calls deleteWorkExperience. Both send a parameter map through
 * PostPresenter, whose success callback parses the reply and, on success, posts CVRefrshEvent and
 * closes the screen. experienceId decides whether delete is offered and whether a save carries an
 * id.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DateTimePicker;

import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.CVInfoBean;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.CVEditInfoEvent;
import com.britetix.liepintianxia_customer.event.CVRefrshEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.EmojiExcludeFilter;
import com.britetix.liepintianxia_customer.utils.PickerSetUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.britetix.liepintianxia_customer.view.CommonDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工作经历界面
 */
public class WorkExperienceActivity extends BaseActivity implements View.OnClickListener, PostView {

    @BindView(R.id.tv_next)
    TextView tv_next;//下一步

    @BindView(R.id.et_com_name)
    EditText et_com_name;//公司名称

    @BindView(R.id.tv_name_length)
    TextView tv_name_length;//公司名称字数

    @BindView(R.id.et_profession_name)
    EditText et_profession_name;//职位名称

    @BindView(R.id.tv_start_time)
    TextView tv_start_time;//在职起始时间

    @BindView(R.id.tv_end_time)
    TextView tv_end_time;//在职结束时间

    @BindView(R.id.tv_work_desc)
    TextView tv_work_desc;//工作职责

    @BindView(R.id.btn_delete)
    Button btn_delete;

    @BindView(R.id.btn_save)
    Button btn_save;

    /**
     * Created in initView with this activity as its view, so results of every request come back to
     * success or failed below.
     */
    private PostPresenter presenter;
    /**
     * Set when a save request starts and cleared when any response or failure arrives; the save
     * button ignores taps while it is true.
     */
    private boolean isLoading = false;
    /**
     * Server id of the entry being edited, taken from the intent; it stays null for a new entry.
     * It controls whether the delete button shows and whether "id" is sent on save.
     */
    private String experienceId;
    /**
     * Description actually sent as "cont"; it is set from the intent entry or from the editor
     * event, not read back from tv_work_desc.
     */
    private String workDesc;
    /**
     * Both stay 0 until the start picker returns a value; the end picker uses them only when both
     * are above 0.
     */
    private int startYearOrMonth;//开始的年或月
    private int startMonthOrDay;//开始的月或日
    /**
     * Filled by the end picker; the start picker uses them only when both are above 0.
     */
    private int endYearOrMonth;
    private int endMonthOrDay;

    @Override
    public int getLayout() {
        return R.layout.activity_work_experience;
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        //禁止输入emoji表情
        et_com_name.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
        et_profession_name.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing "data" extra yields null, which means a new entry is being added.
        CVInfoBean.DataBean.ExperienceListBean workExpereince = (CVInfoBean.DataBean.ExperienceListBean) intent.getSerializableExtra("data");
        // Defaults to false, so the next link stays visible unless the caller asks to hide it.
        boolean hintNext = intent.getBooleanExtra("hintNext", false);
        //如果不为空，表示是编辑
        if (workExpereince != null) {
            String comName = workExpereince.getCompany();//公司名称
            String title = workExpereince.getTitle();//职位名称
            String startTime = workExpereince.getStart_time();
            String endTime = workExpereince.getEnd_time();
            String cont = workExpereince.getCont();

            experienceId = workExpereince.getId();
            workDesc = cont;

            if (!TextUtils.isEmpty(comName)) {
                et_com_name.setText(comName);
                tv_name_length.setText(comName.length() + "");
            }
            et_profession_name.setText(title);
            tv_start_time.setText(startTime);
            tv_end_time.setText(endTime);
            tv_work_desc.setText(cont);
        }
        //判断删除按钮和下一步按钮的显示
        if (!TextUtils.isEmpty(experienceId)) btn_delete.setVisibility(View.VISIBLE);
        else btn_delete.setVisibility(View.GONE);

        if (hintNext) {
            tv_next.setVisibility(View.GONE);
        } else {
            tv_next.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListener() {
        tv_next.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_work_desc.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        et_com_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts trimmed text, so "  ab " shows 2 and blank input shows 0.
                String trim = s.toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    tv_name_length.setText(trim.length() + "");
                } else {
                    tv_name_length.setText("0");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete://删除
                // Deletion runs only from the dialog's OK callback; dismissing the dialog leaves
                // the entry untouched.
                CommonDialog dialog = new CommonDialog(WorkExperienceActivity.this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContent("您确定要删除该条工作经历吗？");
                dialog.setOnOkListener(new CommonDialog.OnOkListener() {
                    @Override
                    public void onOk() {
                        dialog.dismiss();
                        // The loading indicator is shown before the request and is dismissed in
                        // success or failed.
                        showLoading();
                        deleteWorkExperience();
                    }
                });
                dialog.show();
                break;
            case R.id.btn_save://保存
                // Validation runs first; the isLoading check then drops repeat taps while a save
                // is still pending.
                if (!checkInfo()) return;
                if (!isLoading) {
                    submitWorkExperience();
                }
                break;
            case R.id.tv_work_desc://工作描述
                // The "workDesc" tag is what cvPersonInfoResult matches to accept the returned
                // text.
                getCVEditPersonInfo(getResources().getString(R.string.work_experience_work_desc_hint), tv_work_desc.getText().toString().trim(), "workDesc");
                break;
            case R.id.tv_end_time://在职结束日期
                // The current year and month are formatted as "yyyy" and "MM" and then parsed to
                // ints, so a month string such as "03" becomes 3.
                Date date = new Date(System.currentTimeMillis());
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");//设置年份
                SimpleDateFormat monthFormat = new SimpleDateFormat("MM");//设置月份
                String dateYear = yearFormat.format(date);
                String dateMonth = monthFormat.format(date);
                //只选择年月
                DatePicker datePicker = new DatePicker(this, DateTimePicker.YEAR_MONTH);
                String endTime = tv_end_time.getText().toString().trim();
                // If a start was picked, its year and month are passed along with the current year
                // and month. Otherwise, existing end text in "year-month" form is split on '-' and
                // passed. If neither applies, the picker gets the plain setup.
                if (startYearOrMonth > 0 && startMonthOrDay > 0) {
                    PickerSetUtils.setDatePicker(datePicker, this, "workDay", startYearOrMonth, startMonthOrDay, Integer.parseInt(dateYear), Integer.parseInt(dateMonth));
                } else if (!TextUtils.isEmpty(endTime)) {
                    String[] split = endTime.split("-");
                    PickerSetUtils.setDatePicker(datePicker, this, "workDay", Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                } else {
                    PickerSetUtils.setDatePicker(datePicker, this, "workDay");
                }
                // The picked values go back both to the label and to the ints, so a later start
                // pick can use them.
                datePicker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        tv_end_time.setText(year + "-" + month);
                        endYearOrMonth = Integer.parseInt(year);
                        endMonthOrDay = Integer.parseInt(month);
                    }
                });
                datePicker.show();
                break;
            case R.id.tv_start_time://在职开始日期
                DatePicker startDatePicker = new DatePicker(this, DateTimePicker.YEAR_MONTH);
                String startTime = tv_start_time.getText().toString().trim();
                // Mirrors the end picker: with an end already picked, it passes the fixed 1969, 1
                // and the chosen end year and month; otherwise it falls back to the existing text
                // or the plain setup.
                if (endYearOrMonth > 0 && endMonthOrDay > 0) {
                    PickerSetUtils.setDatePicker(startDatePicker, this, "workDay", 1969, 1, endYearOrMonth, endMonthOrDay);
                } else if (!TextUtils.isEmpty(startTime)) {
                    String[] split = startTime.split("-");
                    PickerSetUtils.setDatePicker(startDatePicker, this, "workDay", Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                } else {
                    PickerSetUtils.setDatePicker(startDatePicker, this, "workDay");
                }
                startDatePicker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        tv_start_time.setText(year + "-" + month);
                        startYearOrMonth = Integer.parseInt(year);
                        startMonthOrDay = Integer.parseInt(month);
                    }
                });
                startDatePicker.show();
                break;
            // Moves on to the education screen and closes this one without saving the form.
            case R.id.tv_next://下一步
                Intent intent = new Intent(WorkExperienceActivity.this, EducationExperienceActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 删除工作经历
     */
    private void deleteWorkExperience() {
        // Names the entry by its id together with the resume id and both tokens.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("id", experienceId);
        params.put("resume_id", UserInfo.resume_id);
        presenter.doNetworkTask(Constants.DELETE_WORK_EXPERIENCE, params);
    }

    /**
     * 检查填写的内容
     */
    private boolean checkInfo() {
        // Checks run in order and the first failure shows a toast and returns false. Company must
        // be non-empty and at least 4 characters after trimming, so "AB Co" passes. Title needs at
        // least 2 characters, both dates must be set, and the description must be non-empty.
        String comName = et_com_name.getText().toString().trim();
        String professionName = et_profession_name.getText().toString().trim();
        String startTime = tv_start_time.getText().toString().trim();
        String endTime = tv_end_time.getText().toString().trim();
        // This local shadows the field and tests the label text, not the value that will be sent.
        String workDesc = tv_work_desc.getText().toString().trim();

        if (TextUtils.isEmpty(comName)) {
            showToast(R.string.work_experience_com_name_hint);
            return false;
        }
        if (comName.length() < 4) {
            showToast("公司名称不能低于四个字");
            return false;
        }
        if (TextUtils.isEmpty(professionName)) {
            showToast(R.string.work_experience_profession_name_hint);
            return false;
        }
        if (professionName.length() < 2) {
            showToast("职位名称不能低于两个字");
            return false;
        }
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            showToast("请填写在职时间");
            return false;
        }
        if (TextUtils.isEmpty(workDesc)) {
            showToast(R.string.work_experience_work_desc_hint);
            return false;
        }
        return true;
    }

    /**
     * 提交经历信息
     */
    private void submitWorkExperience() {
        // Set before the request so further save taps are ignored until a response resets it.
        isLoading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("resume_id", UserInfo.resume_id);
        params.put("company", et_com_name.getText().toString().trim());
        params.put("title", et_profession_name.getText().toString().trim());
        params.put("start_time", tv_start_time.getText().toString().trim());
        params.put("end_time", tv_end_time.getText().toString().trim());
        params.put("cont", workDesc);
        // The id is added only when editing an existing entry; a new entry is posted without it.
        if (!TextUtils.isEmpty(experienceId)) {
            params.put("id", experienceId);
        }
        presenter.doNetworkTask(Constants.POST_WORK_EXPERIENCE, params);
    }

    @Override
    public void success(BaseResponse response) {
        // The indicator is dismissed for any url before the reply is dispatched on the request
        // url.
        dismissLoading();
        if (response.getUrl().equals(Constants.POST_WORK_EXPERIENCE)) {
            isLoading = false;
            // The reply is parsed as a CommonBean; a code equal to Constants.SUCCESS counts as
            // saved, and any other code shows the server message.
            CommonBean commonBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            if (code == Constants.SUCCESS) {
                showToast("保存成功");
                // The refresh event is posted before finish so listeners can reload the resume.
                EventBus.getDefault().post(new CVRefrshEvent());
                finish();
            } else {
                showToast(msg);
            }
        } else if (response.getUrl().equals(Constants.DELETE_WORK_EXPERIENCE)) {
            KLog.e(response.getResponseString());
            isLoading = false;
            CommonBean commonBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            if (code == Constants.SUCCESS) {
                showToast("删除成功");
                EventBus.getDefault().post(new CVRefrshEvent());
                finish();
            } else {
                showToast(msg);
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // Failure only resets state, without a message, so the form stays filled for another try.
        isLoading = false;
        dismissLoading();
    }

    /**
     * 编辑简历信息
     */
    private void getCVEditPersonInfo(String hint, String content, String from) {
        // The editor receives the hint, the current text and the tag; its result comes back as a
        // CVEditInfoEvent, not as an activity result.
        Intent intent = new Intent(WorkExperienceActivity.this, CVPersonInfoEditActivity.class);
        intent.putExtra("hint", hint);
        intent.putExtra("content", content);
        intent.putExtra("from", from);
        startActivity(intent);
    }

    /**
     * 获取返回的内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cvPersonInfoResult(CVEditInfoEvent event) {
        if (event != null) {
            String content = event.getContent();
            String from = event.getFrom();
            //赋值工作内容简介
            if ("workDesc".equals(from) && !TextUtils.isEmpty(content)) {
                workDesc = content;
                tv_work_desc.setText(content);
            }
        }
    }
}
