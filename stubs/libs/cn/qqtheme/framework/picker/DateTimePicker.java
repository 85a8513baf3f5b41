/* Stand-in for AndroidPicker (cn.qqtheme.framework): only the members this app calls. */
package cn.qqtheme.framework.picker;

// Only the mode constant handed to DatePicker is used.
public class DateTimePicker {
    public static final int YEAR_MONTH = 1;
}
