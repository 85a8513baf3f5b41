/*
 * Scans a QR code, either from the camera or from an image picked in the gallery, and extracts a
 * referrer ID from share links. A camera fragment delivers its decodes to analyzeCallback. The
 * gallery button opens an image picker, and onActivityResult decodes the chosen image with the
 * same checks. For a code containing either known share prefix, the text after the last slash is
 * posted as a ScanEvent on the default EventBus. The screen finishes after any decode outcome.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.event.ScanEvent;
import com.britetix.liepintianxia_customer.utils.ImageUtil;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫描二维码Activity
 */
public class ScanQRCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the answers apart by
     * them.
     */
    public static final int REQUEST_CODE = 111;
    public static final int REQUEST_IMAGE = 112;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.flash_ibtn)
    ImageButton flash_ibtn;

    @BindView(R.id.gallery_tv)
    TextView gallery_tv;

    /**
     * Flash state for the toggle. Because it is static, it is shared by all instances and keeps
     * its value after the screen closes.
     */
    public static boolean isOpen;
    private CaptureFragment captureFragment;

    @Override
    public int getLayout() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    public void initView() {
        // The fragment uses the custom camera layout and sends every decode to analyzeCallback.
        // replace puts it in the container in place of any fragment already there.
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        ll_back.setOnClickListener(this);
        flash_ibtn.setOnClickListener(this);
        gallery_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;


            case R.id.gallery_tv:
                // 打开手机中的相册
                Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
                innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                String IMAGE_UNSPECIFIED = "image/*";
                innerIntent.setType(IMAGE_UNSPECIFIED); // 查看类型
                // The chosen image comes back in onActivityResult under REQUEST_IMAGE.
                startActivityForResult(innerIntent, REQUEST_IMAGE);
                break;

            case R.id.flash_ibtn:
                // The flag, the torch and the icon are switched together, so the icon matches the
                // torch state this screen last set.
                if (!isOpen) {
                    CodeUtils.isLightEnable(true);
                    isOpen = true;
                    flash_ibtn.setImageResource(R.drawable.ic_flash_on_white_24dp);
                } else {
                    CodeUtils.isLightEnable(false);
                    isOpen = false;
                    flash_ibtn.setImageResource(R.drawable.ic_flash_off_white_24dp);
                }
                break;
        }
    }


    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            KLog.e("result--" + result);

            Log.e("ScanQRCodeActivity", "onActivityResult,AnalyzeCallback result=" + result);

            // Every outcome shows a toast and finishes, so a scan never leaves the camera running
            // for another try.
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(ScanQRCodeActivity.this, "扫码失败", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                //判断是否包含指定的分享地址
                if (result.contains("http://app.share-one.example") || result.contains("http://app.share-two.example")) {
                    // The ID is the text after the last slash. For a link ending in "/share/8812"
                    // it is "8812". A link ending in a slash gives an empty string, which leads to
                    // the failure toast below.
                    String scan = result.substring(result.lastIndexOf("/") + 1);
                    KLog.e("scan--" + scan);
                    if (scan == null || TextUtils.isEmpty(scan)) {
                        Toast.makeText(ScanQRCodeActivity.this, "未获取到推荐用户的ID", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ScanQRCodeActivity.this, "扫码成功", Toast.LENGTH_SHORT).show();

                        //通过EventBus发送扫码结果
                        ScanEvent event = new ScanEvent();
                        event.setCode(scan);
                        EventBus.getDefault().post(event);
                        finish();
                    }
                } else {
                    Toast.makeText(ScanQRCodeActivity.this, "请扫描正确的示例平台分享二维码", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }

        @Override
        public void onAnalyzeFailed() {
            showToast("解析二维码失败,请使用正确的二维码");
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch that decodes a picked image finishes the activity, so one scan ends the
        // screen whatever the result.
        if (requestCode == REQUEST_CODE) {
            // Answers to REQUEST_CODE only show the decoded text or the failure in a toast, and
            // leave the screen open.
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // RESULT_TYPE distinguishes success from failure; any other value shows nothing.
                if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    Toast.makeText(ScanQRCodeActivity.this, "解析结果:" + bundle.getString(CodeUtils.RESULT_STRING), Toast.LENGTH_LONG).show();
                } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                    Toast.makeText(ScanQRCodeActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {
            // A picker answer without a picture's uri leaves the scanner open.
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                Log.e("TAG", uri.toString());
                // ImageUtil turns the picked uri into a file path, which is what analyzeBitmap is
                // given.
                Log.e("TAG", ImageUtil.getImageAbsolutePath(this, uri));
                try {
                    CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(this, uri), new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            KLog.e("result--" + result);

                            //判断是否包含指定的分享地址
                            if (TextUtils.isEmpty(result)) {
                                Toast.makeText(ScanQRCodeActivity.this, "扫码失败", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                if (result.contains("http://app.share-one.example") || result.contains("http://app.share-two.example")) {
                                    String scan = result.substring(result.lastIndexOf("/") + 1);
                                    KLog.e("scan--" + scan);
                                    if (scan == null || TextUtils.isEmpty(scan)) {
                                        Toast.makeText(ScanQRCodeActivity.this, "未获取到推荐用户的ID", Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {

                                        Toast.makeText(ScanQRCodeActivity.this, "扫码成功", Toast.LENGTH_SHORT).show();

                                        //通过EventBus发送扫码结果
                                        ScanEvent event = new ScanEvent();
                                        event.setCode(scan);
                                        EventBus.getDefault().post(event);
                                        finish();
                                    }
                                } else {
                                    Toast.makeText(ScanQRCodeActivity.this, "请扫描正确的示例平台分享二维码", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            showToast("解析二维码失败,请使用正确的二维码");
                            finish();
                        }
                    });
                } catch (Exception e) {
                    // An exception while resolving or decoding the image is only logged, and the
                    // scanner stays open.
                    e.printStackTrace();
                }
            }
        }
    }
}
