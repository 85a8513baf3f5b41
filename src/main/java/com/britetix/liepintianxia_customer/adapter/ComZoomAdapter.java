/*
 * Binds a mixed list of two row kinds: a header row describing a company's space and feed post
 * rows with text, an image grid and a star toggle. The type constants pick the layout registered
 * in the constructor, and convert casts each item to the bean class that matches its type. A
 * post's images go into a nested three-column grid, and tapping one opens an XPopup image viewer
 * that loads through the static ImageLoader. Tapping the star flips the bean's state and icon
 * locally, then posts a StarZoomEvent on EventBus for a subscriber to act on.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.MyZoomBean;
import com.britetix.liepintianxia_customer.bean.ZoomDescBean;
import com.britetix.liepintianxia_customer.event.StarZoomEvent;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;
import com.britetix.liepintianxia_customer.utils.GlideUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ComZoomAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These values must match what the beans return from getItemType, because convert casts on
     * them. An item reporting 1 must be a ZoomDescBean.DataBean and one reporting 2 a
     * MyZoomBean.DataBean, or the cast throws ClassCastException.
     */
    public static final int ZOOM_LIST = 2;
    public static final int ZOOM_TITLE = 1;
    private Context context;

    public ComZoomAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.context = context;
        addItemType(ZOOM_TITLE, R.layout.com_zoom_title_layout);
        addItemType(ZOOM_LIST, R.layout.com_zoom_item_layout);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        // Any other type value matches no case, so nothing is bound for that row.
        int type = item.getItemType();
        switch (type) {
            case ZOOM_TITLE://头部
                final ZoomDescBean.DataBean descInfo = (ZoomDescBean.DataBean) item;
                ImageView headBg = helper.getView(R.id.iv_bg);
                ImageView headImg = helper.getView(R.id.iv_logo);
                // A null item passes the cast, so this check comes after it; the views fetched
                // above stay untouched when it returns.
                if (descInfo == null) {
                    return;
                }
                TextView tv_desc = helper.getView(R.id.tv_desc);
                // A non-empty remark is shown trimmed; an empty or null remark hides the
                // description view.
                if (!TextUtils.isEmpty(descInfo.getRemark())) {
                    helper.setText(R.id.tv_desc, descInfo.getRemark().trim());
                } else {
                    tv_desc.setVisibility(View.GONE);
                }
                String headImgPath = descInfo.getHeadimg();
                String companyName = descInfo.getName();
                GlideUtils.inToRoundImg(context, headImgPath, R.drawable.icon_default_headimg, R.drawable.icon_default_headimg, headImg);
                helper.setText(R.id.tv_name, companyName);

                // The trend image field holds a relative path, so it is appended to a fixed host
                // prefix. When the field is empty the background keeps whatever it last showed.
                if (!TextUtils.isEmpty(descInfo.getTrendImg())) {
                    Glide.with(context).load("http://app.jobsite.example" + descInfo.getTrendImg()).into(headBg);
                }

                break;
            case ZOOM_LIST://列表
                final MyZoomBean.DataBean zoomBean = (MyZoomBean.DataBean) item;
                final String is_zan = zoomBean.getIs_zan();
                String cont = zoomBean.getCont();
                TextView tv_content = helper.getView(R.id.tv_content);
                if (!TextUtils.isEmpty(cont)) {
                    helper.setText(R.id.tv_content, zoomBean.getCont());
                    tv_content.setVisibility(View.VISIBLE);
                } else {
                    tv_content.setVisibility(View.GONE);
                }

                helper.setText(R.id.tv_time, DataTransferUtils.transferToMin(zoomBean.getCreate_time()))
                        .setText(R.id.tv_zan_count, zoomBean.getZan() + "");
                final ImageView iv_start = helper.getView(R.id.iv_start);
                RecyclerView recycler = helper.getView(R.id.recycler);
                // A new three-column grid manager is set on every bind, because the nested
                // RecyclerView is reused across posts.
                recycler.setLayoutManager(new GridLayoutManager(context, 3));
                final List<String> imglist = zoomBean.getImglist();

                // A null or empty image list hides the grid entirely.
                if (imglist != null && imglist.size() > 0) {
                    // imgs holds the full URLs in the same order as imglist, so a cell's position
                    // in the grid is also its index in the viewer's list.
                    final ArrayList<Object> imgs = new ArrayList<>();

                    recycler.setVisibility(View.VISIBLE);
                    for (int i = 0; i < imglist.size(); i++) {
                        imgs.add("http://app.jobsite.example" + imglist.get(i));
                    }
                    // The nested adapter keeps the relative paths, and each cell adds the host
                    // prefix itself when it loads.
                    recycler.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.zoom_img_item_layout, imglist) {

                        @Override
                        protected void convert(final BaseViewHolder holder, String item) {
                            Glide.with(context).load("http://app.jobsite.example" + item).into((ImageView) holder.getView(R.id.iv_img));
                            holder.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tapped cell's adapter position is the viewer's starting
                                    // index into imgs. The listener points the viewer's source
                                    // view back at that cell's ImageView.
                                    new XPopup.Builder(context).asImageViewer((ImageView) holder.getView(R.id.iv_img), holder.getAdapterPosition(), imgs, new OnSrcViewUpdateListener() {
                                        @Override
                                        public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                            popupView.updateSrcView((ImageView) holder.getView(R.id.iv_img));
                                        }
                                    }, new ComZoomAdapter.ImageLoader()).show();
                                }
                            });
                        }


                    });
                } else {
                    recycler.setVisibility(View.GONE);
                }


                // Any non-empty is_zan counts as starred, and an empty or null one as not starred.
                if (!TextUtils.isEmpty(is_zan)) {
                    iv_start.setImageResource(R.drawable.icon_zoom_star);
                } else {
                    iv_start.setImageResource(R.drawable.icon_zoom_un_star);
                }

                iv_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StarZoomEvent event = new StarZoomEvent();
                        // Read from the bean at tap time, so a second tap before the row rebinds
                        // takes back the first.
                        String is_zan = zoomBean.getIs_zan();
                        if (!TextUtils.isEmpty(is_zan)) {
                            iv_start.setImageResource(R.drawable.icon_zoom_un_star);
                            zoomBean.setIs_zan("");
                        } else {
                            iv_start.setImageResource(R.drawable.icon_zoom_star);
                            // Starring stores the post id as the non-empty marker, and un-starring
                            // stores an empty string.
                            zoomBean.setIs_zan(zoomBean.getId());
                        }
                        event.setId(zoomBean.getId());
                        // The event carries the state from before the tap. For example, an
                        // unstarred post has is_zan "", so the icon turns to the star and the bean
                        // gets the id, while the event still sends "".
                        event.setIs_zan(is_zan);
                        // The adapter position lets the subscriber find the row that the event
                        // refers to.
                        event.setPosition(helper.getAdapterPosition());
                        EventBus.getDefault().post(event);
                    }
                });


                break;
        }
    }


    /**
     * Static, so it holds no reference to the adapter; the image viewer uses it both to show and
     * to fetch images.
     */
    public static class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            // SIZE_ORIGINAL loads the image at full resolution rather than at the view's size,
            // which the viewer needs for zooming; the launcher icon shows until the load finishes.
            Glide.with(imageView).load(uri).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round).override(Target.SIZE_ORIGINAL)).into(imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            try {
                // submit().get() blocks the calling thread until the download finishes. On any
                // failure the stack trace is printed and null is returned.
                return Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
