/*
 * An event carrying a single code string, which is null until setCode is called.
 */
package com.britetix.liepintianxia_customer.event;

public class ScanEvent {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
