/* Stand-in for the Easemob chat SDK (com.hyphenate): only the members this app calls, kept in memory. */
package com.hyphenate.chat;

import java.util.List;

/**
 * The messages between the logged-in user and one other user name, oldest first.
 */
public class EMConversation {

    private final List<EMMessage> messages;

    EMConversation(List<EMMessage> messages) {
        this.messages = messages;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }
}
