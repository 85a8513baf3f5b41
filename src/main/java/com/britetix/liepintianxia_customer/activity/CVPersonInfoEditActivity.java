/*
 * Edits one résumé text field chosen by the "from" intent extra and hands the result back.
 * initData picks a mode: "workDesc", "personDesc" and "zoom" use the multi-line et_work_desc, and
 * any other value uses the single-line et_input. The text watchers from setListener enable the
 * shared confirm button only when the text is not blank. On confirm, "personDesc" and "zoom" go to
 * the server through PostPresenter, whose replies come back in success or failed, while other
 * modes post a CVEditInfoEvent and close at once. The submit methods set isLoading and either
 * reply clears it, so a second tap while saving only shows a toast.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.CVEditInfoEvent;
import com.britetix.liepintianxia_customer.event.CVRefrshEvent;
import com.britetix.liepintianxia_customer.event.ZoomDescEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.EmojiExcludeFilter;
import com.britetix.liepintianxia_customer.utils.KeyBoardUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CVPersonInfoEditActivity extends BaseActivity implements View.OnClickListener, PostView {
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.et_work_desc)
    EditText et_work_desc;

    /**
     * Mode key read from the "from" extra in initData; onClick branches on it to choose between
     * local return and server save.
     */
    private String from;
    private TextView tv_more;
    private PostPresenter presenter;
    private boolean isLoading = false;//保存数据中

    @Override
    public void initView() {
        setTvMore("确认");
        setTvMoreShow(View.VISIBLE);
        // Confirm starts disabled and gray; only the text watchers in setListener turn it on.
        setTvMoreEnabel(false);
        setTvMoreColor(getResources().getColor(R.color.application_text_color_gray));
        tv_more = getTv_more();
        presenter=new PostPresenter(this);







        // Emoji input is blocked in both editors; initData may later replace the filter on
        // et_work_desc.
        et_input.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
        et_work_desc.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String hint = intent.getStringExtra("hint");
        from = intent.getStringExtra("from");
        String content = intent.getStringExtra("content");
        // The three long-text modes hide the single-line field and show the multi-line one; any
        // other mode, including null when the extra is missing, keeps et_input.
        if ("workDesc".equals(from) || "personDesc".equals(from)||"zoom".equals(from)) {
            et_input.setVisibility(View.GONE);
            et_work_desc.setVisibility(View.VISIBLE);
            if ("workDesc".equals(from)) {
                et_work_desc.setHint(getResources().getString(R.string.work_experience_work_desc_hint));
            } else if ("personDesc".equals(from)) {
                et_work_desc.setHint(getResources().getString(R.string.person_desc_hint));
            }else if("zoom".equals(from)){
                et_work_desc.setHint(hint);
                if(!TextUtils.isEmpty(content)){
                    // setFilters replaces the whole array, so in "zoom" mode with prefilled
                    // content this 30-character limit takes the place of the emoji filter from
                    // initView; with empty content the emoji filter stays and no length limit
                    // applies.
                    InputFilter[] filters = {new InputFilter.LengthFilter(30)};
                    et_work_desc.setFilters(filters);
                    et_work_desc.setText(content);
                }

            }
            // Content is set again here for every long-text mode; the cursor goes to the end of the
            // text as shown, which for "zoom" the 30-character limit may have cut.
            if (!TextUtils.isEmpty(content)) {
                et_work_desc.setText(content);
                et_work_desc.setSelection(et_work_desc.getText().length());
            }
        } else {
            if (!TextUtils.isEmpty(hint)) {
                et_input.setHint(hint);
            }
            if (!TextUtils.isEmpty(content)) {
                et_input.setText(content);
                // The cursor is placed after the prefilled text so that typing appends to it.
                et_input.setSelection(content.length());
            }
        }


    }

    @Override
    public void setListener() {
        tv_more.setOnClickListener(this);
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before counting, so text of only spaces, e.g. "   ", leaves
                // confirm disabled while "a " enables it.
                if (s.toString().trim().length() >= 1) {
                    tv_more.setEnabled(true);
                    setTvMoreColor(getResources().getColor(R.color.application_theme_blue));
                } else {
                    tv_more.setEnabled(false);
                    setTvMoreColor(getResources().getColor(R.color.application_text_color_gray));
                }
            }
        });

        et_work_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() >= 1) {
                    tv_more.setEnabled(true);
                    setTvMoreColor(getResources().getColor(R.color.application_theme_blue));
                } else {
                    tv_more.setEnabled(false);
                    setTvMoreColor(getResources().getColor(R.color.application_text_color_gray));
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_cvperson_info_edit;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more:
                // The keyboard is closed before any branch runs, including the name check that may
                // return early.
                KeyBoardUtils.closeKeybord(et_input, this);
                if ("personDesc".equals(from)) {
                    if (!isLoading) {
                        showLoading();
                        submitPersonDesc();
                    } else {
                        showToast("保存中...");
                    }
                }else if("zoom".equals(from)){
                    if (!isLoading) {
                        showLoading();
                        submitZoomDesc();
                    } else {
                        showToast("保存中...");
                    }

                } else {
                    if ("name".equals(from)) {
                        // Names need at least two characters after trimming: " A " trims to "A",
                        // length 1, so a toast shows and the page stays open.
                        if (et_input.getText().toString().trim().length() < 2) {
                            showToast("姓名不能低于两个字");
                            return;
                        }

                    }
                    CVEditInfoEvent event = new CVEditInfoEvent();
                    // "workDesc" is the one local mode that reads the multi-line field; the event
                    // carries the trimmed text and the mode so the receiver knows which field to
                    // fill.
                    if ("workDesc".equals(from)) {
                        event.setContent(et_work_desc.getText().toString().trim());
                    } else {
                        event.setContent(et_input.getText().toString().trim());
                    }
                    event.setFrom(from);
                    EventBus.getDefault().post(event);
                    finish();
                }
                break;
        }

    }

    /**
     * Sends the untrimmed multi-line text as "remark" with the user credentials but no resume id;
     * the result comes back through success or failed.
     */
    private void submitZoomDesc() {
        isLoading = true;
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("remark",et_work_desc.getText().toString());
        presenter.doNetworkTask(Constants.SUBMIT_ZOOM_DESC, map);

    }

    /**
     * Same shape as submitZoomDesc, but it posts to POST_PERSONAL_DESC with the text as "cont" and
     * the current resume_id.
     */
    private void submitPersonDesc() {
        isLoading = true;
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("resume_id", UserInfo.resume_id);
        map.put("user_id", UserInfo.user_id);
        map.put("cont", et_work_desc.getText().toString());
        presenter.doNetworkTask(Constants.POST_PERSONAL_DESC, map);




    }

    @Override
    public void success(BaseResponse response) {
        isLoading=false;
        dismissLoading();
        KLog.e(response.getResponseString());
        Gson gson=new Gson();
        // The body is parsed as CommonBean, and only a code equal to Constants.SUCCESS counts as
        // saved. Any other code shows the server message and leaves the page open with isLoading
        // already cleared, so the user can retry.
        CommonBean commonBean=gson.fromJson(response.getResponseString(),CommonBean.class);
        int code=commonBean.getCode();
        String msg=commonBean.getMsg();
        if(code== Constants.SUCCESS){
            showToast("保存成功");
            // Both server modes end here, and each posts a ZoomDescEvent with the trimmed text
            // followed by a CVRefrshEvent before closing.
            ZoomDescEvent event=new ZoomDescEvent();
            event.setContent(et_work_desc.getText().toString().trim());
            EventBus.getDefault().post(event);
            EventBus.getDefault().post(new CVRefrshEvent());
            finish();


        }else{
            showToast(msg);
        }
    }

    @Override
    public void failed(BaseResponse response) {
        KLog.e(response.getResponseString());
        isLoading=false;
        dismissLoading();
    }
}
