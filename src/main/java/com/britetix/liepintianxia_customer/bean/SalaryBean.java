/*
 * A salary range option with a display name and int bounds, min and max, with selected starting
 * false. The constructor stores the bounds as given, so callers must pass a min no greater than
 * max.
 */
package com.britetix.liepintianxia_customer.bean;

public class SalaryBean {
    private String name;
    private int min;
    private int max;
    private boolean selected;

    public SalaryBean(String name, int min, int max) {
        this.name = name;
        this.min = min;
        this.max = max;
    }

    public String getName() {
        return name;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
