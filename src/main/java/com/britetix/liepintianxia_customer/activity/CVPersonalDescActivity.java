/*
 * Edits the résumé's personal description together with up to three skill tags, then saves both in
 * one request. initData fills the editor and seeds the tags list with the placeholder "添加"
 * followed by any comma-separated skills from the intent. setLabelData turns that list into chips:
 * the first opens a popup to add a tag, and the rest delete themselves when tapped. Each change to
 * the list clears the chip layout and rebuilds it. Submitting joins the tags without the
 * placeholder and posts them with the text; success broadcasts CVRefrshEvent and closes, and
 * isLoading blocks repeat submits until a reply arrives.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.CVRefrshEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.EmojiExcludeFilter;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.britetix.liepintianxia_customer.view.LineWrapLayout;
import com.britetix.liepintianxia_customer.view.MyEditText;
import com.britetix.liepintianxia_customer.view.TagInoutPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

    /**
     * 简历编辑页面
     */
    public class CVPersonalDescActivity extends BaseActivity implements View.OnClickListener,PostView {
        @BindView(R.id.tv_next)
        TextView tv_next;
        @BindView(R.id.tv_tag_count)
        TextView tv_tag_count;
        @BindView(R.id.tv_submit)
        TextView tv_submit;
        @BindView(R.id.lw_tag)
        LineWrapLayout lw_tag;
        @BindView(R.id.et_personal_desc)
        MyEditText et_personal_desc;
        @BindView(R.id.ll_tag)
        LinearLayout ll_tag;
        /**
         * Source list for the chips; initData puts the placeholder at index 0, so the real tag
         * count is the size minus one.
         */
        List<String> tags=new ArrayList<>();
        private PostPresenter presenter;
        /**
         * Set by submitPersonDesc and cleared by success or failed.
         */
        private boolean isLoading=false;//是否正在提交个人简介
    @Override
    public int getLayout() {
        return R.layout.activity_cvpersonal_desc;
    }

    @Override
    public void initView() {
        presenter=new PostPresenter(this);
        et_personal_desc.setFilters(new InputFilter[]{new EmojiExcludeFilter()});






    }

    @Override
    public void initData() {
        Intent intent=getIntent();
        boolean hintNext=intent.getBooleanExtra("hintNext",false);
        String content=intent.getStringExtra("content");
        String skill=intent.getStringExtra("skill");

        // When hintNext is true, the skip button, which only closes the page without saving, is
        // hidden.
        if(hintNext){
            tv_next.setVisibility(View.GONE);
        }else{
            tv_next.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(content)){
            et_personal_desc.setText(content);
            // The cursor goes to the trimmed length, so for content "abc  " (length 5) it lands at
            // 3, before the trailing spaces.
            et_personal_desc.setSelection(content.trim().length());
        }
          tags.add("添加");
          if(!TextUtils.isEmpty(skill)){
              // Skills arrive as one comma-separated string: "Java,Android" gives tags ["添加",
              // "Java", "Android"].
              String[] tag=skill.split(",");
             ArrayList<String> skills= new ArrayList<>(Arrays.asList(tag));
              tags.addAll(skills);
          }
          setLabelData(tags,lw_tag);




    }

    @Override
    public void setListener() {
        tv_next.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_next:
                // Leaves without saving or posting any event.
                finish();
                break;
            case R.id.tv_submit:
                if(!isLoading){
                    submitPersonDesc();
                }else{
                    showToast("个人简介保存中...");
                }
                break;
        }
    }
    //提交用户个人简介
    private void submitPersonDesc() {
        isLoading = true;
        Map<String, Object> map = new HashMap<>();
        map.put("access_token",AccessTokenUtils.getToken());
        map.put("user_token",UserInfo.user_token);
        map.put("resume_id",UserInfo.resume_id);
        map.put("user_id",UserInfo.user_id);
        map.put("cont",et_personal_desc.getText().toString());
        List<String> skills=new ArrayList<>();
        skills.addAll(tags);
        // remove(Object) drops only the first "添加", which is the placeholder at index 0, leaving
        // just the entered tags.
        skills.remove("添加");
        if(skills.size()>0){
            StringBuilder builder=new StringBuilder();
            // Joins with commas and no trailing separator: ["Java", "Android"] becomes
            // "Java,Android"; with no tags, "skill" is sent as an empty string.
            for(int i=0;i<skills.size();i++){
                if(i==skills.size()-1){
                    builder.append(skills.get(i));
                }else{
                    builder.append(skills.get(i)+",");
                }
            }
            KLog.e("skill--"+builder.toString());
            map.put("skill",builder.toString());
        }else{
            map.put("skill","");
        }
        presenter.doNetworkTask(Constants.POST_PERSONAL_DESC, map);

    }

    @Override
    public void success(BaseResponse response) {
        isLoading = false;
        dismissLoading();
        KLog.e(response.getResponseString());
        Gson gson=new Gson();
        // Only a code equal to Constants.SUCCESS closes the page. Otherwise the server message is
        // shown and the page stays open for another try.
        CommonBean commonBean=gson.fromJson(response.getResponseString(),CommonBean.class);
        int code=commonBean.getCode();
        String msg=commonBean.getMsg();
        if(code== Constants.SUCCESS){
            showToast("保存成功");
            EventBus.getDefault().post(new CVRefrshEvent());
            finish();

        }else{
            showToast(msg);
        }
    }

    @Override
      public void failed(BaseResponse response) {
           KLog.e(response.getResponseString());
           // Shows the response code and clears the saving state so that submit works again.
           showToast("请求出错了"+response.getCode());
            isLoading = false;
            dismissLoading();
        }
    /**
     * Appends one chip per entry to lw but never clears lw itself, so callers remove all views
     * first or the chips would be duplicated.
     */
    private void setLabelData(List<String> data, LineWrapLayout lw) {
            if(data!=null&&data.size()>0){
                for(int i=0;i<data.size();i++){
                    String label=data.get(i);
                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView tv=new TextView(this);

                    tv.setText(label);
                    tv.setSingleLine();
                    tv.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
                    // Each chip is one line, at most the screen width minus 60 pixels wide, with
                    // long text cut in the middle.
                    tv.setMaxWidth((getScreenWidth()-60));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    tv.setPadding(30,15,30,15);
                    tv.setCompoundDrawablePadding(10);

                    // Position, not text, picks the style: index 0 gets the add icon and blue
                    // frame, and every other index gets the delete icon and dark background.
                    if(i==0){
                        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_add_tag),null,null,null);
                        tv.setBackgroundResource(R.drawable.text_view_blue_frame_bg);
                        tv.setTextColor(getResources().getColor(R.color.application_theme_blue));
                    }else{
                        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_tag_delect),null);
                        tv.setBackgroundResource(R.drawable.text_view_black_bg);
                        tv.setTextColor(getResources().getColor(R.color.white));
                    }
                    tv.setLayoutParams(lp);



                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Here text, not position, picks the action; label is captured for
                            // each chip when the list is built.
                            if("添加".equals(label)){
                                TagInoutPopup popup=new TagInoutPopup(CVPersonalDescActivity.this);
                                popup.setOnOkListener(new TagInoutPopup.OnOkListener() {
                                    @Override
                                    public void onOk(String tag) {
                                        // With the placeholder counted, size 4 means three tags
                                        // are already present, so a fourth is refused. For
                                        // example, the placeholder plus two tags gives size 3; the
                                        // new tag makes it 4 and the counter reads "(3/3)".
                                        if(data.size()>=4){
                                            showToast("最多只能添加3个标签");
                                        }else{
                                            data.add(tag);
                                            lw.removeAllViews();
                                            setLabelData(data,lw_tag);
                                            tv_tag_count.setText("我的技能标签("+(data.size()-1)+"/3)");


                                        }
                                    }
                                });
                                // XPopup shows the tag input with the soft keyboard opened
                                // automatically; the listener set above receives the entered tag.
                                new XPopup.Builder(CVPersonalDescActivity.this).
                                        autoOpenSoftInput(true).
                                        asCustom(popup).show();

                            }else{
                                // Removes the first entry equal to this chip's text, then rebuilds
                                // the chips and refreshes the counter from the new size.
                                tags.remove(label);
                                lw.removeAllViews();
                                setLabelData(tags,lw_tag);
                                tv_tag_count.setText("我的技能标签("+(data.size()-1)+"/3)");


                            }
                        }
                    });
                    lw.addView(tv);

                }
            }
        }







}
