/*
 * Drives a personal feed screen with two row kinds: a header with the owner's avatar, name, remark
 * and cover, and post rows with text, time, like count, a three-column image grid, a delete button
 * and a like toggle. Header taps on the post and cover views go through the library's child-click
 * listener, while the edit button opens the remark editor directly. Deleting and liking do not
 * change the list here. Instead they post DeleteZoomEvent and StarZoomEvent on the default
 * EventBus with the row's position and post id, for a subscriber to act on. Tapping a grid image
 * opens a full-screen XPopup viewer fed by ImageLoader.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.britetix.liepintianxia_customer.activity.CVPersonInfoEditActivity;
import com.britetix.liepintianxia_customer.bean.MyZoomBean;
import com.britetix.liepintianxia_customer.bean.ZoomDescBean;
import com.britetix.liepintianxia_customer.event.DeleteZoomEvent;
import com.britetix.liepintianxia_customer.event.StarZoomEvent;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;
import com.britetix.liepintianxia_customer.utils.GlideUtils;
import com.britetix.liepintianxia_customer.utils.HtmlUtil;
import com.britetix.liepintianxia_customer.view.CommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyZoomAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These are the view type ids registered in the constructor. Each item's getItemType must
     * return one of them, and the item must then be a ZoomDescBean.DataBean or MyZoomBean.DataBean
     * for the casts in convert to succeed.
     */
    public final static int ZOOM_TITLE = 1;
    public final static int ZOOM_LIST = 2;

    private Context context;

    public MyZoomAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.context = context;
        addItemType(ZOOM_TITLE, R.layout.my_zoom_title_layout);
        addItemType(ZOOM_LIST, R.layout.my_zoom_item_layout);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // An item type outside the two constants falls through the switch and leaves its row
        // unbound.
        switch (item.getItemType()) {
            case ZOOM_TITLE:
                final ZoomDescBean.DataBean zoomDescBean = (ZoomDescBean.DataBean) item;
                ImageView iv_bg = helper.getView(R.id.iv_bg);
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                if (zoomDescBean != null) {
                    TextView tv_desc = helper.getView(R.id.tv_desc);
                    // Clearing the hint first means an empty remark shows blank rather than the
                    // layout's hint text.
                    tv_desc.setHint("");
                    helper.setText(R.id.tv_desc, zoomDescBean.getRemark());
                    //加载头像
                    String headimg = zoomDescBean.getHeadimg();
                    String name = zoomDescBean.getName();
                    GlideUtils.inToRoundImg(context, headimg, R.drawable.icon_default_headimg,
                            R.drawable.icon_default_headimg, iv_logo);
                    //名字
                    helper.setText(R.id.tv_name, name);
                    //背景封面
                    if (!TextUtils.isEmpty(zoomDescBean.getTrendImg())) {
                        // Cover paths are relative and get the fixed host prefix. When the path is
                        // null or empty, the cover is left as it is.
                        Glide.with(context)
                                .load("http://app-host.example" + zoomDescBean.getTrendImg())
                                .into(iv_bg);
                    }
                }
                // These clicks are routed to the OnItemChildClickListener that the owning screen
                // sets on the adapter, not handled here.
                helper.addOnClickListener(R.id.iv_post)
                        .addOnClickListener(R.id.iv_bg);
                helper.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the editor prefilled with the current remark when the header bean
                        // exists, tagged with from "zoom".
                        Intent intent = new Intent(context, CVPersonInfoEditActivity.class);
                        intent.putExtra("hint", "说点什么吧");
                        if (zoomDescBean != null) {
                            intent.putExtra("content", zoomDescBean.getRemark());
                        }
                        intent.putExtra("from", "zoom");
                        context.startActivity(intent);
                    }
                });
                break;
            case ZOOM_LIST:
                final MyZoomBean.DataBean zoomBean = (MyZoomBean.DataBean) item;
                String cont = zoomBean.getCont();

                TextView tv_content = helper.getView(R.id.tv_content);
                // Empty or null text hides the content view. Otherwise the text is passed through
                // HtmlUtil.htmlDecode before display.
                if (TextUtils.isEmpty(cont)) {
                    tv_content.setVisibility(View.GONE);
                } else {
                    helper.setText(R.id.tv_content, HtmlUtil.htmlDecode(zoomBean.getCont()));
                    tv_content.setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.tv_time, DataTransferUtils.transferToMin(zoomBean.getCreate_time()))
                        .setText(R.id.tv_zan_count, zoomBean.getZan() + "");

                final ImageView iv_start = helper.getView(R.id.iv_start);
                RecyclerView recyclerView = helper.getView(R.id.recycler);
                // A new three-column grid layout manager is set on every bind, because the nested
                // RecyclerView is reused between posts.
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                List<String> imglist = zoomBean.getImglist();
                if (imglist != null && imglist.size() > 0) {
                    //显示图片框
                    recyclerView.setVisibility(View.VISIBLE);
                    // imgs holds full URLs for the viewer, while the grid adapter keeps the
                    // relative paths and prefixes them itself. Both follow imglist's order, so a
                    // thumbnail's position is also its index in imgs. For example, a post with
                    // paths a and b gives a grid of two cells and an imgs list of two URLs.
                    final ArrayList<String> imgs = new ArrayList<>();
                    for (int i = 0; i < imglist.size(); i++) {
                        imgs.add("http://app-host.example" + imglist.get(i));
                    }
                    // A fresh inner adapter on each bind replaces whatever images the recycled
                    // grid showed for another post.
                    recyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>
                            (R.layout.zoom_img_item_layout, imglist) {

                        @Override
                        protected void convert(final BaseViewHolder holder, String item) {
                            Glide.with(context).load("http://app-host.example" + item)
                                    .into((ImageView) holder.getView(R.id.iv_img));
                            holder.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new XPopup.Builder(context)
                                            .asImageViewer((ImageView) holder.getView(R.id.iv_img), holder.getAdapterPosition(), imgs, new OnSrcViewUpdateListener() {
                                                @Override
                                                public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                                    popupView.updateSrcView((ImageView) holder.getView(R.id.iv_img));
                                                }
                                            }, new ImageLoader())
                                            .show();
                                }
                            });


                        }
                    });
                } else {
                    // Hiding the grid when a post has no images keeps a recycled row from showing
                    // another post's thumbnails.
                    recyclerView.setVisibility(View.GONE);
                }

                //删除
                helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion asks for confirmation first, and tapping outside the dialog
                        // cancels it.
                        final CommonDialog commonDialog = new CommonDialog(context);
                        commonDialog.setContent("您确定要删除该条动态吗？");
                        commonDialog.setCanceledOnTouchOutside(true);
                        commonDialog.setOnOkListener(new CommonDialog.OnOkListener() {
                            @Override
                            public void onOk() {
                                commonDialog.dismiss();
                                DeleteZoomEvent deleteZoomEvent = new DeleteZoomEvent();
                                // The position is read at confirm time, so it reflects the row's
                                // current place if items moved while the dialog was open.
                                deleteZoomEvent.setPosition(helper.getAdapterPosition());
                                deleteZoomEvent.setId(zoomBean.getId());
                                EventBus.getDefault().post(deleteZoomEvent);
                            }
                        });
                        commonDialog.show();
                    }
                });

                // is_zan holds the post id when the user has liked the post and an empty string
                // when not, as the tap handler below sets it. That value decides which star is
                // drawn on bind.
                final String is_zan = zoomBean.getIs_zan();
                if (!TextUtils.isEmpty(is_zan)) {   //自己已点赞
                    iv_start.setImageResource(R.drawable.icon_zoom_star);
                } else {
                    iv_start.setImageResource(R.drawable.icon_zoom_un_star);
                }

                iv_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StarZoomEvent starZoomEvent = new StarZoomEvent();
                        // Read from the bean at tap time, so a second tap before the row rebinds
                        // takes back the first.
                        String is_zan = zoomBean.getIs_zan();
                        if (!TextUtils.isEmpty(is_zan)) {   //取消点赞
                            // The icon and the bean change at once, before anything replies to the
                            // event. The like count text is not changed here.
                            iv_start.setImageResource(R.drawable.icon_zoom_un_star);
                            zoomBean.setIs_zan("");
                        } else {
                            iv_start.setImageResource(R.drawable.icon_zoom_star);
                            zoomBean.setIs_zan(zoomBean.getId());
                        }
                        starZoomEvent.setId(zoomBean.getId());
                        // The event carries the state before this tap.
                        starZoomEvent.setIs_zan(is_zan);
                        starZoomEvent.setPosition(helper.getAdapterPosition());
                        EventBus.getDefault().post(starZoomEvent);
                    }
                });
                break;
        }
    }

    /**
     * This loader for the XPopup viewer holds no state.
     */
    public static class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            // Images load at their original size, with the round launcher icon as the placeholder
            // while loading.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.ic_launcher_round)
                    .override(Target.SIZE_ORIGINAL);
            Glide.with(imageView).load(uri).apply(requestOptions).into(imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            File file = null;
            try {
                // submit().get() blocks the calling thread until Glide has downloaded the file.
                // Any failure is printed and null is returned.
                file = Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }
    }
}
