/*
 * Lets the user pick a job category from a list cached on the device, reports the choice through
 * an EventBus JobsSelectEvent, and finishes. initData() parses the cached JSON into the top-level
 * position_list that fills the main recycler. Tapping a row opens a popup of its second-level
 * categories, and the popup's first row also fills a third-level pane. Typing in et_jobs swaps the
 * main list for a search list of matching second-level names built by searchJob(), or for an empty
 * view when nothing matches. Every pick, at any level, posts an event with an id and a name and
 * closes the activity.
 */
package com.britetix.liepintianxia_customer.activity;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.JobsInfoBean;
import com.britetix.liepintianxia_customer.event.JobsSelectEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.DensityUtils;
import com.britetix.liepintianxia_customer.utils.DividerItemDecoration;
import com.britetix.liepintianxia_customer.utils.KeyBoardUtils;
import com.britetix.liepintianxia_customer.utils.SPUtils;
import com.britetix.liepintianxia_customer.view.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JobsSelectActivity extends BaseActivity implements PostView {
    @BindView(R.id.et_jobs)
    EditText et_jobs;
    @BindView(R.id.tv_input_count)
    TextView tv_input_count;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.recycler_search)
    RecyclerView recycler_search;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    /**
     * Top-level categories from the cache. This stays null when the cache is empty or lacks data,
     * and searchJob() then shows the empty view for any input.
     */
    private List<JobsInfoBean.DataBean.PositionListBean> position_list;
    /**
     * The popup and the views inside it are created together on the first showPop() call and
     * reused on later calls.
     */
    private RecyclerView recycler_item;
    private MyPopupWindow popupWindow;
    private RecyclerView recycler_content;
    private View v_gray;
    private TextView tv_title;

    @Override
    public int getLayout() {
        return R.layout.activity_jobs_select;
    }

    @Override
    public void initView() {
        setTvTitle("职位类型");
        // Kept as the anchor that showPop() drops the popup beneath.
        tv_title = getTv_title();
    }

    @Override
    public void initData() {
        //读取本地职位分类列表
        String jobsInfoList = SPUtils.getJobsInfoList(this);
        if (!TextUtils.isEmpty(jobsInfoList)) {
            Gson gson = new Gson();
            JobsInfoBean jobsInfoBean = gson.fromJson(jobsInfoList, JobsInfoBean.class);
            // Each missing level (bean, data, list) returns early and leaves the main list without
            // an adapter.
            if (jobsInfoBean == null) {
                return;
            }
            JobsInfoBean.DataBean data = jobsInfoBean.getData();
            if (data == null) {
                return;
            }
            position_list = data.getPosition_list();
            if (position_list == null || position_list.size() <= 0) {
                return;
            }
            //正常填充
            recycler.setLayoutManager(new LinearLayoutManager(this));
            recycler.addItemDecoration(new DividerItemDecoration(this, 0, DensityUtils.dp2px(this, 0.5f), getResources().getColor(R.color.divider_gray)));
            recycler.setAdapter(new BaseQuickAdapter<JobsInfoBean.DataBean.PositionListBean, BaseViewHolder>(R.layout.job_select_item_layout, position_list) {
                @Override
                protected void convert(BaseViewHolder holder, final JobsInfoBean.DataBean.PositionListBean item) {
                    int position = holder.getAdapterPosition();
                    // Only row 0 shows rl_over, so the entry that posts job id "0" appears once,
                    // above the first category.
                    if (position == 0) {
                        holder.getView(R.id.rl_over).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.rl_over).setVisibility(View.GONE);
                    }
                    TextView tv_job_type = (TextView) holder.getView(R.id.tv_job_type);
                    tv_job_type.setText(item.getCatname());

                    // Tapping a category does not select it; it opens that category's second-level
                    // popup.
                    holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPop(item);
                        }
                    });

                    holder.getView(R.id.rl_over).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The result reaches other screens only as this posted event, so the
                            // receiving screen must be subscribed to JobsSelectEvent before
                            // finish() runs.
                            JobsSelectEvent jobsSelectEvent = new JobsSelectEvent();
                            jobsSelectEvent.setJobId("0");
                            jobsSelectEvent.setJobName("不限");
                            EventBus.getDefault().post(jobsSelectEvent);
                            finish();
                        }
                    });

                }
            });

        }
    }

    @Override
    public void setListener() {
        et_jobs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty and brings back the full list.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    recycler.setVisibility(View.GONE);
                    recycler_search.setVisibility(View.VISIBLE);
                    // The counter uses the trimmed length, so typing " abc " shows 3/24.
                    tv_input_count.setText(s.toString().trim().length() + "/" + 24);
                    //查询请求、查不到结果显示界面
                    searchJob(s.toString().trim());
                } else {
                    recycler.setVisibility(View.VISIBLE);
                    recycler_search.setVisibility(View.GONE);
                    // Clearing the text also hides any empty view left by an earlier search that
                    // found nothing.
                    rl_empty.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Matches only second-level names, in list order. Each hit is copied into a new
     * PositionListBean that holds just its name and id, so the search list can reuse the top-level
     * item layout and adapter type. For example, "dev" matching "Android dev" and "web dev" under
     * two different parents yields two rows.
     */
    private void searchJob(String job) {
        //职位类型  position_list(List1（catlist -> catlist(List2)）
        List<JobsInfoBean.DataBean.PositionListBean> searchJobList = new ArrayList<>();
        if (position_list != null && position_list.size() > 0) {
            for (int i = 0; i < position_list.size(); i++) {
                JobsInfoBean.DataBean.PositionListBean jobsListBean = position_list.get(i);
                String catname = jobsListBean.getCatname();
                List<JobsInfoBean.DataBean.PositionListBean.CatlistBeanX> catlist = jobsListBean.getCatlist();
                catname.contains(job);
                if (catlist != null && catlist.size() > 0) {
                    //增加子分类搜索
                    for (int j = 0; j < catlist.size(); j++) {
                        JobsInfoBean.DataBean.PositionListBean.CatlistBeanX catlistBeanX = catlist.get(j);
                        String subCatname = catlistBeanX.getCatname();
                        int id = catlistBeanX.getId();
                        // String.contains is a case-sensitive substring test, so "Dev" would not
                        // match "web dev".
                        if (subCatname.contains(job)) {
                            JobsInfoBean.DataBean.PositionListBean jobsSearchBean = new JobsInfoBean.DataBean.PositionListBean();
                            jobsSearchBean.setCatname(subCatname);
                            jobsSearchBean.setId(id);
                            searchJobList.add(jobsSearchBean);
                        }
                    }
                }
            }
        }

        // Runs on every text change, each time setting a new adapter; the divider decoration is
        // added to recycler_search on the first match only.
        if (searchJobList.size() > 0) {
            rl_empty.setVisibility(View.GONE);
            recycler_search.setVisibility(View.VISIBLE);
            //正常填充
            recycler_search.setLayoutManager(new LinearLayoutManager(this));
            if (recycler_search.getItemDecorationCount() == 0)
                recycler_search.addItemDecoration(new DividerItemDecoration(this, 0, DensityUtils.dp2px(this, 0.5f), getResources().getColor(R.color.divider_gray)));
            // Search rows have no header and no popup: a tap closes the keyboard and selects the
            // sub-category at once.
            recycler_search.setAdapter(new BaseQuickAdapter<JobsInfoBean.DataBean.PositionListBean, BaseViewHolder>(R.layout.job_select_item_layout, searchJobList) {
                @Override
                protected void convert(BaseViewHolder holder, final JobsInfoBean.DataBean.PositionListBean item) {
                    TextView tv_job_type = (TextView) holder.getView(R.id.tv_job_type);
                    tv_job_type.setText(item.getCatname());
                    holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KeyBoardUtils.closeKeybord(et_jobs, JobsSelectActivity.this);
                            JobsSelectEvent jobsSelectEvent = new JobsSelectEvent();
                            // The int id is sent as a string, so 42 becomes "42", matching the
                            // string ids posted by the other paths.
                            jobsSelectEvent.setJobId("" + item.getId());
                            jobsSelectEvent.setJobName(item.getCatname());
                            EventBus.getDefault().post(jobsSelectEvent);
                            finish();
                        }
                    });
                }
            });
        } else {
            // With no match, rl_empty replaces the search list, while the main list stays hidden
            // as set by afterTextChanged().
            rl_empty.setVisibility(View.VISIBLE);
            recycler_search.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a two-pane popup for one top-level category: the left pane lists its second-level
     * entries and the right pane the third-level entries of the first one.
     */
    private void showPop(final JobsInfoBean.DataBean.PositionListBean dataBean) {

        final List<JobsInfoBean.DataBean.PositionListBean.CatlistBeanX> catlist = dataBean.getCatlist();

        //设置contentView
        if (popupWindow == null) {
            View contentView = View.inflate(this, R.layout.jobs_type_select_pop_layout, null);
            popupWindow = new MyPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            recycler_item = (RecyclerView) contentView.findViewById(R.id.recycler_item);
            recycler_content = (RecyclerView) contentView.findViewById(R.id.recycler_content);
            v_gray = contentView.findViewById(R.id.v_gray);
        }
        // The left adapter is rebuilt on every call, so the popup always shows the category that
        // was just tapped.
        recycler_item.setLayoutManager(new LinearLayoutManager(this));
        recycler_content.setLayoutManager(new LinearLayoutManager(this));
        recycler_item.setAdapter(new BaseQuickAdapter<JobsInfoBean.DataBean.PositionListBean.CatlistBeanX, BaseViewHolder>(R.layout.jobs_type_selet_pup_item_layout, catlist) {
            @Override
            protected void convert(BaseViewHolder holder, final JobsInfoBean.DataBean.PositionListBean.CatlistBeanX item) {
                final int pos = holder.getAdapterPosition();
                // Row 0 shows rl_over, which selects the whole parent category (dataBean) instead
                // of a sub-entry.
                if (pos == 0) {
                    holder.getView(R.id.rl_over).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.rl_over).setVisibility(View.GONE);
                }
                final String itemStr = item.getCatname();
                TextView tv_job_type_item = (TextView) holder.getView(R.id.tv_job_type_item);
                tv_job_type_item.setText(itemStr);

                holder.getView(R.id.tv_job_type_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<JobsInfoBean.DataBean.PositionListBean.CatlistBeanX.CatlistBean> catlist
                                = item.getCatlist();
                        final String catname = item.getCatname();
                        final int id = item.getId();
                        JobsSelectEvent jobsSelectEvent = new JobsSelectEvent();
                        // Picking a second-level entry posts that entry's own id and name.
                        jobsSelectEvent.setJobId("" + id);
                        jobsSelectEvent.setJobName(catname);
                        EventBus.getDefault().post(jobsSelectEvent);
                        popupWindow.dismiss();
                        finish();

                    }
                });

                holder.getView(R.id.rl_over).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JobsSelectEvent jobsSelectEvent = new JobsSelectEvent();
                        jobsSelectEvent.setJobId("" + dataBean.getId());
                        jobsSelectEvent.setJobName(dataBean.getCatname());
                        EventBus.getDefault().post(jobsSelectEvent);
                        popupWindow.dismiss();
                        finish();
                    }
                });

                // The third-level pane is filled only when row 0 is bound, so it lists the
                // children of the first second-level entry.
                if (pos == 0) {
                    final List<JobsInfoBean.DataBean.PositionListBean.CatlistBeanX.CatlistBean> subCatlist = item.getCatlist();
                    recycler_content.setAdapter(new BaseQuickAdapter<JobsInfoBean.DataBean.PositionListBean.CatlistBeanX.CatlistBean, BaseViewHolder>(R.layout.jobs_type_selet_pup_item_content_layout, subCatlist) {
                        @Override
                        protected void convert(BaseViewHolder holder, final JobsInfoBean.DataBean.PositionListBean.CatlistBeanX.CatlistBean item) {
                            final String itemContent = item.getCatname();
                            final int id = item.getId();
                            TextView tv_job_type_content = (TextView) holder.getView(R.id.tv_job_type_content);
                            tv_job_type_content.setText(item.getCatname());
                            holder.getView(R.id.tv_job_type_content).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    JobsSelectEvent jobsSelectEvent = new JobsSelectEvent();
                                    jobsSelectEvent.setJobId("" + id);
                                    // The posted name joins the second- and third-level names with
                                    // no separator, so "A" and "B" give "AB", while the id is the
                                    // third-level one.
                                    jobsSelectEvent.setJobName(itemStr + itemContent);
                                    EventBus.getDefault().post(jobsSelectEvent);
                                    popupWindow.dismiss();
                                    finish();
                                }
                            });
                        }
                    });
                }
            }
        });

        popupWindow.setFocusable(true);//设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true);//设置PopupWindow外部可触摸
        // With clipping off, the popup window may extend past the screen edges.
        popupWindow.setClippingEnabled(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // v_gray lies inside the popup's own content, so tapping it closes the popup without
        // making a selection.
        v_gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Together with setOutsideTouchable, a background drawable lets a touch outside the popup
        // dismiss it on platform versions that need one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Anchored below the title text, at full width and content height.
        popupWindow.showAsDropDown(tv_title);
    }

    /**
     * PostView requires these callbacks; this screen sends no requests, so both are left empty.
     */
    @Override
    public void success(BaseResponse response) {

    }

    @Override
    public void failed(BaseResponse response) {

    }
}
