/*
 * Lets the user compose a post from text and up to nine gallery images, shown in a four-column
 * grid, and publish it from the title bar's right-hand button. Publishing takes one of two routes.
 * With images, the compressed files are first uploaded through OkGo to UPLOAD_IMGS, and the string
 * the server returns is then sent as "thumbs" with the text through PostPresenter to POST_ZOOM.
 * With text only, the post goes straight to POST_ZOOM. The isLoading flag blocks repeat taps from
 * the moment a publish starts until an upload or post callback resets it. A successful post
 * broadcasts a ZoomEvent on EventBus and closes the screen.
 */
package com.britetix.liepintianxia_customer.activity;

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
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.GridImageAdapter;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.bean.ImgsUploadBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.ZoomEvent;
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

import org.greenrobot.eventbus.EventBus;

public class PostZoomActivity extends BaseActivity implements View.OnClickListener, PostView {
    @BindView(R.id.et_input_content)
    EditText et_input_content;
    @BindView(R.id.rv_images)
    RecyclerView rv_images;
    /**
     * Obtained from the base class in initView rather than bound by annotation; setListener
     * dereferences it, so initView must have run first.
     */
    private LinearLayout ll_more;
    private PostPresenter presenter;
    private GridImageAdapter adapter;
    private int themeId;
    /**
     * Set to true right before any request starts. It is cleared by the POST_ZOOM response for
     * either result code, by failed(), and by an upload that is rejected or errors. While it is
     * true, a publish tap only shows a toast.
     */
    private boolean isLoading = false;//是否正在加载
    /**
     * The single cap used for both the adapter's grid and the picker's maxSelectNum.
     */
    private int maxSelectNum = 9;
    /**
     * Shared by reference with the adapter and passed back to the picker as the preselection;
     * onActivityResult replaces the whole object, not its contents.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * On API 23 and above, opens the picker only if write-storage permission is already held.
     * Otherwise it requests the permission with code 101 and returns without opening the picker in
     * that call.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            if (Build.VERSION.SDK_INT >= 23) {
                String[] mPermissionList = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // The array holds one permission, so takeImg runs at most once per tap.
                for (int i = 0; i < mPermissionList.length; i++) {
                    if (PostZoomActivity.this.checkSelfPermission(mPermissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                        PostZoomActivity.this.requestPermissions(mPermissionList, 101);
                        return;
                    } else {
                        takeImg();
                    }
                }

            } else {
                takeImg();
            }
        }
    };


    @Override
    public int getLayout() {
        return R.layout.activity_post_zoom;
    }

    @Override
    public void initView() {
        // The same style id themes both the image preview and the gallery picker.
        themeId = R.style.picture_default_style;
        presenter = new PostPresenter(this);
        setTvTitle("发布新动态");
        setTvMore("发布");
        ll_more = getLl_more();
        // Four columns here match imageSpanCount(4) in the picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        rv_images.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter holds this same list object, so it must be given the new reference whenever
        // selectList is reassigned.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        rv_images.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The grid position indexes straight into selectList. The library's type code
                // picks the viewer: 1 opens a swipeable preview of the whole list starting at the
                // tapped item, and 2 and 3 play the single file's path.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String mimeType = media.getPictureType();
                    int type = PictureMimeType.pictureToVideo(mimeType);
                    switch (type) {
                        case 1:
                            PictureSelector.create(PostZoomActivity.this)
                                    .themeStyle(themeId)
                                    .openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(PostZoomActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(PostZoomActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void setListener() {
        ll_more.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_more:
                // The keyboard is closed first, even when the tap is then rejected.
                KeyBoardUtils.closeKeybord(et_input_content, this);
                if (isLoading) {
                    Toast.makeText(this, "发布中，请稍等", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Uploads the compressed copies, not the originals; for example, three selected
                // images give three File entries.
                ArrayList<File> files = new ArrayList<>();
                for (LocalMedia media : selectList) {
                    KLog.e("压缩---->" + media.getCompressPath());
                    KLog.e("原图---->" + media.getPath());
                    KLog.e("裁剪---->" + media.getCutPath());
                    files.add(new File(media.getCompressPath()));
                }
                // A post is rejected only when both the text and the image list are empty. The
                // text is not trimmed, so text made only of spaces still counts as content.
                if (TextUtils.isEmpty(et_input_content.getText().toString()) && files.size() == 0) {
                    Toast.makeText(this, "发布的动态不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading indicator stays up across both requests in the image route, because
                // the upload callback calls postZoom without dismissing it.
                showLoading();
                isLoading = true;
                // With images, postZoom is called later from the upload callback using the
                // returned string; without images it is called now with an empty string.
                if (files.size() > 0) {
                    upLoaImg(files);
                } else {
                    postZoom("");
                }
                break;
        }
    }

    private void postZoom(String thumbs) {
        KLog.e(et_input_content.getText().toString());
        // The text is read from the field at send time, after any upload has finished. The
        // "thumbs" key is left out entirely when the string is empty, so a text-only post carries
        // no such field.
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("cont", et_input_content.getText().toString());
        if (!TextUtils.isEmpty(thumbs)) {
            map.put("thumbs", thumbs);
        }
        KLog.e(map);
        // The reply arrives asynchronously in success() or failed(), both of which match on the
        // request URL.
        presenter.doNetworkTask(Constants.POST_ZOOM, map);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());

        // Only the POST_ZOOM reply is handled here; responses for any other URL are logged and
        // ignored.
        if (Constants.POST_ZOOM.equals(response.getUrl())) {
            dismissLoading();
            CommonBean postBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = postBean.getCode();
            String message = postBean.getMsg();
            if (code == Constants.SUCCESS) {
                // EventBus subscribers are told about the new post before the screen closes.
                EventBus.getDefault().post(new ZoomEvent());
                isLoading = false;
                showToast("发布成功");
                finish();
            } else {
                // The flag is cleared so the user can retry, and the server's message is shown.
                isLoading = false;
                showToast(message);
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        KLog.e(response.getResponseString());
        showToast("发布失败，请重新发送...");
        isLoading = false;
        dismissLoading();
    }

    private void upLoaImg(List<File> mList) {
        // The tokens go both as form parameters and, in the case of user_token, as the
        // authorization header.
        Map<String, Object> nameKeyPairs = new HashMap<>();
        nameKeyPairs.put("access_token", AccessTokenUtils.getToken());
        nameKeyPairs.put("user_token", UserInfo.user_token);
        OkGo.<String>post(Constants.UPLOAD_IMGS).tag(this)
                .isMultipart(false).cacheKey("cacheKey")
                .headers("authorization", UserInfo.user_token)
                .cacheMode(CacheMode.DEFAULT)
                .params(nameKeyPairs)
                .addFileParams("image[]", mList)
                .execute(new StringCallback() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }


                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Logger.e(body);
                        ImgsUploadBean imgBean = new Gson().fromJson(body, ImgsUploadBean.class);
                        int code = imgBean.getCode();
                        String msg = imgBean.getMsg();
                        ImgsUploadBean.DataBean data = imgBean.getData();
                        // Both the success code and a non-null data block are required. The data's
                        // string becomes the thumbs value, and isLoading stays true until the
                        // POST_ZOOM reply.
                        if (code == Constants.SUCCESS && data != null) {
                            String thumbs = data.getStr();
                            postZoom(thumbs);
                        } else {
                            isLoading = false;
                            dismissLoading();
                            showToast(msg);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        String body = response.body();
                        int code = response.code();
                        Throwable exception = response.getException();
                        String msg = exception.getMessage();
                        Headers headers = response.headers();
                        KLog.e("body---" + body + "---code---" + code + "---exception--" + exception + "---message--" + msg + "--headers--" + headers);
                        isLoading = false;
                        dismissLoading();
                    }

                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replaces the selection; a cancelled picker leaves the previous images in
        // place.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        KLog.e("压缩---->" + media.getCompressPath());
                        KLog.e("原图---->" + media.getPath());
                        KLog.e("裁剪---->" + media.getCutPath());
                    }
                    // The new list object has to be handed to the adapter, because the adapter
                    // still holds the old one.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 打开相机或者相册
     */
    private void takeImg() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)
                .isGif(false)// 是否显示gif图片 boolean
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .selectionMedia(selectList)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }
}
