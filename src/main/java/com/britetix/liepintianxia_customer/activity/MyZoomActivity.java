/*
 * Shows the user's own posts as a list headed by a profile description and background, with
 * pull-to-refresh, paged loading, likes, deletion and background upload. Each load starts with the
 * description request, and its response, good or bad, then asks for the post list. A page-1 list
 * response rebuilds the adapter; later pages append to it. Presenter responses reach success or
 * failed, which tell them apart by URL. Like and delete actions arrive as EventBus events that
 * store the row index in position before sending, and the response updates that row. A background
 * image is picked or shot, uploaded directly with OkGo, and a good upload reloads from page 1.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.MyZoomAdapter;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.bean.MyZoomBean;
import com.britetix.liepintianxia_customer.bean.ZoomDescBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.DeleteZoomEvent;
import com.britetix.liepintianxia_customer.event.StarZoomEvent;
import com.britetix.liepintianxia_customer.event.ZoomDescEvent;
import com.britetix.liepintianxia_customer.event.ZoomEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.britetix.liepintianxia_customer.view.CustomImageSelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的动态
 */

public class MyZoomActivity extends BaseActivity implements View.OnClickListener, PostView, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Null until the first list response. A new adapter is created on every page-1 response, and
     * later pages append to it.
     */
    private MyZoomAdapter adapter;
    /**
     * One-based page of the post list. Refresh, events and a good upload reset it to 1; load-more
     * raises it, and a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Holds only the page most recently returned, not the whole list; the adapter's data is the
     * full list.
     */
    private List<MyZoomBean.DataBean> zoomList = new ArrayList<>();
    /**
     * Holds at most one description entry, placed ahead of the posts when page 1 is built.
     */
    private List<ZoomDescBean.DataBean> descList = new ArrayList<>();
    private PostPresenter presenter;
    /**
     * Set by the like and delete event handlers and read when the matching response arrives, so it
     * points at the row of the most recent such request.
     */
    private int position;

    @Override
    public int getLayout() {
        return R.layout.activity_my_zoom;
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter's load-more listener drives paging, so the refresh layout's own load-more is
        // turned off.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1 so the list response rebuilds the adapter instead of appending.
                page = 1;
                initData();
            }
        });
        // Dismissed when a list response or any failure arrives.
        showLoading();
    }

    @Override
    public void initData() {
        // Only the description is requested here. The post list is requested from its response, so
        // the header is already in descList when page 1 is built.
        getDescAndBg();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onClick(View v) {

    }


    private void getDescAndBg() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        presenter.doNetworkTask(Constants.DESC_AND_BG, map);

    }

    /**
     * Asks for the current page of the user's own posts, sending user_id as getid and the page
     * number as a string.
     */
    private void getZoomList() {
        Map map = new HashMap();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("getid", UserInfo.user_id);
        map.put("page", page + "");
        presenter.doNetworkTask(Constants.ZOOM_LIST, map);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        // Only this branch closes the loading indicator and the refresh spinner.
        if (Constants.ZOOM_LIST.equals(response.getUrl())) {
            refreshLayout.finishRefresh();
            dismissLoading();
            MyZoomBean myZoomBean = new Gson().fromJson(response.getResponseString(), MyZoomBean.class);
            int code = myZoomBean.getCode();
            String msg = myZoomBean.getMsg();
            if (code == Constants.SUCCESS) {
                // zoomList now holds just this page, and may be null if the response carries no
                // data.
                zoomList = myZoomBean.getData();
                // For page 1 this is the description entry followed by the posts; later pages use
                // zoomList directly.
                List<MultiItemEntity> data = getFormatData();
                if (page == 1) {
                    // Building a fresh adapter means a refresh drops the old rows and listeners.
                    adapter = new MyZoomAdapter(data, this);
                    adapter.setPreLoadNumber(5);
                    // Load-more runs when the last 5 items come into view, increments page and
                    // requests the next page; a failed page lowers it again.
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page++;
                            getZoomList();
                        }
                    }, recycler);
                    recycler.setAdapter(adapter);
                    adapter.setOnItemChildClickListener(this);
                } else {
                    // Later pages are appended; a null page adds nothing.
                    if (zoomList != null) adapter.addData(zoomList);
                }
                // Marks the load-more attempt finished before checking whether more pages exist.
                adapter.loadMoreComplete();
                KLog.e("PAGE--" + page);
                // An empty page ends paging. Page 1 passes true, which hides the end footer below
                // a list that may hold only the header; later pages show the default end view.
                if (zoomList == null || zoomList.size() == 0) {
                    if (page == 1) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            } else {
                showToast(msg);
                // After an error code on a later page, page is lowered so the next load-more asks
                // for the same page again: page 3 fails, page goes back to 2, and the retry raises
                // it to 3.
                if (page > 1) {
                    --page;
                    adapter.loadMoreFail();
                }
            }
        } else if (Constants.DESC_AND_BG.equals(response.getUrl())) {
            ZoomDescBean zoomDescBean = new Gson().fromJson(response.getResponseString(), ZoomDescBean.class);
            int code = zoomDescBean.getCode();
            String msg = zoomDescBean.getMsg();
            if (code == Constants.SUCCESS) {
                // Cleared first so the list never holds more than one entry; after an error code
                // the previous entry stays.
                descList.clear();
                ZoomDescBean.DataBean data = zoomDescBean.getData();
                descList.add(data);
            } else {
                showToast(msg);
            }
            // Runs whether or not the description succeeded, so the posts still load under an old
            // or empty header.
            getZoomList();
        } else if (Constants.DELETE_ZOOM.equals(response.getUrl())) {
            KLog.e(response.getResponseString());
            CommonBean commonBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            if (code == Constants.SUCCESS) {
                // Removes the row at the position stored by deleteZoom, then redraws the whole
                // list.
                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();
            } else {
                showToast(msg);
            }
        } else if (Constants.STAR_ZOOM.equals(response.getUrl())) {
            KLog.e(response.getResponseString());
            CommonBean commonBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            // The like count is incremented only when the server accepts the like; the raw
            // response string is stored as is_zan, so it becomes non-empty.
            if (code != Constants.SUCCESS) {
                showToast(msg);
                return;
            }
            // The row at position is the post named by the StarZoomEvent that sent this request.
            MyZoomBean.DataBean dataBean = (MyZoomBean.DataBean) adapter.getData().get(position);
            dataBean.setIs_zan(response.responseString);
            int zan = dataBean.getZan();
            dataBean.setZan(zan + 1);
            adapter.notifyItemChanged(position);
        } else if (Constants.CANCEL_STAR_ZOOM.equals(response.getUrl())) {
            KLog.e(response.getResponseString());
            CommonBean commonBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            if (code != Constants.SUCCESS) {
                showToast(msg);
                return;
            }

            MyZoomBean.DataBean dataBean = (MyZoomBean.DataBean) adapter.getData().get(position);
            // An empty is_zan is the value starZoomEvent reads as not liked, so the next tap sends
            // a like.
            dataBean.setIs_zan("");//为空字符串
            int zan = dataBean.getZan();
            // Keeps the count from going below 0: 1 becomes 0, and 0 stays 0.
            if (zan <= 0) {
                dataBean.setZan(0);
            } else {
                dataBean.setZan(zan - 1);
            }
            adapter.notifyItemChanged(position);

        }


    }

    /**
     * Builds the adapter's list with the description entry first and the posts after it, skipping
     * either one when it is null or empty. Both lists hold MultiItemEntity items, so they can
     * share one list.
     */
    private List<MultiItemEntity> getFormatData() {
        List<MultiItemEntity> data = new ArrayList<>();
        if (descList != null && descList.size() > 0) {
            data.addAll(descList);
        }
        if (zoomList != null && zoomList.size() > 0) {
            data.addAll(zoomList);
        }
        return data;
    }


    /**
     * Closes the loading indicator and refresh spinner for any failed request. Only a failed later
     * list page lowers page and marks load-more failed. A failed description request does not go
     * on to ask for the list.
     */
    @Override
    public void failed(BaseResponse response) {
        KLog.e(response.getResponseString());
        refreshLayout.finishRefresh();
        dismissLoading();
        if (Constants.ZOOM_LIST.equals(response.getUrl()) && page > 1) {
            --page;
            adapter.loadMoreFail();
        }
    }


    /**
     * Uploads the chosen image as the background directly with OkGo, not the presenter, so its
     * result arrives in this callback rather than in success. An empty path shows a toast and
     * sends nothing.
     */
    private void uploadBgImg(final String path) {
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "未获取到相应的图片资源", Toast.LENGTH_SHORT).show();
            return;
        }
        File uploadFile = new File(path);

        Map map = new HashMap();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        // Sends the three identity fields plus the file under "image", with the user token also in
        // the authorization header.
        OkGo.<String>post(Constants.ZOOM_BG)
                .tag(this)
                .isMultipart(false)
                .cacheKey("cacheKey")
                .headers("authorization", UserInfo.user_token)
                .cacheMode(CacheMode.DEFAULT)
                .params(map)
                .params("image", uploadFile)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        Logger.e(s);
                        CommonBean commonBean = new Gson().fromJson(s, CommonBean.class);
                        int code = commonBean.getCode();
                        String msg = commonBean.getMsg();
                        if (code == Constants.SUCCESS) {
                            showToast("上传成功");
                            // A good upload reloads from page 1 so the new background appears.
                            page = 1;
                            initData();
                        } else {
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        String s = response.body();
                        int code = response.code();
                        Throwable exception = response.getException();
                        String message = exception.getMessage();
                        Headers headers = response.headers();
                        KLog.e("body---" + s + "---code---" + code + "---exception--" + exception + "---message--" + message + "--headers--" + headers);

                    }
                });
    }

    /**
     * Opens the gallery for one image, cropped to 16:9 and compressed. The result comes back to
     * onActivityResult under CHOOSE_REQUEST.
     */
    private void pickPhoto() {
        PictureSelector.create(MyZoomActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                .compress(true)//是否压缩
                .enableCrop(true)// 是否裁剪 true or false
                .withAspectRatio(16, 9)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .isGif(false)// 是否显示gif图片 true or false
                .compressSavePath("/sdcard/Pictures/")//压缩图片保存地址
                .minimumCompressSize(100)// 小于多大不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Uses the same options but opens the camera. It shares CHOOSE_REQUEST with pickPhoto, so both
     * results take the same branch.
     */
    private void takePhoto() {
        PictureSelector.create(MyZoomActivity.this)
                .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                .compress(true)//是否压缩
                .enableCrop(true)// 是否裁剪 true or false
                .withAspectRatio(16, 9)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .isGif(false)// 是否显示gif图片 true or false
                .compressSavePath("/sdcard/Pictures/")//压缩图片保存地址
                .minimumCompressSize(100)// 小于多大不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia item : selectList) {
                        KLog.e("压缩---->" + item.getCompressPath());
                        KLog.e("原图---->" + item.getPath());
                        KLog.e("裁剪---->" + item.getCutPath());
                        // Uploads the compressed file path of each returned item; single selection
                        // mode normally returns one.
                        uploadBgImg(item.getCompressPath());

                    }
                    break;
            }
        }
    }


    /**
     * 动态相关>>>>>>>>>>>>>>>>>>>
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshZoom(ZoomEvent event) {
        // Any ZoomEvent reloads from page 1, starting again with the description.
        if (event != null) {
            page = 1;
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDesc(ZoomDescEvent event) {
        // Reloads only when the event carries non-empty content.
        if (event != null && !TextUtils.isEmpty(event.getContent())) {
            page = 1;
            initData();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteZoom(DeleteZoomEvent deleteZoomEvent) {
        if (deleteZoomEvent != null) {
            // The row index is stored first so the DELETE_ZOOM response can remove that row.
            position = deleteZoomEvent.getPosition();
            deleteZoom(deleteZoomEvent.getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void starZoomEvent(StarZoomEvent starZoomEvent) {
        if (starZoomEvent != null) {
            String id = starZoomEvent.getId();
            String is_zan = starZoomEvent.getIs_zan();
            position = starZoomEvent.getPosition();
            // A non-empty is_zan means the post is already liked, so the cancel endpoint is used;
            // an empty or null value sends a new like.
            if (!TextUtils.isEmpty(is_zan)) {
                starZoom(id, false);
            } else {
                starZoom(id, true);
            }

        }
    }

    /**
     * isReq true sends a like to STAR_ZOOM, false sends an unlike to CANCEL_STAR_ZOOM; both carry
     * the post id as t_id.
     */
    private void starZoom(String id, boolean isReq) {
        Map<String, Object> map = new HashMap();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("t_id", id);
        if (isReq) {
            presenter.doNetworkTask(Constants.STAR_ZOOM, map);
        } else {
            presenter.doNetworkTask(Constants.CANCEL_STAR_ZOOM, map);
        }
    }

    /**
     * Deletes the post whose id is sent as t_id. The row is removed only when the DELETE_ZOOM
     * response arrives.
     */
    private void deleteZoom(String id) {
        Map<String, Object> map = new HashMap();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("t_id", id);
        presenter.doNetworkTask(Constants.DELETE_ZOOM, map);
    }

    /**
     * Handles taps on views inside rows. The background image offers camera or gallery, and the
     * post button opens PostZoomActivity. The position parameter hides the field, which this
     * method leaves unchanged.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_bg://更换背景图

                CustomImageSelectDialog dialog = new CustomImageSelectDialog(MyZoomActivity.this);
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
                // The dialog opens only while the activity is not finishing, since a dialog shown
                // for a finishing activity can fail to attach its window.
                if (!MyZoomActivity.this.isFinishing()) {
                    dialog.show();
                }
                break;
            case R.id.iv_post://发布动态
                startActivity(new Intent(MyZoomActivity.this, PostZoomActivity.class));
                break;
        }
    }
}
