/*
 * Lets the user choose an expected monthly salary, either by tapping one of nine fixed ranges in a
 * three-column grid or by typing a minimum and a maximum. The chosen bounds are posted as a
 * SalarySelectEvent on the default EventBus, and then the screen closes. The grid and the two text
 * boxes share the min and max strings: a grid tap writes that item's bounds into them, while any
 * edit in either box overwrites both from the boxes and clears every grid selection. The title
 * bar's confirm text, tv_more, starts disabled and is enabled by a grid tap or by both boxes being
 * filled. setListener uses tv_more as fetched in initView, so initView must run before it.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.SalaryBean;
import com.britetix.liepintianxia_customer.event.SalarySelectEvent;
import com.britetix.liepintianxia_customer.utils.KeyBoardUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description:期望月薪
 */

public class SelectSalaryActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_face_to_face)
    LinearLayout ll_face_to_face;
    @BindView(R.id.et_min)
    EditText et_min;
    @BindView(R.id.et_max)
    EditText et_max;
    /**
     * The fixed salary options. The adapter is built on this same list, and the selection flags on
     * its items drive the colours of the grid.
     */
    private List<SalaryBean> list=new ArrayList<>();
    private BaseQuickAdapter baseQuickAdapter;
    private TextView tv_more;
    /**
     * Lower bound as text. A grid tap writes it from an int, so "3-5千" gives "3000", and the min
     * box writes its trimmed text. It stays null until one of these happens.
     */
    private String min;
    /**
     * Upper bound as text, written at the same moments as min, for example "5000" for "3-5千" or
     * whatever the max box holds.
     */
    private String max;

    @Override
    public void initView() {
        setTvTitle("选择期望月薪");
        setTvMore("确定");
        setTvMoreShow(View.VISIBLE);
        tv_more = getTv_more();
        // Confirm stays disabled until a grid item is tapped or both boxes hold text.
        tv_more.setEnabled(false);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void initData() {
        getSalaryData();
    }

    private void getSalaryData() {
        // The negotiable option uses -1 for both bounds. onClick looks for the resulting min of
        // "-1" to set the event's check flag.
        list.add(new SalaryBean("面议",-1,-1));
        list.add(new SalaryBean("3千以下",0,3000));
        list.add(new SalaryBean("3-5千",3000,5000));
        list.add(new SalaryBean("5-8千",5000,8000));
        list.add(new SalaryBean("0.8-1.2万",8000,12000));
        list.add(new SalaryBean("1.2-2万",12000,20000));
        list.add(new SalaryBean("2-3万",20000,30000));
        list.add(new SalaryBean("3-5万",30000,50000));
        // The top range is stored with 100000 as its upper bound, so choosing it sends max
        // "100000".
        list.add(new SalaryBean("5万以上",50000,100000));

        // The adapter is raw, so convert receives each item as Object and casts it back to
        // SalaryBean.
        baseQuickAdapter=new BaseQuickAdapter(R.layout.salary_select_item_layout,list) {
            @Override
            protected void convert(final BaseViewHolder helper, Object item) {
                SalaryBean data = (SalaryBean) item;
                if (data != null) {
                    String name = data.getName();

                    boolean selected = data.isSelected();
                    helper.setText(R.id.tv_salary, name);
                    TextView tv_salary = helper.getView(R.id.tv_salary);
                    // A selected item is shown in theme blue with a blue frame, and the others in
                    // gray. The look depends only on the isSelected flag, so the flags must be
                    // changed and the rows redrawn for it to update.
                    if (selected) {
                        tv_salary.setTextColor(getResources().getColor(R.color.application_theme_blue));
                        tv_salary.setBackgroundResource(R.drawable.text_view_blue_frame_bg);
                    } else {
                        tv_salary.setTextColor(getResources().getColor(R.color.home_empty_color));
                        tv_salary.setBackgroundResource(R.drawable.text_view_bg_gray);
                    }
                }
                // A new listener is set on every bind, replacing the one left on a recycled row,
                // so the click always acts on the row's current item.
                helper.getView(R.id.tv_salary).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time instead of being captured at bind
                        // time, so it matches the row's current place in the adapter.
                        int adapterPosition = helper.getAdapterPosition();
                        List<SalaryBean> data = getData();
                        // Exactly the tapped item ends up selected. Tapping index 2 ("3-5千") sets
                        // min "3000" and max "5000" and clears the flag on the other eight items.
                        for (int i=0;i<data.size();i++){
                            SalaryBean salaryBean = data.get(i);
                            if (i==adapterPosition){
                                salaryBean.setSelected(true);
                                min=salaryBean.getMin()+"";
                                max=salaryBean.getMax()+"";
                            }else {
                                salaryBean.setSelected(false);
                            }
                        }
                        // All rows are redrawn so that the previously selected row loses its
                        // highlight as well.
                        notifyDataSetChanged();
                        //确定按钮可点击
                        tv_more.setEnabled(true);
                        tv_more.setTextColor(getResources().getColor(R.color.application_theme_blue));
                    }
                });
            }
        };
        recycler.setAdapter(baseQuickAdapter);
    }

    //输入框内容改变，取消掉选中状态
    private void resetSelect(){
        if(baseQuickAdapter!=null){
            List<SalaryBean> data = baseQuickAdapter.getData();
            if(data!=null){
                for (int i=0;i<data.size();i++){
                    SalaryBean salaryBean = data.get(i);
                    salaryBean.setSelected(false);
                }
            }
            baseQuickAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void setListener() {
        tv_more.setOnClickListener(this);
        ll_face_to_face.setOnClickListener(this);
        et_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入框内容都不为0，确定按钮才可显
                if(!TextUtils.isEmpty(s.toString())&&!TextUtils.isEmpty(et_max.getText().toString().trim())){
                    tv_more.setEnabled(true);
                    tv_more.setTextColor(getResources().getColor(R.color.application_theme_blue));
                }else {
                    tv_more.setEnabled(false);
                    tv_more.setTextColor(getResources().getColor(R.color.application_text_color_black));
                }
                // Both bounds are replaced from the boxes even when a box is empty, so an earlier
                // grid choice is dropped as soon as either box changes.
                min = et_min.getText().toString().trim();
                max = et_max.getText().toString().trim();
                //改变输入内容则取消选择
                resetSelect();
            }
        });
        // Mirrors the min watcher with the roles of the two boxes swapped.
        et_max.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入框内容都不为0，确定按钮才可显
                if(!TextUtils.isEmpty(s.toString())&&!TextUtils.isEmpty(et_min.getText().toString().trim())){
                    tv_more.setEnabled(true);
                    tv_more.setTextColor(getResources().getColor(R.color.application_theme_blue));
                }else {
                    tv_more.setEnabled(false);
                    tv_more.setTextColor(getResources().getColor(R.color.application_text_color_black));
                }
                min = et_min.getText().toString().trim();
                max = et_max.getText().toString().trim();
                //改变输入内容则取消选择
                resetSelect();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_more:
                // The keyboard is closed before validating, so a toast about bad input is not
                // hidden behind it.
                KeyBoardUtils.closeKeybord(et_max,this);
                // Validation reads the boxes, not min and max; with both boxes empty it passes, so
                // a grid choice alone is accepted.
                if(checkInput()){
                    SalarySelectEvent salarySelectEvent = new SalarySelectEvent();
                    // The negotiable tile yields min "-1", which sets the check flag. Its "-1"
                    // bounds are still copied into the event.
                    if("-1".equals(min)){
                        salarySelectEvent.setCheck(true);
                    }
                    salarySelectEvent.setMin(min);
                    salarySelectEvent.setMax(max);
                    // The event is posted before finish, so subscribers receive the choice while
                    // this screen is closing.
                    EventBus.getDefault().post(salarySelectEvent);
                    finish();
                }

                break;
            // The face-to-face row is registered for clicks but does nothing here.
            case R.id.ll_face_to_face:
                break;
        }
    }

    /**
     * 判断输入的数值
     * @return
     */
    private boolean checkInput() {
        // Each bound is checked only if its box has text. Integer.parseInt throws on text that is
        // not a plain integer or that is beyond int range.
        String minText = et_min.getText().toString().trim();
        String maxText = et_max.getText().toString().trim();
        // A minimum of "0" fails here and shows the low-minimum toast.
        if(!TextUtils.isEmpty(minText)&&Integer.parseInt(minText)<1){
            showToast("最低薪资不能低于1元");
            return false;
        }
        if(!TextUtils.isEmpty(maxText)&&Integer.parseInt(maxText)<1){
            showToast("最高薪资不能低于1元");
            return false;
        }
        // With both boxes filled, min 8000 and max 5000 fail with a toast, while 5000 and 5000
        // pass because equal bounds are allowed.
        if(!TextUtils.isEmpty(minText)&&!TextUtils.isEmpty(maxText)){
            if(Integer.parseInt(minText)>Integer.parseInt(maxText)){
                showToast("最低薪资不能高于最高薪资");
                return false;
            }else {
                return true;
            }
        }
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_select_salary;
    }
}
