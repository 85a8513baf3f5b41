/*
 * Shows a company's "zoom" feed, a header entry followed by a paged list of posts, and handles
 * like and unlike for posts. Loading is chained: initData requests the header (DESC_AND_BG), and
 * that response, whether it succeeded or not, triggers the first list page (ZOOM_LIST). On page 1
 * a new ComZoomAdapter is built from the header plus the posts; later pages from the adapter's
 * load-more are appended. Like taps arrive as StarZoomEvent, and the row index is kept in a field
 * so the like or unlike response can update that row.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.ComZoomAdapter;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.bean.MyZoomBean;
import com.britetix.liepintianxia_customer.bean.ZoomDescBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.StarZoomEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComZoomActivity extends BaseActivity implements View.OnClickListener, PostView {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String user_id;
    /**
     * The one-based page counter. Pull-to-refresh resets it to 1, load-more raises it, and a
     * failed later page lowers it again.
     */
    private int page = 1;
    private ComZoomAdapter adapter;
    /**
     * Holds only the most recent page, because each list response replaces it.
     */
    private List<MyZoomBean.DataBean> zoomList = new ArrayList<>();
    /**
     * Holds at most the single header entry, which is placed ahead of the posts on page 1.
     */
    private List<ZoomDescBean.DataBean> descList = new ArrayList<>();
    private PostPresenter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_com_zoom;
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // SmartRefreshLayout's own load-more is off; paging is driven by the adapter's load-more
        // listener instead.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the next list response take the rebuild branch, so the list
                // starts over rather than appending.
                page = 1;
                initData();
            }
        });

        // The loading indicator is dismissed only when a list response or any failure arrives.
        showLoading();
    }

    @Override
    public void initData() {
        user_id = getIntent().getStringExtra("user_id");
        // Only the header is requested here; the list request is sent from the header's response.
        getDescAndBg();
    }

    /**
     * 获取 头像介绍 、背景图片
     */
    private void getDescAndBg() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", user_id);
        presenter.doNetworkTask(Constants.DESC_AND_BG, map);
    }

    private void getZoomList() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        // user_id is the viewer's own id, while getid carries the company id from the intent.
        map.put("user_id", UserInfo.user_id);
        map.put("getid", user_id);
        map.put("page", page + "");
        presenter.doNetworkTask(Constants.ZOOM_LIST, map);
    }


    @Override
    public void success(BaseResponse response) {
        KLog.e( response.getResponseString());
        // Responses are told apart by the URL they were sent to.
        if (Constants.ZOOM_LIST.equals(response.getUrl())) {
            refreshLayout.finishRefresh();
            dismissLoading();

            MyZoomBean bean = new Gson().fromJson(response.getResponseString(), MyZoomBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                zoomList = bean.getData();
                List<MultiItemEntity> list = getFormatData();
                // The first page creates a new adapter, so the header and the posts are shown
                // together. With a preload number of 5, the next page is asked for when the list
                // is scrolled to within 5 rows of its end.
                if (page == 1) {
                    adapter = new ComZoomAdapter(list, this);
                    adapter.setPreLoadNumber(5);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page++;
                            getZoomList();
                        }
                    }, recycler);
                    recycler.setAdapter(adapter);
                } else {
                    // Later pages append only the new posts; the header stays at the top from page
                    // 1.
                    if (zoomList != null) adapter.addData(zoomList);
                }

                adapter.loadMoreComplete();
                KLog.e( "PAGE--" + page);
                // An empty page ends paging. On page 1, loadMoreEnd(true) hides the footer; on
                // later pages the end footer stays visible.
                if (zoomList == null || zoomList.size() == 0) {
                    if (page == 1) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreEnd();
                    }
                }

            } else {
                showToast(msg);
                // Stepping back keeps the next load-more on the same page: if page 3 fails, page
                // becomes 2 and the retry increments it back to 3.
                if (page > 1) {
                    --page;
                    adapter.loadMoreFail();
                }
            }
        } else if (Constants.DESC_AND_BG.equals(response.getUrl())) {
            ZoomDescBean bean = new Gson().fromJson(response.getResponseString(), ZoomDescBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {

                // Clearing first keeps a refresh from adding a second header entry.
                descList.clear();
                ZoomDescBean.DataBean data = bean.getData();
                descList.add(data);
            } else {
                showToast(msg);
            }
            // The list is requested even when the header call returns an error code, so the posts
            // still load without a header.
            getZoomList();

        } else if (Constants.DELETE_ZOOM.equals(response.getUrl())) {
            KLog.e( response.getResponseString());
            CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                // Removes the adapter row at the stored position and redraws the whole list.
                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();

            } else {
                showToast(msg);
            }
        } else if (Constants.STAR_ZOOM.equals(response.getUrl())) {
            //赞
            KLog.e( response.getResponseString());
            CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            // The stored position must point to a post row; the cast to MyZoomBean.DataBean
            // assumes it is not the header entry.
            MyZoomBean.DataBean item = (MyZoomBean.DataBean) adapter.getData().get(position);
            if (code == Constants.SUCCESS) {
                // A non-empty is_zan marks the row as liked, so the next tap on it sends an unlike
                // request.
                item.setIs_zan(response.responseString);
                item.setZan(item.getZan() + 1);
            } else {
                // The tap marked the row liked at once; an error code takes that back.
                item.setIs_zan("");
                showToast(msg);
            }
            adapter.notifyItemChanged(position);
        } else if (Constants.CANCEL_STAR_ZOOM.equals(response.getUrl())) {
            KLog.e( response.getResponseString());
            CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            MyZoomBean.DataBean item = (MyZoomBean.DataBean) adapter.getData().get(position);
            if (code == Constants.SUCCESS) {
                item.setIs_zan("");
                int zan = item.getZan();
                // The count is clamped at zero, so unliking a row that shows 0 leaves it at 0
                // instead of -1.
                if (zan <= 0) {
                    item.setZan(0);
                } else {
                    item.setZan(zan - 1);
                }
            } else {
                // The tap marked the row unliked at once; an error code takes that back.
                item.setIs_zan(item.getId());
                showToast(msg);
            }

            adapter.notifyItemChanged(position);


        }
    }

    private List<MultiItemEntity> getFormatData() {
        List<MultiItemEntity> list = new ArrayList<>();
        if (descList != null && descList.size() > 0) {
            list.addAll(descList);
        }
        if (zoomList != null && zoomList.size() > 0) {
            list.addAll(zoomList);
        }

        return list;
    }

    @Override
    public void failed(BaseResponse response) {
        KLog.e( response.getResponseString());
        refreshLayout.finishRefresh();
        dismissLoading();
        // A failed later page of the list is offered again.
        if (Constants.ZOOM_LIST.equals(response.getUrl()) && page > 1) {
            --page;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Delivered on the main thread, so adapter rows can be touched safely. The position is saved
     * for the response handler, so it always refers to the most recent tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void starZoomEvent(StarZoomEvent event) {
        if (event != null) {
            String id = event.getId();
            String is_zan = event.getIs_zan();
            position = event.getPosition();
            // The event's current like state decides the request: a non-empty is_zan sends an
            // unlike, and an empty one sends a like.
            if (!TextUtils.isEmpty(is_zan)) {
                //点赞过  可取消点赞
                starZoom(id, false);
            } else {
                //没有点赞过的点赞
                starZoom(id, true);
            }
        }
    }

    /**
     * Both requests send the same parameters, with the post id as t_id; only the endpoint differs.
     */
    private void starZoom(String id, boolean isStar) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("t_id", id);
        if (isStar) {
            presenter.doNetworkTask(Constants.STAR_ZOOM, map);
        } else {
            //取消赞
            presenter.doNetworkTask(Constants.CANCEL_STAR_ZOOM, map);
        }
    }

    /**
     * Row index of the last like or unlike tap. The STAR_ZOOM, CANCEL_STAR_ZOOM and DELETE_ZOOM
     * branches of success all read it.
     */
    private int position;


}
