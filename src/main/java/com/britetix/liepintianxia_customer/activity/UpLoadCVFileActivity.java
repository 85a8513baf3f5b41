/*
 * Lets the user pick any openable file with the system chooser, copies it into the cache directory
 * and uploads the copy as a multipart form. onActivityResult fills cvFile and the shown name.
 * onClick refuses to upload until cvFile is set, and, through isLoading, until an earlier request
 * has called back. A response code equal to Constants.SUCCESS posts RefreshUserInfoEvent and
 * closes the screen.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.RefreshUserInfoEvent;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传简历附件：系统文件选择器选文件，表单字段 file 上传
 */
public class UpLoadCVFileActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_file_name)
    TextView tv_file_name;
    @BindView(R.id.btn_select)
    Button btn_select;
    @BindView(R.id.btn_upload)
    Button btn_upload;

    private static final int REQUEST_FILE = 102;
    private File cvFile;
    private boolean isLoading = false;

    @Override
    public int getLayout() {
        return R.layout.activity_up_load_cv_file;
    }

    @Override
    public void initView() {
        setTvTitle("上传简历附件");
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        btn_select.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select:
                // CATEGORY_OPENABLE limits the choices to content that openInputStream can read,
                // of any MIME type.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, "选择简历文件"), REQUEST_FILE);
                break;
            case R.id.btn_upload:
                if (cvFile == null) {
                    showToast("请先选择简历文件");
                    return;
                }
                if (!isLoading) {
                    uploadFile();
                } else {
                    showToast("数据提交中...");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results fail this check, so the earlier file and name stay in place.
        if (requestCode == REQUEST_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // Fallback name from the URI path: a path ending in /docs/cv.pdf gives "cv.pdf".
            String name = uri.getLastPathSegment();
            //选择器给出的文件名优先
            try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                // The query may give a null cursor, which try-with-resources tolerates; an empty
                // display name keeps the fallback.
                if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                    name = cursor.getString(0);
                }
            }
            if (TextUtils.isEmpty(name)) {
                name = "cv";
            }
            // Keeps only the text after the last '/', so the file is a direct child of the cache
            // directory: "a/b/cv.pdf" becomes "cv.pdf". With no '/', lastIndexOf gives -1, the cut
            // starts at 0 and the whole name is kept.
            name = name.substring(name.lastIndexOf('/') + 1);
            //内容 Uri 先复制成文件再上传
            File file = new File(getCacheDir(), name);
            // An earlier copy with the same name is overwritten. Any failure goes to the catch,
            // including a null stream that makes read throw, and both streams are closed either
            // way.
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                // Reached only after the whole stream is copied, so a failed copy never becomes
                // cvFile; on failure the earlier file and shown name stay.
                cvFile = file;
                tv_file_name.setText(name);
            } catch (Exception e) {
                KLog.e(e.getMessage());
                showToast("文件读取失败");
            }
        }
    }

    private void uploadFile() {
        isLoading = true;
        showLoading();
        Map<String, String> map = new HashMap<>();
        // user_token is sent both as a form field and as the authorization header.
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        OkGo.<String>post(Constants.UPLOAD_CV_FILE)
                .tag(this)
                .isMultipart(true)
                .headers("authorization", UserInfo.user_token)
                .cacheMode(CacheMode.DEFAULT)
                .params(map)
                .params("file", cvFile)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        isLoading = false;
                        dismissLoading();
                        String s = response.body();
                        KLog.e(s);
                        // Success is judged by the code in the body, not by the HTTP status; any
                        // other code shows the server's msg and keeps the screen open for another
                        // try.
                        CommonBean commonBean = new Gson().fromJson(s, CommonBean.class);
                        if (commonBean.getCode() == Constants.SUCCESS) {
                            showToast("上传成功");
                            // Posted before finish so that listeners reload user data.
                            EventBus.getDefault().post(new RefreshUserInfoEvent());
                            finish();
                        } else {
                            showToast(commonBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Clearing the flag here allows a retry after a failed request.
                        super.onError(response);
                        isLoading = false;
                        dismissLoading();
                        showToast("上传失败");
                    }
                });
    }
}
