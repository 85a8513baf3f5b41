/* Stand-in for XPopup 1.x (com.lxj.xpopup): only the members this app calls. */
package com.lxj.xpopup.interfaces;

public class SimpleCallback {
    public void onShow() {
    }

    public void onDismiss() {
    }
}
