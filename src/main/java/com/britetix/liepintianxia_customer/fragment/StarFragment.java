/*
 * Loads pages of StarToMeBean entries from the STAT_TO_ME endpoint through PostPresenter and shows
 * them in a RecyclerView, with pull-to-refresh starting over at page 1 and the adapter's load-more
 * asking for the next page. The shared field page tells success which case it handles: page 1
 * builds a new adapter and switches between list and empty view, while later pages append. The
 * presenter calls success and failed as PostView callbacks; a failed request is sent once more,
 * and a failed later page steps page back so load-more can ask for it again. Login and
 * star-refresh events on the event bus also reload from page 1.
 */
package com.britetix.liepintianxia_customer.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.StarToMeAdapter;
import com.britetix.liepintianxia_customer.bean.StarToMeBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.LoginSuccessEvent;
import com.britetix.liepintianxia_customer.event.StarRefreshEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StarFragment extends BaseFragment implements PostView {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    /**
     * One-based page number sent as "page". Load-more raises it, refresh and the two events reset
     * it to 1, and a failed later page lowers it again.
     */
    private int page = 1;
    /** Set when a failed request has been sent again, so a second failure is not; a reply clears it. */
    private boolean retried;
    private PostPresenter presenter;
    /**
     * Only created by the first page-1 success, so addData and loadMoreFail on later pages depend
     * on that reply having arrived.
     */
    private StarToMeAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.star_fragment_layout;
    }

    @Override
    public void initView() {
        // getStarToMe dereferences presenter, so this must run before any request is made.
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more on the refresh layout is turned off because paging is driven by the adapter's
        // load-more listener, which is set in success.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getStarToMe();
            }
        });
    }

    @Override
    public void initData() {
        getStarToMe();
    }

    @Override
    public void setListener() {

    }

    private void getStarToMe() {
        Map map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("page", page + "");
        map.put("user_id", UserInfo.user_id);
        // The reply comes back through success or failed; page is read there and not passed along,
        // so it must not change while the request is in flight.
        presenter.doNetworkTask(Constants.STAT_TO_ME, map);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.toString());
        // Ends the refresh spinner on every reply, whether a pull, an event or load-more started
        // the request.
        refreshLayout.finishRefresh();
        // A reply, even one with an error code, lets the next failure be resent once again.
        retried = false;
        Gson gson = new Gson();
        StarToMeBean starToMeBean = gson.fromJson(response.getResponseString(), StarToMeBean.class);
        int code = starToMeBean.getCode();
        String msg = starToMeBean.getMsg();
        if (code == Constants.SUCCESS) {
            List<StarToMeBean.DataBean> data = starToMeBean.getData();
            if (page == 1) {
                if (data == null || data.size() == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                } else {
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }
                // A page-1 reply replaces the whole adapter, so refreshing drops every page loaded
                // before.
                adapter = new StarToMeAdapter(R.layout.star_to_me_item_layout, data, getActivity());
                // Load-more fires once the list is scrolled to within five items of its end.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The page is raised before the request; if that page fails, success or
                        // failed lowers it back.
                        page++;
                        getStarToMe();
                    }
                }, recycler);
                recycler.setAdapter(adapter);
            } else {
                if (data != null) adapter.addData(data);
            }

            // For example, page 3 returning an empty list completes the load, then loadMoreEnd
            // stops further load-more requests; true is the adapter's flag that hides the end
            // footer.
            adapter.loadMoreComplete();
            if (data == null || data.size() == 0) {
                adapter.loadMoreEnd(true);
            }

        } else {
            // A non-success code shows the message; a failed later page is offered again.
            showToast(msg);
            // For example, page 2 failing sets page back to 1, and loadMoreFail lets the user ask
            // again, which raises it to 2 once more. On page 1 the list is left as it was.
            if (page > 1) {
                --page;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        KLog.e(response.toString());
        refreshLayout.finishRefresh();
        // A failure sends the same request again once; when that fails too, a later page is offered
        // again.
        if (!retried) {
            // The resend uses the same page. retried is cleared only by success, so after two
            // failures in a row later failures are not resent until some reply arrives.
            retried = true;
            getStarToMe();
        } else if (page > 1) {
            --page;
            adapter.loadMoreFail();
        }
    }

    /**
     * 监听登录成功的事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        // Starting again from page 1 makes the next success rebuild the adapter.
        if (event != null) {
            page = 1;
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newStar(StarRefreshEvent event) {
        if (event != null) {
            page = 1;
            initData();
        }
    }
}
