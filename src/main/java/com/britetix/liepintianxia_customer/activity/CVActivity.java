/*
 * Shows the signed-in user's resume and lets the user edit its sections, change the head image and
 * refresh the resume on the server. Every request goes through one PostPresenter, and the replies
 * come back to success or failed, which tell them apart by URL. Loading the resume fills the views
 * and keeps the data in fields. It then starts the jobs info request, whose position and education
 * lists some edit screens need, so those screens open only after both replies arrive. A photo that
 * is picked or taken comes back through onActivityResult, which previews it and uploads it as
 * Base64, and a CVRefrshEvent on the event bus reloads the whole screen.
 */
package com.britetix.liepintianxia_customer.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.CVEducationExperienceAdapter;
import com.britetix.liepintianxia_customer.adapter.CVWorkExperienceAdapter;
import com.britetix.liepintianxia_customer.bean.CVInfoBean;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.bean.JobsInfoBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.CVRefrshEvent;
import com.britetix.liepintianxia_customer.event.LoginSuccessEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.GlideUtils;
import com.britetix.liepintianxia_customer.utils.HtmlUtil;
import com.britetix.liepintianxia_customer.utils.IMGBase64Utls;
import com.britetix.liepintianxia_customer.utils.SPUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.britetix.liepintianxia_customer.view.CustomImageSelectDialog;
import com.britetix.liepintianxia_customer.view.LineWrapLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener and as the PostView that receives every network reply the
 * presenter produces for this screen.
 */
