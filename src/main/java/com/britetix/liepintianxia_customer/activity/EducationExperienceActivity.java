/*
 * Lets the user add, edit or delete one education entry of a résumé. initData fills the form from
 * the entry passed in the intent and builds the degree options from cached JSON. Clicks on the
 * form open the degree and date pickers, or validate the form with checkInfo and send a save or
 * delete request through PostPresenter. Both results come back to success, which tells the résumé
 * page to refresh and closes the screen. The picked start and end dates are kept as ints so each
 * date picker can be bounded by the other.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.CVInfoBean;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.bean.JobsInfoBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.CVRefrshEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.EmojiExcludeFilter;
import com.britetix.liepintianxia_customer.utils.PickerSetUtils;
import com.britetix.liepintianxia_customer.utils.SPUtils;
import com.britetix.liepintianxia_customer.view.CommonDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the PostView for its own presenter, so network results return through success and
 * failed, and as the one click listener for every button and picker row.
 */
public class EducationExperienceActivity extends BaseActivity implements PostView ,View.OnClickListener{

    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.et_school_name)
    EditText et_school_name;
    @BindView(R.id.tv_name_length)
    TextView tv_name_length;
    @BindView(R.id.rl_degree)
    RelativeLayout rl_degree;
    @BindView(R.id.tv_degree)
    TextView tv_degree;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.rl_major)
    RelativeLayout rl_major;
    @BindView(R.id.et_major)
    EditText et_major;
    @BindView(R.id.btn_delete)
    Button btn_delete;
    @BindView(R.id.btn_save)
    Button btn_save;
    private PostPresenter presenter;
    /**
     * Id of the entry being edited. When it is non-empty the delete button is shown and the save
     * request carries it as id. When it is empty the save is sent without an id.
     */
    private String educationId;
    /**
     * Degree options parsed from the cached JSON. Only their non-empty names are copied into
     * educationStrList, which feeds the degree picker.
     */
    private List<JobsInfoBean.DataBean.EducationListBean> education_list=new ArrayList<>();
    private List<String> educationStrList=new ArrayList<>();
    /**
     * Year and month last picked for the start date. They stay 0 until the start picker is used on
     * this screen, so the times loaded in initData do not set them.
     */
    private int startYearOrMonth;
    private int startMonthOrDay;
    /**
     * Year and month last picked for the end date. They also stay 0 until the end picker is used
     * here.
     */
    private int endYearOrMonth;
    private int endMonthOrDay;
    /**
     * True from submitEducationExperience until success or failed handles the reply. A save click
     * while it is true is ignored.
     */
    private boolean isLoading=false;

    @Override
    public int getLayout() {
        return R.layout.activity_education_experience;
    }

    @Override
    public void initView() {
        setTvTitle("教育经历");
        presenter=new PostPresenter(this);
        //EditText设置过滤表情
        et_school_name.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
        et_major.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
    }

    @Override
    public void initData() {
        Intent intent=getIntent();
        CVInfoBean.DataBean.EducationListBean educationBean=(CVInfoBean.DataBean.EducationListBean)intent.getSerializableExtra("data");
        educationId = intent.getStringExtra("educationId");
        boolean hintNext = intent.getBooleanExtra("hintNext", false);
        //读取缓存的学历选项列表
        String jobsInfoList = SPUtils.getJobsInfoList(this);
        if (!TextUtils.isEmpty(jobsInfoList)){
            Gson gson=new Gson();
            JobsInfoBean jobsInfoBean=gson.fromJson(jobsInfoList,JobsInfoBean.class);
            education_list = jobsInfoBean.getData().getEducation_list();
            if (education_list!=null&&education_list.size()>0){
                for (int i = 0; i < education_list.size(); i++) {
                    String education = education_list.get(i).getName();
                    if (!TextUtils.isEmpty(education)){
                        educationStrList .add(education);
                    }

                }
            }
        }
        // The entry is only present when editing. Text fields are filled only when non-empty,
        // while both times are set even if they are null.
        if (educationBean!=null){
            //初始化编辑教育经历信息显示
            String school = educationBean.getSchool();
            String education = educationBean.getEducation();
            String major = educationBean.getMajor();
            String start_time = educationBean.getStart_time();
            String end_time = educationBean.getEnd_time();
            if (!TextUtils.isEmpty(school)){
                et_school_name.setText(school);
                // The counter here uses the untrimmed length, while the watcher below counts the
                // trimmed text.
                tv_name_length.setText(school.length()+"");
            }
            // A missing education leaves the field blank.
            if (!TextUtils.isEmpty(education)){
                tv_degree.setText(education);
            }
            if (!TextUtils.isEmpty(major)){
                et_major.setText(major);
            }
            tv_start_time.setText(start_time);
            tv_end_time.setText(end_time);

        }
        // Delete only makes sense for an existing entry, so the button depends on educationId.
        if (!TextUtils.isEmpty(educationId)){
            btn_delete.setVisibility(View.VISIBLE);
        }else
            btn_delete.setVisibility(View.GONE);

        // Callers pass hintNext as true to hide the link to the next résumé step.
        if (hintNext)
            tv_next.setVisibility(View.GONE);
        else
            tv_next.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListener() {
         tv_next.setOnClickListener(this);
         rl_degree.setOnClickListener(this);
         tv_start_time.setOnClickListener(this);
         tv_end_time.setOnClickListener(this);
         btn_delete.setOnClickListener(this);
         btn_save.setOnClickListener(this);
        //学校名称输入字数显示
        et_school_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count is taken after trimming, so "  ab " shows 2, and blank input shows 0.
                String schoolName = editable.toString().trim();
                if (!TextUtils.isEmpty(schoolName)) {
                    int length = schoolName.length();
                    tv_name_length.setText(length+"");
                }else {
                    tv_name_length.setText("0");
                }
            }
        });
    }

    @Override
    public void success(BaseResponse response) {
        dismissLoading();
        // Both requests share this callback, so the request URL picks the branch. The body is read
        // as a CommonBean carrying code and msg.
        if (response.getUrl().equals(Constants.POST_EDUCATION_EXPERIENCE)){
            isLoading=false;
            Gson gson=new Gson();
            CommonBean commonBean=gson.fromJson(response.getResponseString(),CommonBean.class);
            String msg = commonBean.getMsg();
            int code = commonBean.getCode();
            // On success the résumé page is told to refresh through EventBus before this screen
            // closes. Otherwise the server's msg is shown.
            if (code== Constants.SUCCESS){
                showToast("保存成功");
                //简历首页刷新
                EventBus.getDefault().post(new CVRefrshEvent());
                finish();
            }else {
                showToast(msg);
            }
        }else if (response.getUrl().equals(Constants.DELETE_EDUCATION_EXPERIENCE)){
            isLoading=false;
            Gson gson=new Gson();
            CommonBean commonBean=gson.fromJson(response.getResponseString(),CommonBean.class);
            String msg = commonBean.getMsg();
            int code = commonBean.getCode();
            if (code== Constants.SUCCESS){
                showToast("删除成功");
                //简历首页刷新
                EventBus.getDefault().post(new CVRefrshEvent());
                finish();
            }else {
                showToast(msg);
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
         // Clears the flag so the next save can be sent. No message is shown to the user here.
         isLoading=false;
        dismissLoading();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_delete://删除
                // Deletion waits for confirmation, and tapping outside the dialog dismisses it
                // without deleting.
                CommonDialog dialog=new CommonDialog(this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContent("您确定要删除该条教育经历吗？");
                dialog.setOnOkListener(new CommonDialog.OnOkListener() {

                    @Override
                    public void onOk() {
                        dialog.dismiss();
                        showLoading();
                        deleteEducationExperience();
                    }
                });
                dialog.show();
                break;
            case R.id.btn_save://保存
                // Validation runs first, then the flag blocks a second request while one is
                // pending.
                if (checkInfo()){
                    if (!isLoading){
                        showLoading();
                        submitEducationExperience();
                    }
                }
                break;

            case R.id.rl_degree:
                //选择学历
                if (educationStrList!= null&&educationStrList.size()>0){
                    String[] datas=new String[educationStrList.size()];
                    educationStrList.toArray(datas);
                    OptionPicker picker=new OptionPicker(this,datas);
                    //设置字体颜色，大小
                    PickerSetUtils.setPicker(picker,this,tv_degree.getText().toString().trim());

                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int i, String s) {
                            tv_degree.setText(s);
                        }
                    });
                    picker.show();
                }else
                    showToast("数据加载中...");
                break;
            case R.id.tv_start_time:
                //起始时间
                //模式1：只选择年月
                DatePicker datePicker=new DatePicker(this, DateTimePicker.YEAR_MONTH);
                String trimStart = tv_start_time.getText().toString().trim();
                // Once an end date has been picked, the picker gets 1969, 1 and that end year and
                // month. Otherwise existing text such as "2015-09" is split and parsed to 2015 and
                // 9. With neither, only the defaults are used.
                if (endYearOrMonth >0&&endMonthOrDay>0){
                    PickerSetUtils.setDatePicker(datePicker,this,"education",1969, 1, endYearOrMonth,endMonthOrDay);
                }else if (!TextUtils.isEmpty(trimStart)){
                    String[] startParts = trimStart.split("-");
                    PickerSetUtils.setDatePicker(datePicker,this,"education",Integer.parseInt(startParts[0]),Integer.parseInt(startParts[1]));
                }else {
                    PickerSetUtils.setDatePicker(datePicker,this,"education");
                }
                datePicker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        // The text is stored as year-month, the form that checkInfo requires and
                        // submit sends. The parsed ints let the end picker start from this date.
                        tv_start_time.setText(year+"-"+month);
                        startYearOrMonth = Integer.parseInt(year);
                        startMonthOrDay=Integer.parseInt(month);
                    }
                });
                datePicker.show();
                break;
            case R.id.tv_end_time:
                //结束时间
                SimpleDateFormat currentYearFormat=new SimpleDateFormat("yyyy");
                SimpleDateFormat currentMonthFormat=new SimpleDateFormat("MM");
                Date date=new Date(System.currentTimeMillis());
                String currentYear = currentYearFormat.format(date);
                String currentMonth = currentMonthFormat.format(date);
                //模式1：只选择年月
                DatePicker endDatePicker=new DatePicker(this, DateTimePicker.YEAR_MONTH);
                String trimEnd = tv_end_time.getText().toString().trim();
                // A start picked on this screen, for example 2012 and 9, gives the end picker
                // 2012, 9 and the current year and month. Otherwise it parses the existing end
                // text, or falls back to the defaults.
                if (startYearOrMonth >0&&startMonthOrDay>0){
                    PickerSetUtils.setDatePicker(endDatePicker,this,"education",startYearOrMonth,startMonthOrDay,Integer.parseInt(currentYear),Integer.parseInt(currentMonth));
                }else if (!TextUtils.isEmpty(trimEnd)){
                    String[] endParts = trimEnd.split("-");
                    PickerSetUtils.setDatePicker(endDatePicker,this,"education",Integer.parseInt(endParts[0]),Integer.parseInt(endParts[1]));
                }else {
                    PickerSetUtils.setDatePicker(endDatePicker,this,"education");
                }
                endDatePicker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        tv_end_time.setText(year+"-"+month);
                        endYearOrMonth = Integer.parseInt(year);
                        endMonthOrDay=Integer.parseInt(month);
                    }
                });
                endDatePicker.show();
                break;
            case R.id.tv_next:
                 // Moves on to the personal description step and closes this screen without
                 // saving.
                 startActivity(new Intent(this,CVPersonalDescActivity.class));
                finish();
                break;
        }
    }

    /**
     * 删除教育信息
     */
    private void deleteEducationExperience() {
        // Sends the credentials, the entry id and the résumé id. The reply arrives in success
        // under DELETE_EDUCATION_EXPERIENCE.
        Map<String,Object> params=new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("id",educationId);
        params.put("resume_id",UserInfo.resume_id);
        presenter.doNetworkTask(Constants.DELETE_EDUCATION_EXPERIENCE,params);
    }

    /**
     * 提交教育经历到服务器保存
     */
    private void submitEducationExperience() {
        // The flag is set before the request is queued so that a repeated save click is ignored
        // until a callback clears it.
        isLoading=true;
        Map<String,Object> params=new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("resume_id",UserInfo.resume_id);
        params.put("school",et_school_name.getText().toString().trim());
        params.put("education",tv_degree.getText().toString().trim());
        params.put("major",et_major.getText().toString().trim());
        params.put("start_time",tv_start_time.getText().toString().trim());
        params.put("end_time",tv_end_time.getText().toString().trim());
        // The id is added only when editing an existing entry.
        if (!TextUtils.isEmpty(educationId))
            params.put("id",educationId);
        presenter.doNetworkTask(Constants.POST_EDUCATION_EXPERIENCE,params);
    }

    /**
     * 检查输入项
     */
    private boolean checkInfo() {
        String schoolName = et_school_name.getText().toString().trim();
        String educationStr = tv_degree.getText().toString().trim();//最高学历
        String major = et_major.getText().toString().trim();
        String startTime = tv_start_time.getText().toString().trim();
        String endTime = tv_end_time.getText().toString().trim();
        // Checks run in order and stop at the first failure with a toast. The school is required
        // and needs at least 4 characters, so a 2-character name fails. The degree is required.
        // The major is optional but needs at least 4 characters if given. Both times are required.
        if (TextUtils.isEmpty(schoolName)) {
            showToast(R.string.education_experience_school_name_hint);
            return false;
        }else if (schoolName.length()<4){
            showToast("学校名称不能低于四个字");
            return false;
        }else if (TextUtils.isEmpty(educationStr)) {
            showToast(R.string.education_experience_degree_hint);
            return false;
        }else if (!TextUtils.isEmpty(major)&&major.length()<4){
            showToast("专业名称不能低于四个字");
            return false;
        }else if (TextUtils.isEmpty(startTime)||TextUtils.isEmpty(endTime)) {
            showToast("请选择在校时间");
            return false;
        }else
            return true;
    }
}
