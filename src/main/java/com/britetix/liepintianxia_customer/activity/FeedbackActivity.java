/*
 * Lets the user send either a job report or general feedback, as text plus up to five picked
 * images. The choice comes from the "from" intent extra: "举报" means report and "意见反馈" means
 * feedback. initData sets the title and hint from that extra. Tapping the title-bar submit area
 * runs onClick, which checks the input and sends one of two OkGo POSTs. selectList is shared by
 * the grid adapter, the picker and the upload, and isLoading blocks repeat submissions until a
 * request callback clears it.
 */
package com.britetix.liepintianxia_customer.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.GridImageAdapter;
import com.britetix.liepintianxia_customer.bean.FeedBackBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.FullyGridLayoutManager;
import com.britetix.liepintianxia_customer.utils.KeyBoardUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener,PostView{
    /**
     * Set just before a request is sent and cleared in its success or error callback; while true,
     * further taps on submit only show a wait message.
     */
    private boolean isLoading=false;

    /**
     * Title-bar area labelled "提交" (submit) in initView; it is the only view this activity wires
     * to onClick.
     */
    private LinearLayout ll_more;
    private String from;//用于标识是哪里跳转过来的
    /**
     * Only upLoadReport sends this, as the work_id parameter; it is null if the extra is absent.
     */
    private String work_id;//用于标识是举报哪个工作
    @BindView(R.id.et_input_content)
    EditText et_input_content;
    @BindView(R.id.rv_images)
    RecyclerView rv_images;
    private GridImageAdapter adapter;
    /**
     * Caps both the grid adapter's add slot and the picker's selection count.
     */
    private int maxSelectNum = 5;
    /**
     * Starts empty and is replaced, not appended to, by each picker result; the compressed path of
     * every entry becomes one uploaded file.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId;
    private PostPresenter presenter;
    @Override
    public int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        //相册主题
        themeId = R.style.picture_default_style;
        // The presenter reports back through this activity's PostView methods success and failed.
        presenter = new PostPresenter(this);
        setTvMore("提交");
        ll_more = getLl_more();
        // Four columns, matching the picker's imageSpanCount(4).
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        rv_images.setLayoutManager(manager);
        // onAddPicClickListener is a field initialised when the activity is constructed, so it is
        // already set when initView runs.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter keeps this list instance, which is why onActivityResult has to hand it the
        // new list again.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        rv_images.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against an empty selection; position indexes selectList directly.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // The result 1, 2 or 3 picks image, video or audio preview below; any other
                    // value does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片 可自定长按保存路径
                            PictureSelector.create(FeedbackActivity.this).themeStyle(themeId)
                                    .openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(FeedbackActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(FeedbackActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        work_id = intent.getStringExtra("work_id");
        // The title is only overridden when the extra is present; otherwise the layout's default
        // title stays.
        if (!TextUtils.isEmpty(from)){
            setTvTitle(from);
        }
        // The exact extra value picks the hint: a report asks for the reason, feedback asks for
        // suggestions; the same value later picks the endpoint in onClick.
        if ("举报".equals(from)){
            et_input_content.setHint("请提供举报的具体原因");
        }else if("意见反馈".equals(from)){
            et_input_content.setHint("请写下您的建议或意见，以便我们下次更新时进行改进");
        }
    }

    @Override
    public void setListener() {
        ll_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_more:
                // Hides the soft keyboard before any toast or loading view appears.
                KeyBoardUtils.closeKeybord(et_input_content,this);

                if (isLoading){
                    Toast.makeText(this,"提交中，请稍等",Toast.LENGTH_SHORT).show();
                    return;
                }
                List<File> images = new ArrayList<>();
                // Only the compressed path is uploaded; the original and crop paths are just
                // logged.
                for (LocalMedia media:selectList) {
                    KLog.e("压缩---->" + media.getCompressPath());
                    KLog.e("原图---->" + media.getPath());
                    KLog.e("裁剪---->" + media.getCutPath());
                    images.add(new File(media.getCompressPath()));
                }
                boolean contentEmpty = TextUtils.isEmpty(et_input_content.getText().toString());
                boolean imageEmpty = images.size()==0;
                // Needs at least text or one image, so text only or images only are both accepted.
                // If both are empty, the toast starts with the screen type, e.g. "意见反馈不能为空".
                if (contentEmpty&&imageEmpty){
                    Toast.makeText(this,from+"不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading view and flag are set before dispatch; each request callback below
                // dismisses the view and clears the flag.
                showLoading();
                isLoading=true;
                // A report goes to REPORT_INFO with work_id; feedback goes to FEED_BACK without
                // it.
                if ("举报".equals(from)){
                    upLoadReport(images);
                }else if("意见反馈".equals(from)){
                    upLoaFeedBack(images);
                }
                break;
            default:
                break;
        }
    }

    /**
     * These PostView callbacks only log the raw response and hide the loading view; they leave
     * isLoading as it is.
     */
    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        dismissLoading();
    }

    @Override
    public void failed(BaseResponse response) {
        KLog.e(response.getResponseString());
        dismissLoading();
    }
    /**
     * 工作举报
     * @param images
     */
    private void upLoadReport( List<File> images) {
        // Tokens and user id come from static UserInfo fields, and the access token from
        // AccessTokenUtils; cont is read from the input at send time.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("access_token", AccessTokenUtils.getToken());
        paramsMap.put("user_token", UserInfo.user_token);
        paramsMap.put("user_id", UserInfo.user_id);
        paramsMap.put("cont", et_input_content.getText().toString());
        paramsMap.put("work_id", work_id);

        // Tagging with the activity lets OkGo cancel the request by this tag. Every image is sent
        // under the repeated key image[], and the user token also goes in the authorization
        // header.
        OkGo.<String>post(Constants.REPORT_INFO)
                .tag(this)
                .isMultipart(false)
                .cacheKey("cacheKey")
                .headers("authorization", UserInfo.user_token)
                .cacheMode(CacheMode.DEFAULT)
                .params(paramsMap)
                .addFileParams("image[]", images)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Logger.e(body);
                        dismissLoading();
                        // Only a code equal to Constants.SUCCESS shows the success toast and
                        // closes the screen. Any other code shows the server's msg and leaves the
                        // form open for another try.
                        FeedBackBean feedBackBean = new Gson().fromJson(body, FeedBackBean.class);
                        int code = feedBackBean.getCode();
                        String msg = feedBackBean.getMsg();
                        if (code== Constants.SUCCESS){
                            isLoading=false;
                            showToast("提交成功");
                            finish();
                        }else {
                            isLoading=false;
                            showToast(msg);
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // Logs body, HTTP status, exception and headers in one line, then resets
                        // state so the user can submit again.
                        super.onError(response);
                        String body = response.body();
                        int code = response.code();
                        Throwable exception = response.getException();
                        String message = exception.getMessage();
                        Headers headers = response.headers();
                        KLog.e("body---" + body + "---code---" + code + "---exception--"
                                + exception + "---message--" + message + "--headers--" + headers);
                        dismissLoading();
                        isLoading=false;
                        showToast("提交失败，请重新提交");
                    }
                });


    }
    /**
     * 用户反馈
     * @param images
     */
    private void upLoaFeedBack( List<File> images) {
        // Same parameters as upLoadReport, minus work_id.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("access_token", AccessTokenUtils.getToken());
        paramsMap.put("user_token", UserInfo.user_token);
        paramsMap.put("user_id", UserInfo.user_id);
        paramsMap.put("cont", et_input_content.getText().toString());

        // Request options and response handling match upLoadReport; only the URL and the missing
        // work_id differ.
        OkGo.<String>post(Constants.FEED_BACK)
                .tag(this)
                .isMultipart(false)
                .cacheKey("cacheKey")
                .headers("authorization", UserInfo.user_token)
                .cacheMode(CacheMode.DEFAULT)
                .params(paramsMap)
                .addFileParams("image[]", images)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Logger.e(body);
                        dismissLoading();
                        FeedBackBean feedBackBean = new Gson().fromJson(body, FeedBackBean.class);
                        int code = feedBackBean.getCode();
                        String msg = feedBackBean.getMsg();
                        if (code== Constants.SUCCESS){
                            isLoading=false;
                            showToast("提交成功");
                            finish();
                        }else {
                            isLoading=false;
                            showToast(msg);
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        String body = response.body();
                        int code = response.code();
                        Throwable exception = response.getException();
                        String message = exception.getMessage();
                        Headers headers = response.headers();
                        KLog.e("body---" + body + "---code---" + code + "---exception--"
                                + exception + "---message--" + message + "--headers--" + headers);
                        dismissLoading();
                        isLoading=false;
                        showToast("提交失败，请重新提交");
                    }
                });


    }

    /**
     * Runs when the grid's add slot is tapped; on Android 6.0 (M) and above, the storage write
     * permission is checked at runtime first.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // 进入相册
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                String[] permissions = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                for (String str : permissions) {
                    // If it is not granted, the permission is requested with code 101 and the loop
                    // stops, so the gallery does not open on this tap; if it is granted, the
                    // gallery opens.
                    if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(permissions, 101); //自定义的code
                        break;
                    }else {
                        takeImg();
                    }
                }
            }else {
                // Below M, the permission is granted at install time, so the gallery opens
                // directly.
                takeImg();
            }
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves selectList and the grid unchanged.
        switch (resultCode) {
            case RESULT_OK:
                // 图片选择结果回调
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // The picker result replaces selectList outright; the adapter still holds the
                    // old instance, so it is given the new list and redrawn.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        KLog.e("压缩---->" + media.getCompressPath());
                        KLog.e("原图---->" + media.getPath());
                        KLog.e("裁剪---->" + media.getCutPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Opens the gallery for images only: at least one and up to maxSelectNum, camera shown, no
     * crop, compression on. The current selectList is passed in as the existing selection, and the
     * result comes back in onActivityResult under CHOOSE_REQUEST.
     */
    private void takeImg() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

}
