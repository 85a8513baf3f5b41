/*
 * Shows the signed-in user's invite code and a QR code for it, and lets the user copy the code,
 * save the invite card as an image or share it. initView shows a loading indicator and creates the
 * presenter, then initData posts the tokens and user id to the QR-code endpoint. The presenter
 * answers through success or failed, and both dismiss the loader. On success the invite code is
 * cut from the returned link and Glide fetches the user's avatar. A background task then encodes
 * the link into a QR bitmap with the avatar, or the app logo, at its centre. Save and share both
 * first render the ll_invite layout into a bitmap.
 */
package com.britetix.liepintianxia_customer.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.MyQRCodeBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.SaveImg;
import com.britetix.liepintianxia_customer.utils.ShareUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the presenter's callback through PostView and as the click handler for the four views
 * registered in setListener.
 */
public class MyQRCodeActivity extends BaseActivity implements PostView, View.OnClickListener {

    /**
     * Created in initView and must exist before initData calls getUserQRCode, which uses it.
     */
    private PostPresenter presenter;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * This layout is rendered to a bitmap by loadBitmapFromView for both saving and sharing.
     */
    @BindView(R.id.ll_invite)
    LinearLayout ll_invite;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    /**
     * Receives the same QR bitmap as iv_qr_code each time one is generated.
     */
    @BindView(R.id.iv_qr_code_temp)
    ImageView iv_qr_code_temp;
    @BindView(R.id.tv_invite_code)
    TextView tv_invite_code;
    /**
     * Set to the same invite code text as tv_invite_code.
     */
    @BindView(R.id.tv_invite_code_temp)
    TextView tv_invite_code_temp;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_share)
    TextView tv_share;

    @Override
    public int getLayout() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    public void initView() {

        // The loader stays up until the presenter calls success or failed, and both of them
        // dismiss it.
        showLoading();
        presenter = new PostPresenter(this);
    }

    @Override
    public void initData() {
        getUserQRCode();
    }

    private void getUserQRCode() {
        // The tokens and the user id are read at request time from AccessTokenUtils and the static
        // UserInfo fields. The answer comes back asynchronously through success or failed.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        presenter.doNetworkTask(Constants.MY_QR_CODE, params);
    }

    @Override
    public void setListener() {
        ll_back.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_copy:
                // Copies the trimmed invite code exactly as shown, so before success has set the
                // text this copies whatever the layout displays.
                if (copy(tv_invite_code.getText().toString().trim())) {
                    showToast("复制成功");
                } else {
                    showToast("复制失败");
                }
                break;
            case R.id.tv_save:
                // From API 23 storage writes need a runtime grant. Below that the manifest
                // permission is enough, so the else branch saves directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] mPermissionList = new String[]{

                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    };

                    // The list has a single entry, so this loop runs once, and its body either
                    // requests the permission or saves.
                    for (String perm : mPermissionList) {

                        if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {

                            // Asks for the permission under request code 101 and returns, so this
                            // tap saves nothing. The user has to tap again after granting.
                            requestPermissions(mPermissionList, 101);
                            return;
                        } else {//下载图片
                            // Renders ll_invite at its current size, so the saved image holds
                            // whatever QR code and invite code are displayed at that moment.
                            Bitmap bitmap = loadBitmapFromView(ll_invite);
                            if (bitmap != null) {

                                boolean save = SaveImg.saveImg(bitmap, "zgpgr_invite.png", MyQRCodeActivity.this);
                                if (save) {
                                    // This path comes from the EXTERNAL_STORAGE environment
                                    // variable and is built only for the success message.
                                    // SaveImg.saveImg chooses where the file is actually written.
                                    String sdPath = System.getenv("EXTERNAL_STORAGE") + "/Picture/";
                                    Toast.makeText(MyQRCodeActivity.this, "下载成功,已保存至" + sdPath + "目录", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(MyQRCodeActivity.this, "下载失败，试试分享吧...", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                showToast("生成图片失败了，请使用其他方式试试");
                            }
                        }

                    }
                } else {//下载图片
                    Bitmap bitmap = loadBitmapFromView(ll_invite);
                    if (bitmap != null) {
                        boolean save = SaveImg.saveImg(bitmap, "zgpgr_invite.png", MyQRCodeActivity.this);
                        if (save) {
                            String sdPath = System.getenv("EXTERNAL_STORAGE") + "/Picture/";
                            Toast.makeText(MyQRCodeActivity.this, "下载成功,已保存至" + sdPath + "目录", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MyQRCodeActivity.this, "下载失败，试试分享吧...", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showToast("生成图片失败了，请使用其他方式试试");
                    }
                }
                break;
            case R.id.tv_share:
                // Share repeats the save branch's permission gate, including the 101 request and
                // the early return, but hands the rendered bitmap to ShareUtils instead of writing
                // it to storage.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] mPermissionList = new String[]{

                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    };

                    for (String perm : mPermissionList) {

                        if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {

                            requestPermissions(mPermissionList, 101);
                            return;
                        } else {//分享图片
                            Bitmap bitmap = loadBitmapFromView(ll_invite);
                            if (bitmap != null) {
                                // ShareUtils gets the rendered bitmap, and showDialog opens the
                                // share choices.
                                ShareUtils shareUtils = new ShareUtils(MyQRCodeActivity.this, bitmap);
                                shareUtils.showDialog();
                            } else {
                                showToast("生成图片失败了，请使用其他方式试试");
                            }
                        }

                    }
                } else {//分享图片
                    Bitmap bitmap = loadBitmapFromView(ll_invite);
                    if (bitmap != null) {
                        ShareUtils shareUtils = new ShareUtils(MyQRCodeActivity.this, bitmap);
                        shareUtils.showDialog();
                    } else {
                        showToast("生成图片失败了，请使用其他方式试试");
                    }
                }
                break;
        }
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap the same size as the view on screen, e.g. a 720 by
     * 1000 card gives a 720 by 1000 bitmap of about 2.9 MB (720 × 1000 × 4 bytes).
     * Bitmap.createBitmap throws IllegalArgumentException for a zero width or height, so this must
     * only run after the view has been laid out.
     */
    private Bitmap loadBitmapFromView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        view.layout(0, 0, w, h);
        view.draw(c);

        return bmp;
    }


    /**
     * 复制
     */
    private boolean copy(String content) {

        // Any exception while getting the clipboard service or setting the clip becomes false,
        // which onClick shows as the failure toast. "Label" is only the clip's description.
        try {

            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

            cmb.setPrimaryClip(ClipData.newPlainText("Label", content));

            return true;

        } catch (Exception e) {

            return false;

        }

    }


    @Override
    public void success(BaseResponse response) {
        // Logs every response body before checking which request it belongs to.
        KLog.e(response.getResponseString());
        dismissLoading();
        // Only the QR-code request is handled here. A response for any other URL is ignored once
        // the loader is dismissed.
        if (Constants.MY_QR_CODE.equals(response.getUrl())) {
            Gson gson = new Gson();
            MyQRCodeBean myQRCodeBean = gson.fromJson(response.getResponseString(), MyQRCodeBean.class);
            String msg = myQRCodeBean.getMsg();
            // Any code other than Constants.SUCCESS shows the server's msg as a toast instead.
            if (myQRCodeBean.getCode() == Constants.SUCCESS) {

                String data = myQRCodeBean.getData();
                // Keeps the text after the last slash as the invite code, e.g. a link ending in
                // /invite/AB12CD gives AB12CD. A value with no slash is used whole, because
                // lastIndexOf returns -1 and the substring then starts at 0.
                final String code = data.substring(data.lastIndexOf("/") + 1);
                tv_invite_code.setText(code);
                tv_invite_code_temp.setText(code);
                // Starts the avatar load and QR generation only while the activity is not
                // finishing, so no Glide load is tied to an activity that is going away.
                if (!isFinishing()) {

                    // Loads the avatar by appending UserInfo.headimg to the media host. Whichever
                    // callback fires decides the QR code's centre image.
                    Glide.with(this)
                            .asBitmap()
                            .load("http://media.example" + UserInfo.headimg)
                            .into(new SimpleTarget<Bitmap>() {

                                      @Override
                                      public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                          super.onLoadFailed(errorDrawable);
                                          // A failed avatar load falls back to the app logo as the
                                          // centre image.
                                          bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                                          if (!TextUtils.isEmpty(data)) {
                                              // QR encoding runs on AsyncTask's background thread,
                                              // and onPostExecute then updates both image views on
                                              // the main thread. The three copies of this task
                                              // differ only in which image was stored in the
                                              // bitmap field beforehand.
                                              new AsyncTask<Void, Void, Bitmap>() {


                                                  @Override
                                                  protected Bitmap doInBackground(Void... voids) {
                                                      // Encodes the full returned link, not just the cut
                                                      // invite code, into a 400 by 400 QR bitmap with the
                                                      // stored bitmap at its centre.
                                                      return CodeUtils.createImage(data, 400, 400, bitmap);
                                                  }

                                                  @Override
                                                  protected void onPostExecute(Bitmap bitmap) {
                                                      // A null result from the encoder shows a toast and
                                                      // leaves the image views as they were.
                                                      if (bitmap != null) {
                                                          iv_qr_code.setImageBitmap(bitmap);
                                                          iv_qr_code_temp.setImageBitmap(bitmap);
                                                      } else {
                                                          Toast.makeText(MyQRCodeActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                                                      }
                                                  }
                                              }.execute();
                                          }
                                      }

                                      @Override
                                      public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                          if (resource != null) {
                                              // Stores the avatar in the shared field for the
                                              // background task to read.
                                              bitmap = resource;
                                              if (!TextUtils.isEmpty(data)) {
                                                  new AsyncTask<Void, Void, Bitmap>() {


                                                      @Override
                                                      protected Bitmap doInBackground(Void... voids) {
                                                          return CodeUtils.createImage(data, 400, 400, bitmap);
                                                      }

                                                      @Override
                                                      protected void onPostExecute(Bitmap bitmap) {
                                                          if (bitmap != null) {
                                                              iv_qr_code.setImageBitmap(bitmap);
                                                              iv_qr_code_temp.setImageBitmap(bitmap);
                                                          } else {
                                                              Toast.makeText(MyQRCodeActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                                                          }
                                                      }
                                                  }.execute();
                                              }
                                          } else {
                                              // A null resource is treated like a failed load and
                                              // also uses the logo.
                                              bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                                              if (!TextUtils.isEmpty(data)) {
                                                  new AsyncTask<Void, Void, Bitmap>() {


                                                      @Override
                                                      protected Bitmap doInBackground(Void... voids) {
                                                          return CodeUtils.createImage(data, 400, 400, bitmap);
                                                      }

                                                      @Override
                                                      protected void onPostExecute(Bitmap bitmap) {
                                                          if (bitmap != null) {
                                                              iv_qr_code.setImageBitmap(bitmap);
                                                              iv_qr_code_temp.setImageBitmap(bitmap);
                                                          } else {
                                                              Toast.makeText(MyQRCodeActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                                                          }
                                                      }
                                                  }.execute();
                                              }
                                          }

                                      }
                                  }

                            );
                }

            } else {
                showToast(msg);
            }
        }
    }

    /**
     * Centre image for the QR code. The Glide callbacks write it on the main thread and
     * doInBackground reads it. The onPostExecute parameters also named bitmap shadow this field.
     */
    private Bitmap bitmap;

    @Override
    public void failed(BaseResponse response) {
        // A failed request logs the body, dismisses the loader and shows a generic error toast,
        // leaving the code and QR views unset.
        KLog.e(response.getResponseString());
        dismissLoading();
        showToast("请求出错了");
    }
}
