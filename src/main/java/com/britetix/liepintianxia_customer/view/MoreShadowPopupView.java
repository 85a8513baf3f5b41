/*
 * Shows a partial-shadow popup with four single-choice filter groups (reward, experience,
 * education, work type) in a three-column grid, and hands the picks back through OnOkListener.
 * onCreate finds the views, then initData builds the option lists and flattens them into datas as
 * a title row followed by option rows for each group. Clicks and the reset button change both the
 * rows' selected flags in datas and the popup's own seletMap. Confirm passes that map to the
 * listener and closes the popup.
 */
package com.britetix.liepintianxia_customer.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.SelectAdapter;
import com.britetix.liepintianxia_customer.bean.JobsInfoBean;
import com.britetix.liepintianxia_customer.bean.TitleBean;
import com.britetix.liepintianxia_customer.bean.TypeInter;
import com.britetix.liepintianxia_customer.bean.TypeItemBean;
import com.britetix.liepintianxia_customer.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MoreShadowPopupView extends PartShadowPopupView {
    private RecyclerView recycler;
    /**
     * Flat list of rows in display order, each group's title row followed by its options; the
     * adapter shows this same list, so flag changes appear after notifyDataSetChanged.
     */
    private List<MultiItemEntity> datas = new ArrayList<>();
    private SelectAdapter adapter;
    private Context context;
    /**
     * Selections by group: the key is the group number as a string ("0" to "3"), and the value is
     * the beans chosen in that group, matched by TypeItemBean equality.
     */
    private Map<String, HashSet<TypeInter>> seletMap = new HashMap<>();
    /**
     * Scratch list: each getAllSelectLableData call replaces it with a new list and returns it.
     */
    private List<MultiItemEntity> typeItems;
    private TextView tv_reset;
    private TextView tv_confirm;
    private OnOkListener listener;
    /**
     * Filled only from stored job-info JSON; when nothing is stored it stays empty, and that group
     * shows just its title row.
     */
    private List<JobsInfoBean.DataBean.ExperienceListBean> experience_list = new ArrayList<>();
    /**
     * When job-info JSON is stored, it gets a leading 不限 entry with no id set, followed by the
     * stored education entries.
     */
    private List<JobsInfoBean.DataBean.EducationListBean> education_list = new ArrayList<>();
    /**
     * Fixed labels for groups 0 and 3, each starting with 不限; their beans carry an empty id.
     */
    private List<String> rewardList = new ArrayList<>();
    private List<String> workTypeList = new ArrayList<>();

    /**
     * The incoming map and its HashSet values are copied, so choices made here do not touch the
     * caller's map until they are confirmed.
     */
    public MoreShadowPopupView(@NonNull Context context, Map<String, HashSet<TypeInter>> selectMap) {
        super(context);
        this.context = context;
        if (selectMap != null && selectMap instanceof Map) {
            for (Map.Entry<String, HashSet<TypeInter>> entry : selectMap.entrySet()) {
                seletMap.put(entry.getKey(), new HashSet<>(entry.getValue()));
            }
        }
    }

    /**
     * Must run after onCreate finds recycler, since it attaches the adapter there. The option
     * lists are filled before the group rows are built because getAllSelectLableData reads them.
     */
    private void initData() {
        String jobsInfoList = SPUtils.getJobsInfoList(context);
        if (!TextUtils.isEmpty(jobsInfoList)) {
            // The stored string is parsed as JobsInfoBean JSON; its data supplies the experience
            // and education options.
            JobsInfoBean.DataBean dataBean = new Gson().fromJson(jobsInfoList, JobsInfoBean.class).getData();

            JobsInfoBean.DataBean.EducationListBean noLimitEducation = new JobsInfoBean.DataBean.EducationListBean();
            noLimitEducation.setName("不限");
            this.education_list.add(noLimitEducation);

            experience_list = dataBean.getExperience_list();

            this.education_list.addAll(dataBean.getEducation_list());
        }

        rewardList.add("不限");
        rewardList.add("悬赏职位");
        rewardList.add("普通职位");

        workTypeList.add("不限");
        workTypeList.add("全职");
        workTypeList.add("兼职");
        workTypeList.add("实习");

        // The second argument is the group number, which becomes each bean's item type and its
        // seletMap key; the click and reset handlers test these same values.
        datas.addAll(getAllSelectLableData(3, 0, "是否悬赏"));
        datas.addAll(getAllSelectLableData(4, 1, "工作经验"));
        datas.addAll(getAllSelectLableData(8, 2, "学历要求"));
        datas.addAll(getAllSelectLableData(4, 3, "工作性质"));
        // Three columns: with the span lookup below, a title row fills a whole line and options
        // sit three to a line, so the four work-type options take one full line plus one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        adapter = new SelectAdapter(datas);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                if (i < datas.size()) {
                    // title rows span the whole grid width
                    if (datas.get(i).getItemType() == SelectAdapter.TYPE_TITLE) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
                return 1;
            }
        });
        // Rows of type 0 to 3 go through handlerSingleType; every click inside datas redraws the
        // whole list, because one click can clear other rows in the group.
        recycler.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (i < datas.size()) {
                    MultiItemEntity multiItemEntity = datas.get(i);
                    if (multiItemEntity.getItemType() == 0) {
                        handlerSingleType(multiItemEntity);

                    }
                    if (multiItemEntity.getItemType() == 1) {
                        handlerSingleType(multiItemEntity);

                    }
                    if (multiItemEntity.getItemType() == 2) {
                        handlerSingleType(multiItemEntity);

                    }
                    if (multiItemEntity.getItemType() == 3) {
                        handlerSingleType(multiItemEntity);

                    }
                    baseQuickAdapter.notifyDataSetChanged();
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recycler = findViewById(R.id.recycler);
        tv_reset = findViewById(R.id.tv_reset);
        tv_confirm = findViewById(R.id.tv_confirm);
        initData();
        setListener();
    }

    /**
     * Builds one group: a title row tagged with the group number, then one TypeItemBean per
     * option, marked selected when the set stored under the group's key contains an equal bean.
     * For example, type 1 reads key "1" and turns each experience entry into a bean holding its
     * name and its id as text. An unknown type yields only the title row.
     */
    private List<MultiItemEntity> getAllSelectLableData(int span, int type, String term) {

        typeItems = new ArrayList<>();
        TitleBean titleBean = new TitleBean();
        titleBean.setItemType(SelectAdapter.TYPE_TITLE);
        titleBean.setSubItemType(type);
        titleBean.setContent(term);
        typeItems.add(titleBean);
        HashSet<TypeInter> list = seletMap.get(type + "");
        if (type == 0) {
            if (rewardList != null && rewardList.size() > 0) {
                for (int i = 0; i < rewardList.size(); i++) {
                    TypeItemBean typeItemBean = new TypeItemBean(type, rewardList.get(i), "");
                    typeItems.add(typeItemBean);
                    if (list != null && list.contains(typeItemBean)) {
                        typeItemBean.setSelected(true);
                    }
                }
            }
        } else if (type == 1) {
            if (experience_list != null && experience_list.size() > 0) {
                for (int i = 0; i < experience_list.size(); i++) {
                    TypeItemBean typeItemBean = new TypeItemBean(type, experience_list.get(i).getName(), experience_list.get(i).getExperience_id() + "");
                    typeItems.add(typeItemBean);
                    if (list != null && list.contains(typeItemBean)) {
                        typeItemBean.setSelected(true);
                    }
                }
            }
        } else if (type == 2) {
            if (education_list != null && education_list.size() > 0) {
                for (int i = 0; i < education_list.size(); i++) {
                    TypeItemBean typeItemBean = new TypeItemBean(type, education_list.get(i).getName(), education_list.get(i).getEducation_id() + "");
                    typeItems.add(typeItemBean);
                    if (list != null && list.contains(typeItemBean)) {
                        typeItemBean.setSelected(true);
                    }
                }
            }
        } else if (type == 3) {
            for (int i = 0; i < workTypeList.size(); i++) {
                TypeItemBean typeItemBean = new TypeItemBean(type, workTypeList.get(i), "");
                typeItems.add(typeItemBean);
                if (list != null && list.contains(typeItemBean)) {
                    typeItemBean.setSelected(true);
                }
            }
        }
        return typeItems;
    }


    /**
     * Single choice within a group: the clicked option flips, every other option in its group is
     * cleared, and the group's set in seletMap follows the flags. Example: with 全职 selected in
     * group 3, clicking 兼职 selects it and removes 全职, so set "3" holds one bean; clicking 兼职 again
     * clears it and leaves the set empty. Rows that are not TypeItemBean are ignored.
     */
    private void handlerSingleType(MultiItemEntity multiItemEntity) {
        if (multiItemEntity instanceof TypeItemBean) {
            TypeItemBean currentBean = (TypeItemBean) multiItemEntity;

            // The set is created on first use, so a group absent from the incoming map can still
            // record a choice.
            HashSet<TypeInter> selectedItem = seletMap.get(currentBean.getItemType() + "");
            if (selectedItem == null) {
                selectedItem = new HashSet<>();
                seletMap.put(currentBean.getItemType() + "", selectedItem);
            }

            for (int i = 0; i < datas.size(); i++) {
                MultiItemEntity rowEntity;
                rowEntity = datas.get(i);
                if (multiItemEntity.getItemType() == rowEntity.getItemType()) {

                    TypeItemBean typeItemBean = (TypeItemBean) rowEntity;

                    if (multiItemEntity.getItemType() == rowEntity.getItemType()) {
                        // Rows are matched by label, so two options in one group with the same
                        // label would flip together.
                        if (typeItemBean.getContent().equals(currentBean.getContent())) {
                            typeItemBean.setSelected(!typeItemBean.isSelected());
                            // Adding the bean, then removing it if its flag is now off, leaves it
                            // in the set only when it ends up selected.
                            selectedItem.add(typeItemBean);
                            if (!typeItemBean.isSelected()) {
                                selectedItem.remove(typeItemBean);
                            }
                        } else {
                            typeItemBean.setSelected(false);
                            selectedItem.remove(typeItemBean);
                        }
                    }
                }
            }
        }
    }
    /**
     * Clears the selected flag of every row sharing the given row's item type; seletMap is not
     * touched.
     */
    public void checkReset(MultiItemEntity multiItemEntity) {
        if (multiItemEntity instanceof TypeItemBean) {
            TypeItemBean currentBean = (TypeItemBean) multiItemEntity;
            for (int i = 0; i < datas.size(); i++) {
                MultiItemEntity rowEntity;
                rowEntity = datas.get(i);
                if (multiItemEntity.getItemType() == rowEntity.getItemType()) {
                    TypeItemBean typeItemBean = (TypeItemBean) rowEntity;
                    typeItemBean.setSelected(false);
                }
            }
        }
    }
    /**
     * Clears the flags group by group through checkReset, then empties seletMap, so a later
     * confirm hands the listener an empty map; reset alone sends nothing.
     */
    private void resetSelect(){
        for (int i = 0; i < datas.size(); i++) {
            MultiItemEntity rowEntity;
            rowEntity = datas.get(i);

            if (rowEntity.getItemType() == 0){
                checkReset(rowEntity);
            }
            if (rowEntity.getItemType() == 1){
                checkReset(rowEntity);
            }
            if (rowEntity.getItemType() == 2){
                checkReset(rowEntity);
            }
            if (rowEntity.getItemType() == 3){
                checkReset(rowEntity);
            }
            if (rowEntity.getItemType() == 4){
                checkReset(rowEntity);
            }
            if (rowEntity.getItemType() == 5){
                checkReset(rowEntity);
            }
            adapter.notifyDataSetChanged();
        }
        seletMap.clear();
    }
    private void setListener() {
        tv_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重置选择
                resetSelect();
            }
        });
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing and the popup stays open.
                if (listener != null) {
                    // The listener gets the popup's own map, not a copy.
                    listener.onOk(seletMap);
                    dismiss();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.more_shadow_pop_layout;
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    public interface OnOkListener {
        void onOk(Map<String, HashSet<TypeInter>> map);
    }
}
