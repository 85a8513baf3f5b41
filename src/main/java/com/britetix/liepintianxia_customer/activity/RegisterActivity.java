/*
 * First step of registration. The user enters an 11-character phone number, may add an invite code
 * by typing it or scanning a QR code, and must tick the agreement box before requesting an SMS
 * code. Requests go through PostPresenter, and success() routes each reply by its URL. A filled
 * invite code is checked with CHECK_INVITE_CODE first, and only an accepted one leads on to
 * GET_IDENTIFY_CODE; a successful code request opens IdentifyCodeActivity with the phone number
 * and invite code. At start-up the screen fetches the share config to decide whether to show an
 * invite-reward hint. Scanning needs storage and camera permissions through EasyPermissions, and
 * the scanned code comes back as a ScanEvent.
 */
package com.britetix.liepintianxia_customer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.bean.ShareConfigBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.event.ScanEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.SoftKeyBoardListener;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.britetix.liepintianxia_customer.view.CommonDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, PostView {
    /**
     * Request code used for every EasyPermissions request made from this screen.
     */
    private static final int ALL = 100;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_scan)
    LinearLayout ll_scan;
    @BindView(R.id.et_phone_num)
    EditText et_phone_num;
    @BindView(R.id.et_invite_code)
    EditText et_invite_code;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.ll_check)
    LinearLayout ll_check;
    @BindView(R.id.ll_agreement)
    LinearLayout ll_agreement;
    @BindView(R.id.iv_check)
    ImageView iv_check;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;
    @BindView(R.id.scan_point_txt)
    TextView scan_point_txt;

    /**
     * Last code received from a ScanEvent; success() reads it only to choose between two branches.
     */
    private String scanCode;
    /**
     * Kept in step with the agreement icon by the ll_check toggle; tv_next refuses to continue
     * while it is false.
     */
    private boolean isCheck = false;
    private PostPresenter presenter;

    /**
     * All three permissions must be held before the scanner screen opens.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Rebuilt as a fresh mutable copy of permissions on each scan tap.
     */
    private static List<String> perList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        setTvTitle("注册");
        setTvMoreShow(View.GONE);
        // Requested once at start-up; the reply sets the visibility of scan_point_txt.
        getShareConfig();
    }

    @Override
    public void setListener() {
        ll_back.setOnClickListener(this);
        ll_scan.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        ll_check.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        // The agreement row is hidden while the soft keyboard is shown and restored when it hides.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ll_agreement.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                ll_agreement.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_scan:
                checkBasePermission();
                break;
            case R.id.ll_check:
                if (isCheck) {
                    iv_check.setImageResource(R.drawable.icon_agree_gray);
                    isCheck = false;
                } else {
                    iv_check.setImageResource(R.drawable.icon_agree_blue);
                    isCheck = true;
                }
                break;
            case R.id.tv_next:
                String phoneNum = et_phone_num.getText().toString().trim();
                // Only the length is checked, after trimming: an entry of 10 characters is
                // rejected, and any 11 characters pass.
                if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                // The phone number is validated before the agreement box is checked, so a bad
                // number is reported first.
                if (isCheck) {
                    //先校验邀请码
                    String inviteCode = et_invite_code.getText().toString().trim();
                    // A non-empty invite code must be accepted by the server before the SMS code
                    // is requested; success() continues the chain. An empty code goes straight to
                    // the SMS request.
                    if (!TextUtils.isEmpty(inviteCode)) {
                        checkInviteCode(inviteCode);
                    } else {
                        getIdentifyCode();
                    }
                } else
                    showToast("您还没有同意用户协议");
                break;
            case R.id.tv_agreement:
            // Both links open the same details page.
            case R.id.tv_privacy:
                Intent intent = new Intent(RegisterActivity.this, NewsDetailsActivity.class);
                intent.putExtra("url", "http://app.example/index.php/index/details/id/43");
                startActivity(intent);
                break;
        }
    }

    private void checkInviteCode(String inviteCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        // The code is sent uppercased; for example, "ab12" is sent as "AB12".
        map.put("invitation", inviteCode.toUpperCase());
        map.put("is", "1");
        presenter.doNetworkTask(Constants.CHECK_INVITE_CODE, map);
    }

    private void getShareConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        presenter.doNetworkTask(Constants.QR_CODE_SHARE_CONGIG, map);
    }

    /**
     * 检查权限
     */
    @Override
    public void checkBasePermission() {
        perList = new ArrayList<>(Arrays.asList(permissions));
        // If all three permissions are held, the scanner opens at once; otherwise all three are
        // requested, not just the missing ones.
        if (EasyPermissions.hasPermissions(this, permissions))
            startActivity(new Intent(this, ScanQRCodeActivity.class));
        else
            requestLocationPermission(perList);
    }

    private void getIdentifyCode() {
        String phoneNum = et_phone_num.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("phone", phoneNum);
        map.put("is", "1");
        map.put("type", "0");
        presenter.doNetworkTask(Constants.GET_IDENTIFY_CODE, map);
    }

    @Override
    public void success(BaseResponse successBean) {
        dismissLoading();
        if (Constants.GET_IDENTIFY_CODE.equals(successBean.getUrl())) {
            CommonBean commonBean = new Gson().fromJson(successBean.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            if (code == Constants.SUCCESS) {
                showToast("获取验证码成功");
                // The phone number and invite code are read from the fields again when the reply
                // arrives, so the current text is what gets passed on.
                String phoneNum = et_phone_num.getText().toString().trim();
                Intent intent = new Intent(RegisterActivity.this, IdentifyCodeActivity.class);
                intent.putExtra("phoneNum", phoneNum);
                // Both branches do the same thing: the invite code is attached only when its field
                // is non-empty.
                if (!TextUtils.isEmpty(scanCode)) {
                    if (!TextUtils.isEmpty(et_invite_code.getText().toString().trim()))
                        intent.putExtra("inviteCode", et_invite_code.getText().toString().trim());
                } else {
                    if (!TextUtils.isEmpty(et_invite_code.getText().toString().trim()))
                        intent.putExtra("inviteCode", et_invite_code.getText().toString().trim());
                }
                startActivity(intent);
            } else
                showToast(msg);
        } else if (Constants.CHECK_INVITE_CODE.equals(successBean.getUrl())) {
            CommonBean commonBean = new Gson().fromJson(successBean.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            // An accepted invite code moves straight on to the SMS code request.
            if (Constants.SUCCESS == code) {
                getIdentifyCode();
            } else
                showToast(msg);
        } else if (Constants.QR_CODE_SHARE_CONGIG.equals(successBean.getUrl())) {
            ShareConfigBean shareConfigBean = new Gson().fromJson(successBean.getResponseString(), ShareConfigBean.class);
            int code = shareConfigBean.getCode();
            String msg = shareConfigBean.getMsg();
            if (Constants.SUCCESS == code) {
                ShareConfigBean.DataBean dataBean = shareConfigBean.getData();
                if (dataBean != null) {
                    String is = dataBean.getIs();
                    // The hint appears only when the flag is exactly "1"; for example, a reward
                    // value of 5 is shown as 5 yuan. Any other flag or a missing data block hides
                    // it.
                    if (is != null && !is.isEmpty() && is.equals("1")) {
                        scan_point_txt.setVisibility(View.VISIBLE);
                        scan_point_txt.setText("填写邀请码注册能获得" + dataBean.getMy() + "元现金奖励");
                    } else {
                        scan_point_txt.setVisibility(View.GONE);
                    }
                } else {
                    scan_point_txt.setVisibility(View.GONE);
                }

            } else
                showToast(msg);
        }

    }

    @Override
    public void failed(BaseResponse failedBean) {
        // Used for every request URL: it logs the error, shows it to the user and hides the
        // loading indicator.
        KLog.e(failedBean.getErrMsg());
        showToast("请求失败" + failedBean.getErrMsg());
        dismissLoading();
    }


    /**
     * 请求权限
     *
     * @param startRequestMoreList 需要请求的所有权限
     */
    private void requestLocationPermission(List<String> startRequestMoreList) {
        EasyPermissions.requestPermissions(this, "为了更好的为您提供服务，我们需要获取相应的权限，请您允许授权",
                ALL, startRequestMoreList.toArray(new String[startRequestMoreList.size()]));
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // All three permissions are checked again, because this callback can fire when only some
        // were granted; the scanner opens only when every one is held.
        if (checkPermission(this, permissions)) {
            KLog.e("授权成功...");
            startActivity(new Intent(this, ScanQRCodeActivity.class));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> failPermisison) {
        // If any permission is permanently denied, a dialog sends the user to this app's system
        // settings page. Otherwise only the denied permissions are requested again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, failPermisison)) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setContent("为了您能正常的使用应用，需要获取相应的权限，您可以在系统设置中开启");
            dialog.setOnOkListener(new CommonDialog.OnOkListener() {
                @Override
                public void onOk() {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            });
            dialog.show();
        } else
            requestLocationPermission(failPermisison);

    }

    /**
     * 检查权限
     *
     * @param context   上下文
     * @param permissns 权限
     * @return 是否授权成功
     */
    public static boolean checkPermission(Activity context, String[] permissns) {
        // Thin static wrapper over EasyPermissions.hasPermissions for a given activity and
        // permission list.
        return EasyPermissions.hasPermissions(context, permissns);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanResult(ScanEvent scanEvent) {
        // Runs on the main thread. scanCode is overwritten even with an empty code, but only a
        // non-empty one fills the invite field, with the cursor placed at its end.
        if (scanEvent != null) {
            scanCode = scanEvent.getCode();
            if (!TextUtils.isEmpty(scanCode)) {
                et_invite_code.setText(scanCode);
                et_invite_code.setSelection(scanCode.length());
            }
        }
    }
}
