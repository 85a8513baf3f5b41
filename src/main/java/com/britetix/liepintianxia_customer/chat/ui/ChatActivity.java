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
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天（extras userId, nickName, headimg）。消息按对方 userId 保存在内存里，重新进入时仍在。
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.btn_send)
    Button btn_send;

    private static final Map<String, List<String>> conversations = new HashMap<>();
    private List<String> messages;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView() {
        String nickName = getIntent().getStringExtra("nickName");
        setTvTitle(TextUtils.isEmpty(nickName) ? "聊天" : nickName);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        String userId = getIntent().getStringExtra("userId");
        messages = conversations.get(userId);
        if (messages == null) {
            messages = new ArrayList<>();
            conversations.put(userId, messages);
        }
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.chat_item_layout, messages) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_content, item);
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
            if (TextUtils.isEmpty(content)) {
                return;
            }
            messages.add(content);
            adapter.notifyItemInserted(messages.size() - 1);
            recycler.scrollToPosition(messages.size() - 1);
            et_content.setText("");
        }
    }
}
