/*
 * Opens the conversation with the userId extra and shows the messages it already holds. Then it
 * sends each new text message through the Hyphenate chat manager and appends it to the same list.
 * onClick relies on initData having set userId and adapter first.
 */
package com.britetix.liepintianxia_customer.chat.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天（extras userId, nickName, headimg）：与对方的文字消息经环信收发，进入时列出已有的会话消息。
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.btn_send)
    Button btn_send;

    private String userId;
    private final List<EMMessage> messages = new ArrayList<>();
    private BaseQuickAdapter<EMMessage, BaseViewHolder> adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView() {
        String nickName = getIntent().getStringExtra("nickName");
        // Falls back to the title "聊天" when the nickName extra is missing or empty.
        setTvTitle(TextUtils.isEmpty(nickName) ? "聊天" : nickName);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        userId = getIntent().getStringExtra("userId");
        // getConversation can return null when there is no conversation yet, in which case the
        // list starts empty.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        if (conversation != null) {
            // Copies the messages present on entry. After this, the list grows only through
            // onClick.
            messages.addAll(conversation.getAllMessages());
        }
        // The adapter wraps the same messages list, so adding to it and then notifying is enough
        // to show a new row.
        adapter = new BaseQuickAdapter<EMMessage, BaseViewHolder>(R.layout.chat_item_layout, messages) {
            @Override
            protected void convert(BaseViewHolder helper, EMMessage item) {
                helper.setText(R.id.tv_content, item.getBody().getMessage());
            }
        };
        recycler.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        btn_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            String content = et_content.getText().toString().trim();
            // Input that is empty or only whitespace, such as "   ", trims to "" and sends
            // nothing.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            EMMessage message = EMMessage.createTxtSendMessage(content, userId);
            EMClient.getInstance().chatManager().sendMessage(message);
            // The message is shown at once, without waiting for the send call to report a result.
            messages.add(message);
            // Example: with 3 messages, the list size after the add is 4, so the row is inserted
            // at index 3 and the list scrolls there.
            adapter.notifyItemInserted(messages.size() - 1);
            recycler.scrollToPosition(messages.size() - 1);
            et_content.setText("");
        }
    }
}
