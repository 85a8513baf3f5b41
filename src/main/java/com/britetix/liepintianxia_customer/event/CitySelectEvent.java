/*
 * An event carrying a selected city's code and name plus a from string. Receivers that share this
 * event type can compare from to react only to the selection meant for them.
 */
package com.britetix.liepintianxia_customer.event;

public class CitySelectEvent {
    private String code;
    private String name;
    private String from;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
