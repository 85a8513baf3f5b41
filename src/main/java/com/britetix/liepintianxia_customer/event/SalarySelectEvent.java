/*
 * An event carrying a check flag plus min and max as Strings, unlike SalaryBean's ints. Receivers
 * must convert them, and Integer.parseInt throws on null or non-numeric text.
 */
package com.britetix.liepintianxia_customer.event;

public class SalarySelectEvent {
    private boolean check;
    private String min;
    private String max;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