public class CVActivity extends BaseActivity implements View.OnClickListener, PostView {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_refresh_cv)
    TextView tv_refresh_cv;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;

    @BindView(R.id.tv_personal_desc)
    TextView tv_personal_desc;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_work_years)
    TextView tv_work_years;
    @BindView(R.id.tv_work_state)
    TextView tv_work_state;
    @BindView(R.id.ll_person_info_edit)
    LinearLayout ll_person_info_edit;
    @BindView(R.id.ll_jobs_intent)
    LinearLayout ll_jobs_intent;
    @BindView(R.id.tv_profession_title)
    TextView tv_profession_title;
    @BindView(R.id.ll_intent)
    LinearLayout ll_intent;
    @BindView(R.id.tv_profession)
    TextView tv_profession;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_salary)
    TextView tv_salary;
    @BindView(R.id.tv_work_type)
    TextView tv_work_type;
    @BindView(R.id.ll_add_work_experience)
    LinearLayout ll_add_work_experience;
    @BindView(R.id.rv_job_experience)
    RecyclerView rv_job_experience;
    @BindView(R.id.ll_education_experience)
    LinearLayout ll_education_experience;
    @BindView(R.id.rv_education_experience)
    RecyclerView rv_education_experience;
    @BindView(R.id.ll_person_desc)
    LinearLayout ll_person_desc;
    @BindView(R.id.lw_skill)
    LineWrapLayout lw_skill;

    @BindView(R.id.v_line_bottom)
    View v_line_bottom;
    @BindView(R.id.v_line_little)
    View v_line_little;


    /**
     * Starts as an empty list so the size checks in onClick work before any reply; it is replaced
     * by the position list from a successful JOBS_INFO_LIST reply, which may be null, and the
     * click checks handle that.
     */
    private List<JobsInfoBean.DataBean.PositionListBean> position_list = new ArrayList<>();
    /**
     * Filled from the same jobs reply as position_list; it gates the person info and education
     * editors and is handed to both as the "jobType" extra.
     */
    private List<JobsInfoBean.DataBean.EducationListBean> education_list = new ArrayList<>();
    /**
     * Created in initData; every request method here calls it, so none of them may run before
     * initData.
     */
    private PostPresenter presenter;
    /**
     * Last resume data from a successful GET_CV_INFO reply, passed as "cvInfo" to the person info
     * and job intent editors; it stays null until the first load, and the head image upload writes
     * the new image URL into it.
     */
    private CVInfoBean.DataBean dataTemp;
    /**
     * Raw resume description text, kept undecoded so CVPersonalDescActivity gets it as stored;
     * only the label shows the HTML-decoded form.
     */
    private String personDesc;
    private String skill;
    /**
     * Copied from the resume data and sent as the "state" extra to CVManagerActivity; it stays 0
     * until a resume has loaded.
     */
    private int isyc;

    @Override
    public void initView() {
        // Nested scrolling is switched off on both lists so they do not take scroll gestures of
        // their own inside the page.
        rv_job_experience.setNestedScrollingEnabled(false);
        rv_education_experience.setNestedScrollingEnabled(false);

        rv_job_experience.setLayoutManager(new LinearLayoutManager(this));
        rv_education_experience.setLayoutManager(new LinearLayoutManager(this));

        // Dismissed by getCVInfoData when there is no resume id, by the GET_CV_INFO reply, or by
        // failed.
        showLoading();

    }

    @Override
    public void initData() {
        presenter = new PostPresenter(this);
        // Only the resume is requested here; the jobs info list is requested after the resume
        // reply has been handled.
        getCVInfoData();

        KLog.e("resume_id--" + UserInfo.resume_id);
    }

    /**
     * Sends the resume request only when UserInfo.resume_id is set. Without one, the loading view
     * is dismissed and nothing loads, so the lists stay empty and the editors that need them only
     * show a toast.
     */
    private void getCVInfoData() {
        if (!TextUtils.isEmpty(UserInfo.resume_id)) {
            Map<String, Object> map = new HashMap<>();
            map.put("access_token", AccessTokenUtils.getToken());
            map.put("user_token", UserInfo.user_token);
            map.put("resume_id", UserInfo.resume_id);
            map.put("user_id", UserInfo.user_id);
            KLog.e(map);
            presenter.doNetworkTask(Constants.GET_CV_INFO, map);
        }else{
            dismissLoading();
        }
    }

    /**
     * Requested from the GET_CV_INFO success branch, so its lists arrive after the resume fields
     * are shown; the success handler also caches the raw reply through SPUtils.
     */
    private void getJobsInfoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        presenter.doNetworkTask(Constants.JOBS_INFO_LIST, map);
    }

    @Override
    public void setListener() {
        ll_back.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        tv_refresh_cv.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
        ll_person_info_edit.setOnClickListener(this);
        ll_jobs_intent.setOnClickListener(this);
        ll_add_work_experience.setOnClickListener(this);
        ll_education_experience.setOnClickListener(this);
        ll_person_desc.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_cv;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_more:
                intent = new Intent(this, CVManagerActivity.class);
                intent.putExtra("state", isyc);
                startActivity(intent);
                break;
            case R.id.tv_refresh_cv:
                //刷新简历
                uploadCV();
                break;
            //修改头像
            case R.id.iv_logo:
                //首先检测存储权限
                if (Build.VERSION.SDK_INT >= 23) {
                    int REQUEST_CODE_CONTACT = 101;
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    for (String str : permissions) {
                        if (this.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(permissions, REQUEST_CODE_CONTACT);
                            return;
                        } else {
                            //具体方法
                            takeImg();
                        }
                    }
                } else {
                    //具体方法
                    takeImg();
                }
                break;
            //修改个人基本信息
            case R.id.ll_person_info_edit:
                // The education list, not the resume data, decides whether the editor opens,
                // because it is sent as the "jobType" choices next to the current resume.
                if (education_list != null && education_list.size() > 0) {
                    intent = new Intent(CVActivity.this, CVPersonInfoActivity.class);
                    intent.putExtra("jobType", (Serializable) education_list);
                    intent.putExtra("cvInfo", dataTemp);
                    startActivity(intent);
                } else {
                    showToast("数据加载中...");
                }
                break;
            //修改求职意向
            case R.id.ll_jobs_intent:
                // Needs position_list, which exists only after the jobs reply following a
                // successful resume load.
                if (position_list != null && position_list.size() > 0) {
                    intent = new Intent(this, JobsIntentActivity.class);
                    intent.putExtra("jobType", (Serializable) position_list);
                    intent.putExtra("cvInfo", dataTemp);
                    startActivity(intent);
                } else {
                    showToast("数据加载中...");
                }
                break;
            case R.id.ll_add_work_experience:
                // Opens with no list or resume data, unlike the education editor, so it can open
                // before any reply.
                intent = new Intent(CVActivity.this, WorkExperienceActivity.class);
                intent.putExtra("hintNext", true);
                startActivity(intent);
                break;
            case R.id.ll_education_experience:
                if (education_list != null && education_list.size() > 0) {
                    intent = new Intent(CVActivity.this, EducationExperienceActivity.class);
                    intent.putExtra("jobType", (Serializable) education_list);
                    intent.putExtra("hintNext", true);
                    startActivity(intent);
                } else {
                    showToast("数据加载中...");
                }
                break;
            case R.id.ll_person_desc:
                // Passes the raw description and the comma-separated skill string, which are null
                // until a resume has loaded.
                intent = new Intent(CVActivity.this, CVPersonalDescActivity.class);
                intent.putExtra("hintNext", true);
                intent.putExtra("content", personDesc);
                intent.putExtra("skill",skill);
                startActivity(intent);
                break;
        }
    }

    private void uploadCV() {
        Map<String,Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token",UserInfo.user_token);
        map.put("user_id",UserInfo.user_id);
        presenter.doNetworkTask(Constants.UPLOAD_CV,map);
    }


    /**
     * The dialog is shown only while the activity is not finishing; both choices end in the same
     * CHOOSE_REQUEST result.
     */
    private void takeImg() {
        CustomImageSelectDialog customImageSelectDialog = new CustomImageSelectDialog(this);
        customImageSelectDialog.setOnOkListener(new CustomImageSelectDialog.OnOkListener() {
            @Override
            public void onTake() {
                // 拍照
                takePhoto();
            }

            @Override
            public void onPick() {
                // 从相册中选取
                pickPhoto();
            }
        });
        if (!isFinishing()) {
            customImageSelectDialog.show();
        }
    }

    /**
     * Opens the gallery for one image, cropped to a square and compressed; onActivityResult uses
     * the compressed path as the image to show and upload.
     */
    private void pickPhoto() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .compress(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .isGif(false)
                .compressSavePath("/sdcard/Pictures/")
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Uses the same options as pickPhoto but opens the camera, and it shares the CHOOSE_REQUEST
     * code, so one result branch handles both sources.
     */
    private void takePhoto() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .compress(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .isGif(false)
                .compressSavePath("/sdcard/Pictures/")
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        if (response.getUrl().equals(Constants.JOBS_INFO_LIST)) {
            JobsInfoBean jobsInfoBean = new Gson().fromJson(response.getResponseString(), JobsInfoBean.class);
            int code = jobsInfoBean.getCode();
            String msg = jobsInfoBean.getMsg();
            if (code == Constants.SUCCESS) {
                // The raw jobs reply is stored before the lists are taken from it; on a failed
                // code the old lists stay in place.
                SPUtils.setJobsInfoList(this, response.getResponseString());
                JobsInfoBean.DataBean data = jobsInfoBean.getData();
                position_list = data.getPosition_list();
                education_list = data.getEducation_list();
            } else {
                showToast(msg);
            }
        } else if (response.getUrl().equals(Constants.UPLOAD_HEAD_IMG)) {
            KLog.e(response.getResponseString());
            CommonBean commonBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            // On success the new image URL goes to UserInfo, the "userInfo" preferences and
            // dataTemp, so later edit screens and other screens see the same image.
            if (code == Constants.SUCCESS) {
                showToast("上传成功");
                String headimg = commonBean.getData().getHeadimg();
                //保存到本地
                SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // An empty image URL leaves all three copies unchanged, though the commit, the
                // event and the cache cleanup still run.
                if (!TextUtils.isEmpty(headimg)) {
                    UserInfo.headimg = headimg;
                    editor.putString("headimg", headimg);
                    if(dataTemp !=null){
                        dataTemp.setHeadimg(headimg);
                    }
                }
                // commit writes synchronously, so the preference holds the new value before
                // LoginSuccessEvent is posted.
                editor.commit();
                LoginSuccessEvent event = new LoginSuccessEvent();
                EventBus.getDefault().post(event);
                // Removes the picture selector's cached files once the upload has succeeded; after
                // a failed upload they are kept.
                PictureFileUtils.deleteCacheDirFile(this);
            } else {
                showToast(msg);
            }

        } else if (response.getUrl().equals(Constants.GET_CV_INFO)) {
            //获取简历信息
            dismissLoading();
            CVInfoBean cvInfoBean = new Gson().fromJson(response.getResponseString(), CVInfoBean.class);
            int code = cvInfoBean.getCode();
            String msg = cvInfoBean.getMsg();
            if (code == Constants.SUCCESS) {
                CVInfoBean.DataBean data = cvInfoBean.getData();
                if (data != null) {
                    dataTemp = cvInfoBean.getData();
                    String name = data.getName();
                    int sex = data.getSex();
                    String address = data.getAddress();
                    String phone = data.getPhone();
                    String email = data.getEmail();
                    int is = data.getIs();
                    String education = data.getEducation();
                    String age = data.getAge();
                    String gzjy = data.getGzjy();
                    String update_time = data.getUpdate_time();
                    String position = data.getPosition();
                    String positionName = data.getPositionName();
                    String city = data.getCity();
                    String min = data.getMin();
                    String max = data.getMax();
                    String headimg = data.getHeadimg();
                    String isjz = data.getIsjz();
                    int ismy = data.getIsmy();
                    isyc = data.getIsyc();
                    List<CVInfoBean.DataBean.ExperienceListBean> experienceList = data.getExperienceList();
                    List<CVInfoBean.DataBean.EducationListBean> educationList = data.getEducationList();
                    personDesc = data.getCont();
                    skill = data.getSkill();

                    tv_name.setText(name);
                    // The small sex icon is the boy icon only for 0 and the girl icon for any
                    // other value, while the head image placeholder below tells 0, 1 and other
                    // values apart.
                    if (sex == 0) {
                        iv_sex.setImageResource(R.drawable.icon_sex_boy);
                    } else {
                        iv_sex.setImageResource(R.drawable.icon_sex_girl);
                    }
                    tv_age.setText(age + "岁");
                    tv_work_years.setText("工作" + gzjy + "年");

                    // Values other than 0 or 1 leave the previous work state text in place.
                    if (is == 0) {
                        tv_work_state.setText("已离职");
                    } else if (is == 1) {
                        tv_work_state.setText("在职");
                    }

                    int sexImage = 0;
                    if (sex == 0) {
                        sexImage = R.drawable.icon_male;
                    } else if (sex == 1) {
                        sexImage = R.drawable.icon_female;
                    } else { //保密
                        sexImage = R.drawable.icon_camera_gray;
                    }
                    // The placeholder chosen from sex is used both while loading and on error, so
                    // a missing head image shows the male, female or gray camera icon.
                    GlideUtils.inToRoundImg(CVActivity.this, headimg, sexImage, sexImage, iv_logo);


                    // The intent row is shown only when a city is set, even if a position exists.
                    if (!TextUtils.isEmpty(city)) {
                        ll_intent.setVisibility(View.VISIBLE);
                    } else {
                        ll_intent.setVisibility(View.GONE);
                    }
                    tv_profession_title.setText(position);
                    // Falls back to a fixed "no limit" text only when a position id exists without
                    // a name; with both empty, the text from an earlier load stays.
                    if (!TextUtils.isEmpty(positionName)) {
                        tv_profession.setText(positionName);
                    } else {
                        if (!TextUtils.isEmpty(position)) {
                            tv_profession.setText("不限");
                        }
                    }
                    tv_city.setText(city);
                    // Negotiable salary wins over the range. Otherwise, for example, min "0" and
                    // max "5000" give "5000元以下", while min "3000" and max "5000" give
                    // "3000元-5000元".
                    if (ismy == 1) {
                        tv_salary.setText("面议");
                    } else {
                        if ("0".equals(min)) {
                            tv_salary.setText(max + "元以下");
                        } else {
                            tv_salary.setText(min + "元-" + max + "元");
                        }
                    }
                    // isjz is compared as a string; values other than "0", "1" or "2" leave the
                    // old work type text.
                    if ("0".equals(isjz)) {
                        tv_work_type.setText("全职");
                    } else if ("1".equals(isjz)) {
                        tv_work_type.setText("兼职");
                    } else if ("2".equals(isjz)) {
                        tv_work_type.setText("实习");
                    }

                    // The two divider lines switch depending on whether work experience exists.
                    // With no entries the adapter is removed, so a deleted last entry leaves the
                    // screen.
                    if (experienceList != null && experienceList.size() > 0) {
                        CVWorkExperienceAdapter cvExperienceAdapter = new CVWorkExperienceAdapter(R.layout.cv_job_experience_layout, experienceList, this);
                        rv_job_experience.setAdapter(cvExperienceAdapter);
                        v_line_bottom.setVisibility(View.VISIBLE);
                        v_line_little.setVisibility(View.GONE);
                    } else {
                        rv_job_experience.setAdapter(null);
                        v_line_bottom.setVisibility(View.GONE);
                        v_line_little.setVisibility(View.VISIBLE);
                    }

                    // With an empty education list the adapter is removed, so a list from an
                    // earlier load does not stay on screen.
                    if (educationList != null && educationList.size() > 0) {
                        CVEducationExperienceAdapter cvEducationExperienceAdapter = new CVEducationExperienceAdapter(R.layout.cv_education_experience_layout, educationList, this);
                        rv_education_experience.setAdapter(cvEducationExperienceAdapter);
                    } else {
                        rv_education_experience.setAdapter(null);
                    }

                    // The description is stored HTML-encoded, so it is decoded only for display
                    // here.
                    tv_personal_desc.setText(HtmlUtil.htmlDecode(personDesc));

                    if(!TextUtils.isEmpty(skill)){
                        lw_skill.setVisibility(View.VISIBLE);
                         // Splits on commas, so "Java,Android" becomes two labels; Arrays.asList
                         // is copied into an ArrayList before being passed on.
                         String[] skills = skill.split(",");
                        List<String>  skillList = Arrays.asList(skills);
                        setLabelData(new ArrayList<>(skillList),lw_skill);
                    }else{
                        lw_skill.setVisibility(View.GONE);
                    }

                    // The jobs list request comes only after a successful resume load with data,
                    // which is what lets the edit screens open.
                    getJobsInfoList();

                }
            } else {
                showToast(msg);
            }
        }else if(Constants.UPLOAD_CV.equals(response.getUrl())){
            KLog.e(response.getResponseString());
            // The reply is read as a CommonBean only for its code and message; a success code just
            // shows a toast.
            CommonBean commonBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            if(Constants.SUCCESS==code){
                showToast("刷新成功");
            }else{
                showToast(msg);
            }

        }
    }

    @Override
    public void failed(BaseResponse response) {
        KLog.e(response.getResponseString());
        dismissLoading();
       if(response.getCode()!=0){
           finish();
       }
    }

    /**
     * 动态为LineWrapLayout添加标签
     */
    private void setLabelData(List<String> data, LineWrapLayout layout) {
        // Old labels are removed first, so a reload never stacks a second set of skills; an empty
        // list leaves the layout empty.
        layout.removeAllViews();
        if (data == null || data.size() <= 0) return;
        for (String content : data) {
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(this);
            textView.setText(content);
            textView.setSingleLine();
            // TruncateAt.valueOf("MIDDLE") resolves to the MIDDLE constant; the enum name must
            // match exactly or valueOf throws.
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));//省略号显示在中间
            // Width, padding and margins here are raw pixels, not dp; a label can be at most 60
            // pixels narrower than the screen before it is ellipsized.
            textView.setMaxWidth(getScreenWidth()-60);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setPadding(15, 8, 15, 8);
            textView.setTextColor(getResources().getColor(R.color.cv_work_content_color));
            textView.setBackgroundResource(R.drawable.text_view_gray_frame_bg);
            textView.setLayoutParams(layoutParams);
            layout.addView(textView);

        }


    }

    /**
     * Runs on the main thread because it shows the loading view and later updates views through
     * the reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refrshCvData(CVRefrshEvent cvRefrshEvent) {
        // The reload follows the same path as the first load, so the jobs list is fetched again
        // after the resume.
        if (cvRefrshEvent != null) {
            KLog.e("resume_id--" + UserInfo.resume_id);
            showLoading();
            getCVInfoData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns another result code and is ignored, so the head image
        // stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Single selection mode normally gives one item, but every returned item is
                    // previewed and uploaded in turn, and the last one stays in the view.
                    for (LocalMedia media : selectList) {
                        KLog.e("压缩---->" + media.getCompressPath());
                        KLog.e("原图---->" + media.getPath());
                        KLog.e("裁剪---->" + media.getCutPath());
                        GlideUtils.inToRoundImgByWholePath(this,media.getCompressPath(),R.drawable.icon_camera_gray,R.drawable.icon_camera_gray,iv_logo);
                        uploadHeadImg(media.getCompressPath());
                    }
                    break;
            }
        }
    }

    private void uploadHeadImg(String compressPath) {
        // An empty compressed path only shows a toast; the preview set just before has already
        // been replaced.
        if(TextUtils.isEmpty(compressPath)){
            showToast("未获取到图片路径");
        }else{
            // The whole compressed file is encoded into one Base64 string and sent as the "image"
            // field.
            String base64 = IMGBase64Utls.imageToBase64(compressPath);
            Map<String,Object> map = new HashMap<>();
            map.put("access_token",AccessTokenUtils.getToken());
            map.put("user_token",UserInfo.user_token);
            map.put("user_id",UserInfo.user_id);
            map.put("image",base64);
            presenter.doNetworkTask(Constants.UPLOAD_HEAD_IMG,map);
        }

    }


}
