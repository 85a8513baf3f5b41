/* Stand-in for AndroidPicker (cn.qqtheme.framework): only the members this app calls. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

// Year and month wheels within [rangeStart, rangeEnd] (the only mode the app uses, YEAR_MONTH);
// "确定" reports the year and the two-digit month, e.g. "2008", "01".
public class DatePicker extends WheelPicker {
    private int startYear = 1970;
    private int startMonth = 1;
    private int endYear = Calendar.getInstance().get(Calendar.YEAR);
    private int endMonth = 12;
    private int selectedYear;
    private int selectedMonth;
    private int labelTextColor = 0xFF000000;
    private int contentLeftRight;
    private int contentTopBottom;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private OnYearMonthPickListener listener;

    /**
     * The mode argument is ignored, so this stub always shows year and month wheels, whereas the
     * library's DatePicker also builds year-month-day and month-day pickers from it.
     */
    public DatePicker(Activity activity, int mode) {
        super(activity);
    }

    public void setRangeStart(int startYear, int startMonth) {
        this.startYear = startYear;
        this.startMonth = startMonth;
    }

    public void setRangeEnd(int endYear, int endMonth) {
        this.endYear = endYear;
        this.endMonth = endMonth;
    }

    public void setSelectedItem(int year, int month) {
        this.selectedYear = year;
        this.selectedMonth = month;
    }

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
    }

    public void setContentPadding(int leftRight, int topBottom) {
        this.contentLeftRight = leftRight;
        this.contentTopBottom = topBottom;
    }

    public void setOnDatePickListener(OnYearMonthPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(dp(contentLeftRight), dp(contentTopBottom), dp(contentLeftRight), dp(contentTopBottom));
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        };
        yearWheel = makeWheel();
        yearWheel.setMinValue(startYear);
        yearWheel.setMaxValue(endYear);
        yearWheel.setValue(Math.max(startYear, Math.min(endYear, selectedYear)));
        yearWheel.setWrapSelectorWheel(!cycleDisable);
        monthWheel = makeWheel();
        monthWheel.setFormatter(twoDigits);
        updateMonths();
        monthWheel.setValue(Math.max(monthWheel.getMinValue(), Math.min(monthWheel.getMaxValue(), selectedMonth)));
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonths();
            }
        });
        layout.addView(yearWheel);
        layout.addView(label("年"));
        layout.addView(monthWheel);
        layout.addView(label("月"));
        return layout;
    }

    // Months of the range's first and last years are cut to the range.
    private void updateMonths() {
        int year = yearWheel.getValue();
        monthWheel.setMinValue(year == startYear ? startMonth : 1);
        monthWheel.setMaxValue(year == endYear ? endMonth : 12);
        monthWheel.setWrapSelectorWheel(!cycleDisable);
    }

    private TextView label(String text) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(labelTextColor);
        if (textSize > 0) {
            label.setTextSize(textSize);
        }
        return label;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDatePicked(String.valueOf(yearWheel.getValue()),
                    String.format(Locale.US, "%02d", monthWheel.getValue()));
        }
    }

    public interface OnYearMonthPickListener {
        void onDatePicked(String year, String month);
    }
}
