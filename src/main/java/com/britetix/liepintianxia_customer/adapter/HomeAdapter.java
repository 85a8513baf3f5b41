/*
 * Renders the home feed list. Each entry's item type selects one of five layouts registered in the
 * constructor and one branch of convert that binds it. The banner entry loads remote images and
 * holds two tabs whose clicks post a HomeRecommendNewEvent. The label entry nests a four-column
 * grid that opens JobListActivity. Job entries format salary and requirements, and their post
 * button is gated on login and resume fields read from UserInfo. The last two types are a button
 * into resume entry and an empty-state toggle, and the only state kept between binds lives in the
 * data beans and UserInfo.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.activity.CVActivity;
import com.britetix.liepintianxia_customer.activity.CVPersonInfoActivity;
import com.britetix.liepintianxia_customer.activity.JobListActivity;
import com.britetix.liepintianxia_customer.activity.JobsDetailsActivity;
import com.britetix.liepintianxia_customer.activity.LoginActivity;
import com.britetix.liepintianxia_customer.bean.HomeBannerBean;
import com.britetix.liepintianxia_customer.bean.HomeBannerListBean;
import com.britetix.liepintianxia_customer.bean.HomeEmptyBean;
import com.britetix.liepintianxia_customer.bean.HomeJobsBean;
import com.britetix.liepintianxia_customer.bean.HomeLabelBean;
import com.britetix.liepintianxia_customer.bean.HomeLabelListBean;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.HomeRecommendNewEvent;
import com.britetix.liepintianxia_customer.event.PostCVEvent;
import com.britetix.liepintianxia_customer.utils.GlideRoundTransform;
import com.britetix.liepintianxia_customer.utils.MoneyFormatUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Entries must implement MultiItemEntity and return one of the constants below from getItemType;
 * convert casts each entry to the bean class its type implies, so a mismatched pairing fails with
 * a ClassCastException at bind time.
 */
