/* Stand-in for the Easemob chat SDK (com.hyphenate): only the members this app calls, kept in memory. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EMChatManager {

    private final List<EMMessage> messages = new ArrayList<>();

    /**
     * Conversations are only ever in memory here, so there is nothing to load.
     */
    public void loadAllConversations() {
    }

    /**
     * Keeps the message; there is no other device to deliver it to.
     */
    public synchronized void sendMessage(EMMessage message) {
        messages.add(message);
    }

    /**
     * The logged-in user's messages with username, or null if there are none.
     */
    public synchronized EMConversation getConversation(String username) {
        String me = EMClient.getInstance().getCurrentUser();
        List<EMMessage> with = new ArrayList<>();
        for (EMMessage m : messages) {
            if ((Objects.equals(m.getFrom(), me) && Objects.equals(m.getTo(), username))
                    || (Objects.equals(m.getFrom(), username) && Objects.equals(m.getTo(), me))) {
                with.add(m);
            }
        }
        return with.isEmpty() ? null : new EMConversation(with);
    }
}
