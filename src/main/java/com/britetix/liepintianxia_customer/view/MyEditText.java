package com.britetix.liepintianxia_customer.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.britetix.liepintianxia_customer.utils.HtmlUtil;

/**
 * 描述:        富文本输入框
 */
public class MyEditText extends android.support.v7.widget.AppCompatEditText implements MenuItem.OnMenuItemClickListener {
    /**
     * Rich text input that, on paste, HTML-decodes the clipboard text before inserting it.
     */
    private final Context mContext;
    /** Where the selection began when the menu item was chosen: the default paste inserts there. */
    private int pasteStart;


    public MyEditText(Context context) {
        super(context);
        mContext = context;
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return onTextContextMenuItem(menuItem.getItemId());
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The default action runs first, so the hooks below act after the framework has handled
        // the menu item.
        pasteStart = Math.min(getSelectionStart(), getSelectionEnd());
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.cut:
                onTextCut();
                break;
            case android.R.id.copy:
                onTextCopy();
                break;
            case android.R.id.paste:
                onTextPaste();
                break;
        }
        return consumed;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    public void onTextCut() {

    }

    public void onTextCopy() {

    }

    public void onTextPaste() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            if (clipboard.getText() != null) {
                // The decoded text replaces what the default paste inserted, from where the
                // selection began to the cursor; the rest of the field stays. The decoded text is
                // written back to the clipboard.
                String text = HtmlUtil.htmlDecode(clipboard.getText().toString());
                if (!TextUtils.isEmpty(text)) {
                    clipboard.setText(text);
                    getText().replace(pasteStart, getSelectionEnd(), text);
                    clipboard.setText(text);
                    // The cursor goes after the pasted text, capped at the field's length, as the
                    // field's filters (e.g. its maximum length) may have cut the paste.
                    if (pasteStart + text.length() > length()) {
                        setSelection(length());
                    } else {
                        setSelection(pasteStart + text.length());
                    }
                }
            }
        }
    }


}
