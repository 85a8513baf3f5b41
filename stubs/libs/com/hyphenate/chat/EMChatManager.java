/* Stand-in for the Easemob chat SDK (com.hyphenate): only the members this app calls, kept in memory. */
package com.hyphenate.chat;

public class EMChatManager {

    /**
     * Conversations are only ever in memory here, so there is nothing to load.
     */
    public void loadAllConversations() {
    }
}
