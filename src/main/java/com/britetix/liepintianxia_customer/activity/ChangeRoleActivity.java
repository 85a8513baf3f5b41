/*
 * A screen with a single clickable text view. setListener routes its click to onClick, which opens
 * a fixed web address in whatever app handles VIEW intents for it.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.britetix.liepintianxia_customer.R;

public class ChangeRoleActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_change)
    TextView tv_change;

    @Override
    public int getLayout() {
        return R.layout.activity_change_role;
    }

    @Override
    public void initView() {
        setTvTitle("切换身份");
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        tv_change.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the tv_change id is handled; a click from any other view does nothing.
        if (id == R.id.tv_change) {
            Intent intent = new Intent();
            // A VIEW action with an http address lets the system choose a browser or another
            // handler for it.
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse("http://app.download.example/"));//地址
            startActivity(intent);
        }
    }
}
