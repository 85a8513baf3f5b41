/*
 * Lets a screen share either a web link card or a single bitmap to WeChat, WeChat Moments, QQ,
 * Qzone or Weibo through the Umeng social SDK. The constructor used sets the mode: the
 * five-argument one fills the link, title, description and thumbnail, and the two-argument one
 * stores only a bitmap. showDialog opens ShareDialog, and each platform button calls the
 * shareToPlatform overload that matches whether a bitmap is set, then closes the dialog. Both
 * overloads check that the target app is installed, build the media and pass it to ShareAction
 * with the shared shareListener, which reports errors and cancellations as toasts.
 */
package com.britetix.liepintianxia_customer.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.view.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {

    /**
     * Used for toasts, SDK lookups and image loading; showDialog passes it into shareToPlatform,
     * which casts it to Activity, so it must be an Activity when the dialog is used.
     */
    private Context mContext;
    private String shareUrl;  //分享链接
    private UMImage imageurl;
    /**
     * Thumbnail for link shares; every branch of the link overload reads this field.
     */
    private UMImage imagelocal;
    private String title;
    private String desc;
    /**
     * Non-null only when built with the bitmap constructor; showDialog checks it to choose the
     * image overload over the link overload.
     */
    private Bitmap bitmap;

    /**
     * Link-mode constructor. The thumbnail comes from the server when imgstr is non-empty,
     * otherwise from the bundled share logo, so a thumbnail is always set in this mode.
     */
    public ShareUtils(Context context, String shareUrl, String title, String desc, String imgstr) {
        this.mContext = context;
        this.shareUrl = shareUrl;
        this.title = title;
        this.desc = desc;
        if (!TextUtils.isEmpty(imgstr)) {
            imageurl = null;
            imagelocal = null;
            // imgstr is appended as-is with no separator added, so a value like "/img/a.png"
            // yields the fixed host followed directly by that path.
            String img = "http://app.example" + imgstr;
            imageurl = new UMImage(mContext, img);
            imagelocal = new UMImage(mContext, img);
        } else {
            imageurl = new UMImage(mContext, R.drawable.icon_share_logo);
            imagelocal = new UMImage(mContext, R.drawable.icon_share_logo);
        }

    }

    /**
     * Image-mode constructor; the link, title, description and thumbnail fields stay null, which
     * is why showDialog routes to the bitmap overload whenever the bitmap is set.
     */
    public ShareUtils(Context context, Bitmap bitmap) {
        this.mContext = context;
        this.bitmap = bitmap;
    }

    /**
     * Each button callback dismisses the dialog after calling shareToPlatform, even when the
     * install check fails; a null bitmap makes every button fall back to the link overload.
     */
    public void showDialog() {
        final ShareDialog dialog = new ShareDialog(mContext);
        dialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void shareWX() {
                // The platform keys passed here must match the string literals tested in
                // shareToPlatform exactly; an unmatched key makes both overloads return without
                // doing anything.
                if (bitmap == null) {
                    shareToPlatform(mContext, "WX");
                } else {
                    shareToPlatform(mContext, "WX", bitmap);
                }
                dialog.dismiss();
            }

            @Override
            public void shareWXFriend() {
                if (bitmap == null) {
                    shareToPlatform(mContext, "WXFriend");
                } else {
                    shareToPlatform(mContext, "WXFriend", bitmap);
                }
                dialog.dismiss();
            }

            @Override
            public void shareQQ() {
                if (bitmap == null) {
                    shareToPlatform(mContext, "QQ");
                } else {
                    shareToPlatform(mContext, "QQ", bitmap);
                }
                dialog.dismiss();
            }

            @Override
            public void shareQzone() {
                if (bitmap == null) {
                    shareToPlatform(mContext, "QQZone");
                } else {
                    shareToPlatform(mContext, "QQZone", bitmap);
                }
                dialog.dismiss();
            }

            @Override
            public void shareWeiBo() {
                if (bitmap == null) {
                    shareToPlatform(mContext, "WeiBo");
                } else {
                    shareToPlatform(mContext, "WeiBo", bitmap);
                }
                dialog.dismiss();
            }

            // Only closes the dialog; no share is started.
            @Override
            public void onDismiss() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Public so other code can pass it to ShareAction; onStart and onResult are empty, so a
     * successful share gives no feedback.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // If getMessage() returns null, string concatenation makes the toast show the text
            // "null" after the prefix.
            Toast.makeText(mContext, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Shares a web link card whose title and description come from the fields, with imagelocal as
     * the thumbnail. The context is cast to Activity for ShareAction, so a non-Activity context
     * throws ClassCastException. Platform strings that match no branch return silently.
     */
    public void shareToPlatform(Context context, String platform) {
        if ("QQ".equals(platform) || "QQZone".equals(platform)) {
            UMShareAPI mShareAPI = UMShareAPI.get(context);
            Activity activity = (Activity) context;
            // Qzone has no check of its own: both "QQ" and "QQZone" require the QQ client, and if
            // it is missing a toast is shown and the method returns before any media is built.
            if (!mShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                Toast.makeText(context, "您未安装手机QQ，请安装！", Toast.LENGTH_SHORT).show();
                return;
            }

            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(title);
            web.setThumb(imagelocal);
            web.setDescription(desc);

            // The same UMWeb goes to either QQ chat or Qzone; only the SHARE_MEDIA target differs.
            if ("QQ".equals(platform)) {
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
            } else {
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
            }
        } else if ("WX".equals(platform) || "WXFriend".equals(platform)) {
            UMShareAPI mShareAPI = UMShareAPI.get(context);
            Activity activity = (Activity) context;

            // "WX" and "WXFriend" share one WeChat install check; the branch below then chooses
            // chat or Moments.
            if (!mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                Toast.makeText(context, "您未安装微信，请安装！", Toast.LENGTH_SHORT).show();
                return;
            }

            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(title);
            web.setThumb(imagelocal);
            web.setDescription(desc);

            if ("WX".equals(platform)) {
                //分享至微信
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
            } else {
                //分享至朋友圈
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
            }
        } else if ("WeiBo".equals(platform)) {
            // Weibo is checked against the Sina client, unlike the QQ and WeChat branches, and
            // sends the link card to a single target.
            UMShareAPI mShareAPI = UMShareAPI.get(context);
            Activity activity = (Activity) context;
            if (!mShareAPI.isInstall(activity, SHARE_MEDIA.SINA)) {
                Toast.makeText(context, "您未安装微博，请先安装！", Toast.LENGTH_SHORT).show();
                return;
            }

            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(title);
            web.setThumb(imagelocal);
            web.setDescription(desc);
            new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(shareListener).share();
        }
    }

    /**
     * Image-mode counterpart with the same platform keys and install checks. The bitmap argument,
     * not the field, is wrapped in a UMImage, and that image is what ShareAction sends.
     */
    public void shareToPlatform(Context context, String platform, Bitmap bitmap) {
        if ("QQ".equals(platform) || "QQZone".equals(platform)) {
            UMShareAPI mShareAPI = UMShareAPI.get(context);
            Activity activity = (Activity) context;
            if (!mShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                Toast.makeText(context, "您未安装手机QQ，请安装！", Toast.LENGTH_SHORT).show();
                return;
            }
            UMImage image = new UMImage(context, bitmap);
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle("诸葛聘");
            web.setThumb(image);  //缩略图
            // Because the UMImage is passed to withMedia rather than the link card, QQ and Qzone
            // receive a picture share.
            if ("QQ".equals(platform)) {
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(image).setCallback(shareListener).share();
            } else {
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(image).setCallback(shareListener).share();
            }
        } else if ("WX".equals(platform) || "WXFriend".equals(platform)) {
            UMShareAPI mShareAPI = UMShareAPI.get(context);
            Activity activity = (Activity) context;

            if (!mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                Toast.makeText(context, "您未安装微信，请安装！", Toast.LENGTH_SHORT).show();
                return;
            }

            UMImage image = new UMImage(context, bitmap);
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle("诸葛聘");
            web.setThumb(image);  //缩略图
            // As in the link overload, "WX" goes to WeChat chat and "WXFriend" goes to Moments,
            // here with the image as the media.
            if ("WX".equals(platform)) {
                //分享至微信
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).setCallback(shareListener).share();
            } else {
                //分享至朋友圈
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image).setCallback(shareListener).share();
            }
        } else if ("WeiBo".equals(platform)) {
            UMShareAPI mShareAPI = UMShareAPI.get(context);
            Activity activity = (Activity) context;
            // Weibo requires the Sina client; without it a toast is shown and nothing is shared.
            if (!mShareAPI.isInstall(activity, SHARE_MEDIA.SINA)) {
                Toast.makeText(context, "您未安装微博，请先安装！", Toast.LENGTH_SHORT).show();
                return;
            }

            UMImage image = new UMImage(context, bitmap);
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(title);
            web.setThumb(image);  //缩略图
            new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(image).setCallback(shareListener).share();
        }
    }

}
