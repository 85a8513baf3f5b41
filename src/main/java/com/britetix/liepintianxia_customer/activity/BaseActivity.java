/*
 * Gives the app's screens their shared setup and helpers. onCreate sets the subclass layout, binds
 * views with ButterKnife, locks portrait, styles the status bar with ImmersionBar, registers with
 * EventBus and the ActivityManager, wires the common title bar and warns when offline. It then
 * calls the subclass hooks initView, initData and setListener in that order, and onDestroy undoes
 * the registrations. Permissions go through EasyPermissions: checkBasePermission either fires the
 * OnPermissionsOkListener at once or requests the whole permission set. The grant and deny
 * callbacks then notify the listener, post a location event, ask again or send the user to the
 * app's settings.
 */
package com.britetix.liepintianxia_customer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.common.ActivityManager;
import com.britetix.liepintianxia_customer.common.NullEvent;
import com.britetix.liepintianxia_customer.event.LocationSuccessEvent;
import com.britetix.liepintianxia_customer.presenter.BaseView;
import com.britetix.liepintianxia_customer.utils.NetUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.britetix.liepintianxia_customer.view.PermissionDescDialog;
import com.britetix.liepintianxia_customer.view.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends FragmentActivity implements BaseView, EasyPermissions.PermissionCallbacks {
    protected Context mContext;
    protected ImmersionBar mImmersionBar;
    private UIHelper uiHelper;
    private OnPermissionsOkListener listener;
    /**
     * Request code passed with every permission request; the callbacks below never inspect it.
     */
    private static final int ALL = 100;
    /**
     * The set checked and requested as a whole; the listener fires only once every entry here is
     * held, not merely those in the latest grant.
     */
    private final static String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * Static, so it is shared by all instances; checkBasePermission rebuilds it from permissions
     * on each call.
     */
    private static List<String> perList = new ArrayList<>();

    private LinearLayout ll_back;
    public TextView tv_title;
    private TextView tv_more;
    private ImageView iv_more;
    private LinearLayout ll_more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before ButterKnife.bind and initCommonTitle, since both look views up in this
        // layout.
        setContentView(getLayout());
        ButterKnife.bind(this);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initImmersionBar();
        //初始化eventbus
        mContext = this;
        EventBus.getDefault().register(this);
        ActivityManager.getAppManager().addActivity(this);
        //初始化公共导航字
        initCommonTitle();
        // Only a warning; the subclass hooks still run and may issue requests offline.
        if (!NetUtils.isConnected(this)) {
            showToast("当前网络连接不可用，请检查网络");
        }
        // Subclass hooks run last, so the bound fields and title views are already set when they
        // execute.
        initView();
        initData();
        setListener();
    }

    /**
     * A subclass layout may lack any of these ids; findViewById then yields null, which is why
     * each setter below checks for null and does nothing.
     */
    private void initCommonTitle() {
        ll_back = findViewById(R.id.ll_back);
        tv_title = findViewById(R.id.tv_title);
        tv_more = findViewById(R.id.tv_more);
        iv_more = findViewById(R.id.iv_more);
        ll_more = findViewById(R.id.ll_more);
        if (ll_back != null)
            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is hidden before finishing so it does not stay open over the
                    // previous screen.
                    hideSoftInputView();
                    finish();
                }
            });
    }

    public void setTvTitle(String text) {
        if (tv_title != null)
            tv_title.setText(text);
    }

    public void setTvTitleShow(int type) {
        if (tv_title != null)
            tv_title.setVisibility(type);
    }

    public void setTvMore(String str) {
        if (tv_more != null)
            tv_more.setText(str);
    }

    public void setTvMoreColor(int color) {
        if (tv_more != null)
            tv_more.setTextColor(color);
    }

    public void setTvMoreEnabel(boolean type) {
        if (tv_more != null)
            tv_more.setEnabled(type);
    }

    public void setTvMoreShow(int type) {
        if (tv_more != null)
            tv_more.setVisibility(type);
    }

    public void setMoreImg(int img) {
        if (iv_more != null) {
            iv_more.setImageResource(img);
        }
    }

    public void setMoreImgShow(int type) {
        if (iv_more != null)
            iv_more.setVisibility(type);
    }

    public LinearLayout getLl_more() {
        return ll_more;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_more() {
        return tv_more;
    }

    public ImageView getIv_more() {
        return iv_more;
    }

    private void initImmersionBar() {
        // mImmersionBar is kept so onDestroy can release it; the chain below is the one whose
        // init() applies dark status-bar text with keyboard handling enabled.
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true, 0.2f);
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .statusBarDarkFont(true)
                .init();
    }


    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int id) {
        Toast.makeText(this, getString(id), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // Each call makes a new UIHelper, so dismissLoading reaches the dialog of the most recent
        // call and does nothing if none was shown.
        uiHelper = new UIHelper();
        uiHelper.showDialogForLoading(mContext, "加载中...");
    }

    @Override
    public void dismissLoading() {
        if (uiHelper != null)
            uiHelper.dismissLoading();
    }

    @Override
    public void showErrorDialog(String title, String msg) {

    }

    /**
     * 隐藏输入框
     */
    protected void hideSoftInputView() {
        // Skipped when the window's soft input mode is state-hidden; otherwise it needs a focused
        // view, because hiding takes that view's window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
            if (getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 检查应用权限
     */
    public void checkBasePermission() {
        List<String> asList = Arrays.asList(permissions);
        perList = new ArrayList<>(asList);
        // 检查手机权限
        if (EasyPermissions.hasPermissions(this, permissions)) {
            KLog.e("定位开始...");
            if (listener != null)
                listener.onOk();
        } else {
            // Otherwise the full list is requested, including entries already granted.
            requestLocationPermission(perList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //获取屏幕宽度
    public int getScreenWidth() {
        // Reads the default display's metrics in pixels; getScreenHeight below does the same for
        // the height.
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;         // 屏幕宽度（像素）
        return width;
    }


    //获取屏幕高度
    public int getScreenHeight() {
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;       // 屏幕高度（像素）
        return height;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            // Releases the status-bar styling held since initImmersionBar.
            mImmersionBar.destroy();  //在BaseActivity里销毁
        }
        // Unregistering matches the register in onCreate; without it the bus would keep delivering
        // events to a destroyed screen.
        EventBus.getDefault().unregister(this);
        // Drops this screen from the manager that onCreate added it to.
        ActivityManager.getAppManager().finishActivity(this);
    }

    /**
     * 设置字体不受系统设置改变而变化
     */
    @Override
    public Resources getResources() {
        // Every call resets the configuration to defaults, which sets fontScale to 1, so sp text
        // sizes ignore the system font-size setting.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        //这里设置系统字体比例,1为标准字体
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    private void requestLocationPermission(List<String> perList) {
        String[] str = perList.toArray(new String[perList.size()]);
        // permission_desc is the rationale text EasyPermissions shows before asking.
        EasyPermissions.requestPermissions(this, getString(R.string.permission_desc), ALL, str);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Checks the full static set rather than perms, so a partial grant can post the location
        // event below without calling the listener.
        boolean allGranted = checkPermission(this, permissions);

        for (int i = 0; i < perms.size(); i++) {
            String s = perms.get(i);
            // A location event is posted whenever fine location is among the newly granted
            // permissions, even if others are still missing.
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(s)) {
                EventBus.getDefault().post(new LocationSuccessEvent());
            }
        }
        if (allGranted) {
            KLog.e("授权成功...");
            if (listener != null)
                listener.onOk();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Permanently denied means the system will no longer show its prompt, so the dialog offers
        // the app's settings page instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            PermissionDescDialog descDialog = new PermissionDescDialog(this);
            descDialog.setCanceledOnTouchOutside(false);
            descDialog.setOnOkListener(new PermissionDescDialog.OnOkListener() {
                @Override
                public void onOk() {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: URI points the settings intent at this app's own details page.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    descDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    descDialog.dismiss();
                }
            });
            descDialog.show();
        } else {
            // Otherwise only the just-denied permissions are requested again right away, repeating
            // until they are granted or permanently denied.
            requestLocationPermission(perms);
        }
    }

    /**
     * 检查是否已经授该app使用一些危险权限
     */
    public static boolean checkPermission(Activity context, String[] perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNullEvent(NullEvent event) {
    }

    /**
     * Called once every permission in the shared set is held, either at check time or after a
     * grant.
     */
    public interface OnPermissionsOkListener {
        void onOk();
    }

    public OnPermissionsOkListener getListener() {
        return listener;
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnPermissionsOkListener(OnPermissionsOkListener listener) {
        this.listener = listener;
    }

    /**
     * Layout resource id passed to setContentView at the start of onCreate.
     */
    public abstract int getLayout();

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();
}
