/*
 * Applies one shared look to AndroidPicker wheel pickers. The look is a 50-high title bar with a
 * 1-high line, 14-size black cancel and confirm text, 16-size item text and a half-thick gray
 * divider; the wheels do not wrap, and a tap outside dismisses the picker. The two option-picker
 * overloads differ only in whether a preset item is chosen. The date-picker overloads first set a
 * year-month range and a selected month by type, then apply the styling. In all three, "birthday"
 * gives an age window counted back from the current year. Any other type uses January 1969 up to
 * the current month, or bounds the caller passes. Callers build the picker and show it themselves.
 */
package com.britetix.liepintianxia_customer.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.britetix.liepintianxia_customer.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class  PickerSetUtils {

    /**
     * 设置选项选择器样式
     *
     * @param picker
     * @param context
     */
    public static void setPicker(OptionPicker picker, Context context) {
        // Every color is looked up in the app resources through the passed context, so the context
        // must still be usable when this runs.
        picker.setTopHeight(50);
        picker.setTopLineColor(context.getResources().getColor(R.color.gray_line));
        picker.setTopLineHeight(1);
        picker.setCancelTextColor(context.getResources().getColor(R.color.application_text_color_black));
        picker.setCancelTextSize(14);
        picker.setSubmitTextColor(context.getResources().getColor(R.color.application_text_color_black));
        picker.setSubmitTextSize(14);
        // The first color is for the selected row and the second for the rest, so rows that are
        // not selected take the gray line color.
        picker.setTextColor(context.getResources().getColor(R.color.application_text_color_black), context.getResources().getColor(R.color.gray_line));
        picker.setItemWidth(240);
        // A new divider config is made on each call, so two pickers styled here never share one.
        // Alpha 140 out of 255 leaves the gray line partly see-through.
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(context.getResources().getColor(R.color.gray));
        dividerConfig.setThick(0.5f);
        dividerConfig.setAlpha(140);
        picker.setDividerConfig(dividerConfig);
        picker.setCanceledOnTouchOutside(true);
        picker.setDividerRatio(1f);
        // Index 0 preselects the first option. The three-argument overload may replace this choice
        // right after.
        picker.setSelectedIndex(0);
        // Stops the wheel from wrapping from the last item back to the first.
        picker.setCycleDisable(true);
        picker.setTextSize(16);
    }

    /**
     * Same styling as the two-argument form, then preselects the option whose text equals
     * firstType.
     */
    public static void setPicker(OptionPicker picker, Context context, String firstType) {
        picker.setTopHeight(50);
        picker.setTopLineColor(context.getResources().getColor(R.color.gray_line));
        picker.setTopLineHeight(1);
        picker.setCancelTextColor(context.getResources().getColor(R.color.application_text_color_black));
        picker.setCancelTextSize(14);
        picker.setSubmitTextColor(context.getResources().getColor(R.color.application_text_color_black));
        picker.setSubmitTextSize(14);
        picker.setTextColor(context.getResources().getColor(R.color.application_text_color_black), context.getResources().getColor(R.color.gray_line));
        picker.setItemWidth(240);
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(context.getResources().getColor(R.color.gray));
        dividerConfig.setThick(0.5f);
        dividerConfig.setAlpha(140);
        picker.setDividerConfig(dividerConfig);
        picker.setCanceledOnTouchOutside(true);
        picker.setDividerRatio(1f);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(16);

        // This runs after setSelectedIndex(0). A null or empty firstType therefore keeps the first
        // item, and any other value replaces it.
        if (!TextUtils.isEmpty(firstType)) {
            picker.setSelectedItem(firstType);
        }
    }

    /**
     * Sets the year-month range and the starting selection by type, then styles the picker. With
     * current year Y, "birthday" spans January of Y-65 to December of Y-16 and starts on January
     * of Y-16, which allows ages of about 16 to 65. Any other type spans January 1969 to the
     * current month and starts on the current month.
     */
    public static void setDatePicker(DatePicker picker, Context context,String type) {

        if("birthday".equals(type)){
            // The year is read from the device clock in the default time zone, so the birthday
            // window moves forward each new year.
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
            String currentYear = yearFormat.format(new Date(System.currentTimeMillis()));
            picker.setRangeStart(Integer.parseInt(currentYear)-65,1);
            picker.setRangeEnd(Integer.parseInt(currentYear)-16,12);
            picker.setSelectedItem(Integer.parseInt(currentYear)-16,1);
        }else {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
            // "MM" gives a zero-padded month such as "03". parseInt turns it into 3, the 1-based
            // month that the range calls take.
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
            Date date = new Date (System.currentTimeMillis());
            String currentYear = yearFormat.format(date);
            String currentMonth = monthFormat.format(date);
            picker.setRangeStart(1969,1);
            picker.setRangeEnd(Integer.parseInt(currentYear), Integer.parseInt(currentMonth));
            picker.setSelectedItem(Integer.parseInt(currentYear), Integer.parseInt(currentMonth));
        }

        picker.setTopHeight(50);
        picker.setTopLineColor(context.getResources().getColor(R.color.gray_line));
        picker.setTopLineHeight(1);
        picker.setCancelTextColor(context.getResources().getColor(R.color.application_text_color_black));
        picker.setCancelTextSize(14);
        picker.setSubmitTextColor(context.getResources().getColor(R.color.application_text_color_black));
        picker.setSubmitTextSize(14);
        picker.setTextColor(context.getResources().getColor(R.color.application_text_color_black), context.getResources().getColor(R.color.gray_line));
        // Colors the unit labels shown with the year and month wheels.
        picker.setLabelTextColor(context.getResources().getColor(R.color.application_text_color_black));
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(context.getResources().getColor(R.color.gray));
        dividerConfig.setThick(0.5f);
        dividerConfig.setAlpha(140);
        picker.setDividerConfig(dividerConfig);
        picker.setCanceledOnTouchOutside(true);
        picker.setDividerRatio(1f);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        // Adds 50 of padding on the left and right of the wheels and none above or below.
        picker.setContentPadding(50, 0);
    }

    /**
     * Sets the same ranges as the three-argument form. The selection, however, comes from the
     * caller's year and month instead of a default based on type, and it is applied after all the
     * styling. The month is 1-based, as in the range calls.
     */
    public static void setDatePicker(DatePicker picker, Context context,String type,int year ,int month) {

        if("birthday".equals(type)){
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
            String currentYear = yearFormat.format(new Date(System.currentTimeMillis()));
            picker.setRangeStart(Integer.parseInt(currentYear)-65,1);
            picker.setRangeEnd(Integer.parseInt(currentYear)-16,12);
        }else {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
            Date date = new Date (System.currentTimeMillis());
            String currentYear = yearFormat.format(date);
            String currentMonth = monthFormat.format(date);
            picker.setRangeStart(1969,1);
            picker.setRangeEnd(Integer.parseInt(currentYear), Integer.parseInt(currentMonth));
        }

        picker.setTopHeight(50);
        picker.setTopLineColor(context.getResources().getColor(R.color.gray_line));
        picker.setTopLineHeight(1);
        picker.setCancelTextColor(context.getResources().getColor(R.color.application_text_color_black));
        picker.setCancelTextSize(14);
        picker.setSubmitTextColor(context.getResources().getColor(R.color.application_text_color_black));
        picker.setSubmitTextSize(14);
        picker.setTextColor(context.getResources().getColor(R.color.application_text_color_black), context.getResources().getColor(R.color.gray_line));
        picker.setLabelTextColor(context.getResources().getColor(R.color.application_text_color_black));
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(context.getResources().getColor(R.color.gray));
        dividerConfig.setThick(0.5f);
        dividerConfig.setAlpha(140);
        picker.setDividerConfig(dividerConfig);
        picker.setCanceledOnTouchOutside(true);
        picker.setDividerRatio(1f);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        picker.setContentPadding(50, 0);

        picker.setSelectedItem(year,month);
    }
    /**
     * Lets the caller set the range for any type except "birthday". That type ignores all four
     * bounds and uses the same age window as the other overloads. For other types the picker opens
     * on endYear and endMonth, the last month it allows.
     */
    public static void setDatePicker(DatePicker picker, Context context,String type,int startYear ,int startMonth,int endYear,int endMonth) {

        if("birthday".equals(type)){
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
            String currentYear = yearFormat.format(new Date(System.currentTimeMillis()));
            picker.setRangeStart(Integer.parseInt(currentYear)-65,1);
            picker.setRangeEnd(Integer.parseInt(currentYear)-16,12);
            picker.setSelectedItem(Integer.parseInt(currentYear)-16,1);
        }else {
            // The bounds are passed on unchecked. Keeping the start before the end, and each month
            // between 1 and 12, is up to the caller.
            picker.setRangeStart(startYear,startMonth);
            picker.setRangeEnd(endYear, endMonth);
            picker.setSelectedItem(endYear,endMonth);
        }

        picker.setTopHeight(50);
        picker.setTopLineColor(context.getResources().getColor(R.color.gray_line));
        picker.setTopLineHeight(1);
        picker.setCancelTextColor(context.getResources().getColor(R.color.application_text_color_black));
        picker.setCancelTextSize(14);
        picker.setSubmitTextColor(context.getResources().getColor(R.color.application_text_color_black));
        picker.setSubmitTextSize(14);
        picker.setTextColor(context.getResources().getColor(R.color.application_text_color_black), context.getResources().getColor(R.color.gray_line));
        picker.setLabelTextColor(context.getResources().getColor(R.color.application_text_color_black));
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(context.getResources().getColor(R.color.gray));
        dividerConfig.setThick(0.5f);
        dividerConfig.setAlpha(140);
        picker.setDividerConfig(dividerConfig);
        picker.setCanceledOnTouchOutside(true);
        picker.setDividerRatio(1f);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        picker.setContentPadding(50, 0);

    }
}
