/*
 * An event carrying edited text content plus a from string, which receivers can compare to decide
 * where the content belongs.
 */
package com.britetix.liepintianxia_customer.event;

public class CVEditInfoEvent {
    private String content;
    private String from;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