public class HomeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Item type ids; each is mapped to a layout in the constructor and handled by a case in
     * convert, so adding a type needs both.
     */
    public static final int HOME_BANNER = 1;
    public static final int HOME_LABEL = 2;
    public static final int HOME_JOBS = 3;
    public static final int HOME_ADD_CV = 4;
    public static final int HOME_EMPTY = 5;

    /**
     * Used to load images, resolve colors, show toasts and start activities from the click
     * handlers created in convert.
     */
    private Context context;

    /**
     * Registers the layout for every item type before any row is bound.
     */
    public HomeAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.context = context;
        addItemType(HOME_BANNER, R.layout.home_banner_layout);
        addItemType(HOME_LABEL, R.layout.home_label_layout);
        addItemType(HOME_JOBS, R.layout.home_item_layout);
        addItemType(HOME_ADD_CV, R.layout.home_add_layout);
        addItemType(HOME_EMPTY, R.layout.home_empty_layout);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // Rows are reused between entries of the same type, so most branches set visibility, color
        // and listeners in both directions rather than only when they change.
        switch (item.getItemType()) {
            case HOME_BANNER:
                final BGABanner banner = helper.getView(R.id.banner);
                //默认比例为3.45 并配置适配器
                banner.setAspectRatio(3.45f);
                // The banner's page adapter loads each page's URL into its ImageView with
                // GlideRoundTransform at radius 8, fitted centered and without a load animation.
                banner.setAdapter(new BGABanner.Adapter() {
                    @Override
                    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                        ImageView imageView = (ImageView) itemView;
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(context).load(model)
                                .transform(new GlideRoundTransform(context, 8))
                                .dontAnimate().into(imageView);
                    }
                });

                // The cast relies on banner entries being HomeBannerListBean; isNew decides which
                // tab starts highlighted further down.
                HomeBannerListBean bannerListBean = (HomeBannerListBean) item;
                List<HomeBannerBean.DataBean> beanList = bannerListBean.getList();
                boolean aNew = bannerListBean.isNew();

                List<String> bannerRealDataList = new ArrayList<>();
                List<String> bannerRealTipList = new ArrayList<>();
                HomeBannerBean.DataBean bannerBean;
                // Turns each relative image path into a full URL by prefixing a fixed host, and
                // adds one empty tip per image so the two lists passed to setData stay the same
                // length; an empty bean list yields an empty banner.
                for (int i = 0; i < beanList.size(); i++) {
                    bannerBean = beanList.get(i);
                    String img = bannerBean.getImg();
                    img = "http://images.example" + img;
                    bannerRealDataList.add(img);
                    bannerRealTipList.add("");
                }

                //按第一张图片的宽高比调整比例 设置所有提示内容
                if (!bannerRealDataList.isEmpty()) {
                    Glide.with(context).asBitmap().load(bannerRealDataList.get(0)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The callback arrives after setData below has run, so the banner
                            // first lays out at 3.45 and then reshapes to the first image's
                            // proportions; for example a 1035x300 image gives 1035 / 300 = 3.45
                            // and 1920x1080 gives about 1.78. A null bitmap falls back to 1.78.
                            if (resource != null) {
                                int w = resource.getWidth();
                                int h = resource.getHeight();
                                banner.setAspectRatio((float) w / h);
                            } else {
                                banner.setAspectRatio(1.78f);
                            }
                        }
                    });
                }
                banner.setData(bannerRealDataList, bannerRealTipList);
                banner.setDelegate(new BGABanner.Delegate() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                    }
                });

                final TextView tv_new = helper.getView(R.id.tv_new);
                final TextView tv_recommend = helper.getView(R.id.tv_recommend);
                // The recommend tab and its container are shown for a logged-in user, judged by a
                // non-empty token in UserInfo, and hidden otherwise.
                String user_token = UserInfo.user_token;
                if (!TextUtils.isEmpty(user_token)) {
                    helper.getView(R.id.ll_recommend).setVisibility(View.VISIBLE);
                    tv_recommend.setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ll_recommend).setVisibility(View.GONE);
                    tv_recommend.setVisibility(View.GONE);
                }

                // Highlights the new tab in theme blue when the bean is flagged new, otherwise the
                // recommend tab; the other tab gets the deep black color.
                if (aNew) {
                    tv_new.setTextColor(context.getResources().getColor(R.color.application_theme_blue));
                    tv_recommend.setTextColor(context.getResources().getColor(R.color.home_deep_black_color));
                } else {
                    tv_new.setTextColor(context.getResources().getColor(R.color.home_deep_black_color));
                    tv_recommend.setTextColor(context.getResources().getColor(R.color.application_theme_blue));

                }
                // Each tab repaints both labels immediately, then posts a HomeRecommendNewEvent
                // carrying which tab was chosen; the bean's isNew flag is not changed here, so a
                // later rebind colors the tabs from whatever bean the list holds then.
                tv_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_new.setTextColor(context.getResources().getColor(R.color.application_theme_blue));
                        tv_recommend.setTextColor(context.getResources().getColor(R.color.home_deep_black_color));
                        HomeRecommendNewEvent event = new HomeRecommendNewEvent();
                        event.setNew(true);
                        EventBus.getDefault().post(event);
                    }
                });
                tv_recommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_new.setTextColor(context.getResources().getColor(R.color.home_deep_black_color));
                        tv_recommend.setTextColor(context.getResources().getColor(R.color.application_theme_blue));
                        HomeRecommendNewEvent event = new HomeRecommendNewEvent();
                        event.setNew(false);
                        EventBus.getDefault().post(event);

                    }
                });
                break;
            case HOME_LABEL:
                // Each bind creates a new four-column GridLayoutManager and a new inner adapter
                // over this bean's label list, so nothing carries over from a previously bound
                // label entry.
                HomeLabelListBean labelListBean = (HomeLabelListBean) item;
                List<HomeLabelBean> labelList = labelListBean.getLabelBeanList();
                RecyclerView recyclerView = helper.getView(R.id.recycler);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                recyclerView.setAdapter(new BaseQuickAdapter<HomeLabelBean, BaseViewHolder>(R.layout.home_label_item_layout, labelList) {
                    @Override
                    protected void convert(BaseViewHolder labelHelper, HomeLabelBean labelBean) {
                        // The label image is a drawable resource id rather than a URL, so it is
                        // set directly without Glide.
                        int img = labelBean.getImg();
                        final String name = labelBean.getName();
                        labelHelper.setText(R.id.tv_label_name, name);
                        ((ImageView) labelHelper.getView(R.id.iv_label)).setImageResource(img);
                        // Only the icon is clickable; it opens JobListActivity with the label's
                        // name under the name extra.
                        labelHelper.getView(R.id.iv_label).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, JobListActivity.class);
                                intent.putExtra("name", name);
                                context.startActivity(intent);
                            }
                        });
                    }
                });
                break;
            case HOME_JOBS:
                // Job rows are the DataBean entries themselves, so the posted flag set on the bean
                // further down survives scrolling and rebinding.
                final HomeJobsBean.DataBean dataBean = (HomeJobsBean.DataBean) item;
                double min = dataBean.getMin();
                double max = dataBean.getMax();
                int ismy = dataBean.getIsmy();
                String is_salary = dataBean.getIs_salary();
                String address = dataBean.getAdd();
                String workExperience = dataBean.getExperience();
                String education = dataBean.getEducation();
                // A flag value of 1, or both bounds at zero, shows one fixed text; equal bounds
                // show one amount with its unit; otherwise the unit follows the maximum only, e.g.
                // min 5000 and max 8000 give getMoney(5000) + "-" + getMoneyAndUnit(8000,
                // is_salary).
                if (ismy == 1) {
                    helper.setText(R.id.tv_salary, "\u9762\u8bae");
                } else if (min == 0 && max == 0) {
                    helper.setText(R.id.tv_salary, "\u9762\u8bae");
                } else {
                    if (min == max) {
                        helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
                    } else {
                        helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoney(min) + "-" + MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
                    }
                }

                // Address, experience and education each fall back to their own fixed text when
                // empty or equal to a shared marker string, so that marker itself is never
                // displayed.
                if (TextUtils.isEmpty(address) || "\u4e0d\u9650".equals(address)) {
                    helper.setText(R.id.tv_address, "\u57ce\u5e02\u4e0d\u9650");
                } else {
                    helper.setText(R.id.tv_address, address);
                }
                if (TextUtils.isEmpty(workExperience) || "\u4e0d\u9650".equals(workExperience)) {
                    helper.setText(R.id.tv_work_experience, "\u7ecf\u9a8c\u4e0d\u9650");
                } else {
                    helper.setText(R.id.tv_work_experience, workExperience);
                }
                if (TextUtils.isEmpty(education) || "\u4e0d\u9650".equals(education)) {
                    helper.setText(R.id.tv_education, "\u5b66\u5386\u4e0d\u9650");
                } else {
                    helper.setText(R.id.tv_education, education);
                }
                // Title and company are set as given, with no fallback for empty values.
                helper.setText(R.id.tv_profession_title, dataBean.getTitle())
                        .setText(R.id.tv_com_name, dataBean.getCompany());

                // An isjz of "1" or "2" shows the badge with one of two fixed texts; any other
                // value, including null, hides it.
                String isjz = dataBean.getIsjz();
                TextView tv_partTime = helper.getView(R.id.tv_part_time);
                if ("1".equals(isjz) || "2".equals(isjz)) {
                    tv_partTime.setVisibility(View.VISIBLE);
                    if ("1".equals(isjz)) {
                        tv_partTime.setText("\u517c\u804c");
                    } else if ("2".equals(isjz)) {
                        tv_partTime.setText("\u5b9e\u4e60");
                    }
                } else {
                    tv_partTime.setVisibility(View.GONE);
                }

                // The post button is gray when the bean is marked posted locally or its is field
                // equals 1, blue otherwise; both branches are needed because a reused row may
                // still carry the other style.
                final TextView tv_post = helper.getView(R.id.tv_post);
                int is = dataBean.getIs();
                if (dataBean.isPost() || is == 1) {
                    tv_post.setTextColor(context.getResources().getColor(R.color.gray));
                    tv_post.setBackgroundResource(R.drawable.text_view_gray_frame_bg);
                } else {
                    tv_post.setTextColor(context.getResources().getColor(R.color.application_theme_blue));
                    tv_post.setBackgroundResource(R.drawable.text_view_blue_frame_bg);
                }
                // Tapping the row opens JobsDetailsActivity with the whole bean as the data extra,
                // which compiles only because the bean is Serializable or Parcelable.
                helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, JobsDetailsActivity.class);
                        intent.putExtra("data", dataBean);
                        context.startActivity(intent);
                    }
                });
                tv_post.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The checks run in order: no token sends the user to LoginActivity; a
                        // token without a resume id shows a toast and opens CVPersonInfoActivity;
                        // a resume id with an empty position shows a toast and opens CVActivity.
                        // The job is posted only when all three are set.
                        if (TextUtils.isEmpty(UserInfo.user_token)) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            String resumeId = UserInfo.resume_id;
                            if (!TextUtils.isEmpty(resumeId)) {
                                String position = UserInfo.position;
                                if (TextUtils.isEmpty(position)) {
                                    Toast.makeText(context, "\u60a8\u7684\u7b80\u5386\u8fd8\u4e0d\u591f\u5b8c\u5584\uff0c\u8bf7\u524d\u5f80\u5b8c\u5584\u7b80\u5386", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(context, CVActivity.class);
                                    context.startActivity(intent);
                                } else {
                                    // Posts a PostCVEvent with the job id and the job owner's id
                                    // for whatever subscriber handles submission, then marks the
                                    // bean posted and grays the button at once, so further taps on
                                    // this bean post nothing.
                                    if (!dataBean.isPost()) {
                                        PostCVEvent event = new PostCVEvent();
                                        event.setJobId(dataBean.getId());
                                        event.setJobOwnId(dataBean.getUser_id());
                                        EventBus.getDefault().post(event);

                                        dataBean.setPost(true);
                                        tv_post.setTextColor(context.getResources().getColor(R.color.gray));
                                        tv_post.setBackgroundResource(R.drawable.text_view_gray_frame_bg);

                                    }


                                }
                            } else {
                                Toast.makeText(context, "\u60a8\u8fd8\u672a\u586b\u5199\u60a8\u7684\u7b80\u5386\uff0c\u8bf7\u524d\u5f80\u586b\u5199", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(context, CVPersonInfoActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    }
                });
                break;
            case HOME_ADD_CV:
                // This entry binds no data; its button opens CVPersonInfoActivity.
                helper.getView(R.id.tv_post).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CVPersonInfoActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
            case HOME_EMPTY:
                // A true empty flag shows the empty image and hides the no-recommend text; false
                // does the reverse.
                HomeEmptyBean emptyBean = (HomeEmptyBean) item;
                boolean empty = emptyBean.isEmpty();
                if (empty) {
                    helper.getView(R.id.iv_empty).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_no_recommend).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.iv_empty).setVisibility(View.GONE);
                    helper.getView(R.id.tv_no_recommend).setVisibility(View.VISIBLE);
                }
                break;
        }
    }

}
