/* Stand-in for the Easemob chat SDK (com.hyphenate): only the members this app calls, kept in memory. */
package com.hyphenate.chat;

public class EMTextMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
