/*
 * A bottom sheet for typing one tag. A text watcher shows a live count of the trimmed input and
 * enables the confirm button only when that text is not empty. Confirming closes the sheet and
 * hands the trimmed text to the listener. Views are found and wired in initPopupContent, so they
 * exist only once the popup content is built.
 */
package com.britetix.liepintianxia_customer.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.britetix.liepintianxia_customer.R;

public class TagInoutPopup extends BottomPopupView {
    private OnOkListener listener;
    private EditText et_tag;
    private TextView tv_length;
    private TextView tv_confirm;
    private Context context;

    public TagInoutPopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        et_tag = findViewById(R.id.et_tag);
        tv_length = findViewById(R.id.tv_length);
        tv_confirm = findViewById(R.id.tv_confirm);
        // setOnOkListener must be called before the user can confirm, since the click calls the
        // listener without a null check.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the callback, so the listener is called while the sheet is
                // closing.
                dismiss();
                listener.onOk(et_tag.getText().toString().trim());
            }
        });
        et_tag.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count uses the trimmed text: "  ab " shows 2, and input of only spaces
                // counts as empty and disables confirm.
                String inputStr = s.toString().trim();
                if (!TextUtils.isEmpty(inputStr)) {
                    tv_length.setText(inputStr.length()+"");
                    tv_confirm.setTextColor(getResources().getColor(R.color.application_theme_blue));
                    // Color and enabled state change together. Until the first edit, the button
                    // keeps whatever state the layout gives it.
                    tv_confirm.setEnabled(true);
                }else {
                    tv_length.setText("0");
                    tv_confirm.setTextColor(getResources().getColor(R.color.home_item_color));
                    tv_confirm.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.tag_input_dialog_layout;
    }

    public interface OnOkListener {
        void onOk(String tag);
    }

    public OnOkListener getListener() {
        return listener;
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

}
