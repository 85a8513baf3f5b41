/*
 * An event carrying one content string, which is null until setContent is called.
 */
package com.britetix.liepintianxia_customer.event;

public class ZoomDescEvent {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
