/*
 * Binds reward job postings to list rows and wires two actions on each row. Binding fills in the
 * address, experience, education, salary, title, company, reward amount and payout rule, putting
 * fixed labels in place of empty fields. At the same time it builds a short share text from the
 * experience and salary. Tapping the row opens JobsDetailsActivity with the whole item. Tapping
 * the reward button, for a logged-in user, may first show RewardInstructionsDialog, then checks
 * storage permissions on API 23 and later, and opens a ShareUtils dialog for the job.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.activity.JobsDetailsActivity;
import com.britetix.liepintianxia_customer.bean.HomeJobsBean;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;
import com.britetix.liepintianxia_customer.utils.LoginStateUtils;
import com.britetix.liepintianxia_customer.utils.MoneyFormatUtils;
import com.britetix.liepintianxia_customer.utils.SPUtils;
import com.britetix.liepintianxia_customer.utils.ShareUtils;
import com.britetix.liepintianxia_customer.view.RewardInstructionsDialog;

import java.util.List;

public class RewardJobsAdapter extends BaseQuickAdapter<HomeJobsBean.DataBean, BaseViewHolder> {

    private Context context;

    public RewardJobsAdapter(int layoutResId, @Nullable List<HomeJobsBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeJobsBean.DataBean item) {
        final double min = item.getMin();
        final double max = item.getMax();
        final int ismy = item.getIsmy();
        final String is_salary = item.getIs_salary();
        String address = item.getAdd();
        String education = item.getEducation();
        String work_experience = item.getExperience();
        String reward_money = item.getReward();
        // The head image is captured by the share listeners below and passed to ShareUtils.
        final String comHeadImg = item.getHeadimg();
        //求职详细地址
        if (!TextUtils.isEmpty(address)) {
            helper.setText(R.id.tv_address, address);
        } else {
            helper.setText(R.id.tv_address, "城市不限");
        }

        // The share text starts with the experience label and grows as fields are bound. For
        // example, experience "3年" with negotiable pay gives "经验：3年 薪资：面议".
        String shareContent = "经验：";
        //工作经验
        if (!TextUtils.isEmpty(work_experience)) {
            helper.setText(R.id.tv_work_experience, work_experience);
            shareContent += work_experience;
        } else {
            helper.setText(R.id.tv_work_experience, "经验不限");
            shareContent += "不限";
        }

        //薪资范围
        if (ismy == 1) {
            // ismy is checked first, so a value of 1 shows the negotiable label whatever min and
            // max hold.
            helper.setText(R.id.tv_salary, "面议");
            shareContent += " 薪资：面议";
        } else if (min == 0 && max == 0) {
            // Both bounds being 0 is treated the same as negotiable.
            helper.setText(R.id.tv_salary, "面议");
            shareContent += " 薪资：面议";
        } else if (min == max) {
            helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
            shareContent += " 薪资：" + MoneyFormatUtils.getMoneyAndUnit(max, is_salary);
        } else {
            // Different bounds, for example 5 and 8, become getMoney(5) + "-" + getMoneyAndUnit(8,
            // is_salary), so the unit is written only after the upper bound. The share text gets
            // the same string, so the two lines must be changed together.
            helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoney(min) + "-" + MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
            shareContent += " 薪资：" + MoneyFormatUtils.getMoney(min) + "-" + MoneyFormatUtils.getMoneyAndUnit(max, is_salary);
        }

        // Education gets a fallback label but, unlike experience and salary, is not added to the
        // share text.
        if (!TextUtils.isEmpty(education)) {
            helper.setText(R.id.tv_education, education);
        } else {
            helper.setText(R.id.tv_education, "学历不限");
        }
        // setText returns the holder, so the three texts are chained, and the reward amount sits
        // between a fixed prefix and suffix.
        helper.setText(R.id.tv_profession_title, item.getTitle()).setText(R.id.tv_com_name, item.getCompany()).setText(R.id.tv_reward_money, "悬赏金额" + reward_money + "元");

        //悬赏返还类型
        TextView tv_reward_type = helper.getView(R.id.tv_reward_type);
        // An empty reward type hides the label. "0" shows the on-hire label, and any other value
        // is used as a day count, for example "30" gives "(入职30天即返)". Visibility is set in both
        // branches, so a recycled row never keeps the old state.
        String reward_type = item.getReward_type();
        if (!TextUtils.isEmpty(reward_type)) {
            if ("0".equals(reward_type)) {
                tv_reward_type.setText("(入职即返)");
            } else {
                tv_reward_type.setText("(入职" + reward_type + "天即返)");
            }
            tv_reward_type.setVisibility(View.VISIBLE);
        } else {
            tv_reward_type.setVisibility(View.GONE);
        }
        // Copied into finals so the listeners can capture the finished share text and title.
        final String finalShareContent = shareContent;
        final String shareTitle = "【" + item.getCompany() + "】正在招聘" + item.getTitle();

        // Passing the item as an extra requires the bean to be Serializable or Parcelable.
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到求职详情页面
                Intent intent = new Intent(context, JobsDetailsActivity.class);
                intent.putExtra("data",item);
                context.startActivity(intent);
            }
        });

        helper.getView(R.id.tv_get_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on this button unless checkLoginState reports a logged-in user.
                if (LoginStateUtils.checkLoginState(context)) {
                //如果没有选择不再提示，则显示说明的dialog，否则直接展示分享的dialog
                if (!SPUtils.getRewardInstuctionCheck(context)) {
                    // A new dialog is created on each tap. Its OK callback dismisses it and then
                    // runs the same permission-and-share steps as the branch without the dialog.
                    final RewardInstructionsDialog dialog = new RewardInstructionsDialog(context);
                    dialog.setOnOkListener(new RewardInstructionsDialog.OnOkListener() {
                        @Override
                        public void onOk() {
                            dialog.dismiss();
                            //判断是否申请读、写SD卡权限
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // On API 23 and later both storage permissions are checked in
                                // order. If one is missing, both are requested through a cast to
                                // Activity, so the adapter must be built with an Activity context,
                                // and the callback returns.
                                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                                // This flag keeps the loop from opening a second share dialog when
                                // both permissions are granted.
                                boolean isHasShare = false;
                                for (String permission : permissions) {
                                    if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                                        ((Activity) context).requestPermissions(permissions, 101);
                                        return;
                                    } else {
                                        if (!isHasShare){
                                            String today = DataTransferUtils.getCurrentDay("yyyyMMdd");//当前日期作为参数传入
                                            // The share link's query carries today's date in
                                            // yyyyMMdd form, the job id and the current user's id
                                            // from UserInfo.
                                            new ShareUtils(context, "http://app.recruit.example/index.php/share/sh_job?data=" + today + "&wid=" + item.getId() + "&uid=" + UserInfo.user_id, shareTitle, finalShareContent, comHeadImg).showDialog();
                                            isHasShare = true;
                                        }
                                    }
                                }
                            } else {
                                // Below API 23 storage permissions are granted at install time, so
                                // the share dialog opens directly.
                                String today = DataTransferUtils.getCurrentDay("yyyyMMdd");//当前日期作为参数传入
                                new ShareUtils(context, "http://app.recruit.example/index.php/share/sh_job?data=" + today + "&wid=" + item.getId() + "&uid=" + UserInfo.user_id, shareTitle, finalShareContent, comHeadImg).showDialog();
                            }

                        }

                        @Override
                        public void onCancel() {
                            // Cancel only closes the dialog, and no share is started.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // With the instructions turned off, the same permission check and share run at
                    // once on the tap.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        boolean isHasShare = false;
                        for (String permission : permissions) {
                            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                                ((Activity) context).requestPermissions(permissions, 101);
                                return;
                            }else {
                                if (!isHasShare){
                                    String today = DataTransferUtils.getCurrentDay("yyyyMMdd");//当前日期作为参数传入
                                    new ShareUtils(context, "http://app.recruit.example/index.php/share/sh_job?data=" + today + "&wid=" + item.getId() + "&uid=" + UserInfo.user_id, shareTitle, finalShareContent, comHeadImg).showDialog();
                                    isHasShare = true;
                                }
                            }
                        }
                    } else {
                        String today = DataTransferUtils.getCurrentDay("yyyyMMdd");//当前日期作为参数传入
                        new ShareUtils(context, "http://app.recruit.example/index.php/share/sh_job?data=" + today + "&wid=" + item.getId() + "&uid=" + UserInfo.user_id, shareTitle, finalShareContent, comHeadImg).showDialog();
                    }
                }
            }}
        });
    }
}
