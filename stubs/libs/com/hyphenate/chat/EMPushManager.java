/* Stand-in for the Easemob chat SDK (com.hyphenate): only the members this app calls, kept in memory. */
package com.hyphenate.chat;

import android.text.TextUtils;

public class EMPushManager {

    /**
     * There is no push service behind this; an empty nickname is refused.
     */
    public boolean updatePushNickname(String nickname) {
        return !TextUtils.isEmpty(nickname);
    }
}
