/* Stand-in for XPopup 1.x (com.lxj.xpopup): only the members this app calls. */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public View atView;
    public boolean autoOpenSoftInput;
    public SimpleCallback callback;
}
