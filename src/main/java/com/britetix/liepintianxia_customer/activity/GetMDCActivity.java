/*
 * Shows a vertical list of ways to earn MDC, built locally from two MDCGetBean entries that each
 * hold an image and a type code. The quick adapter loads each image with Glide and attaches a
 * click listener to it. The type then picks the screen to open: 0 opens the step exchange and 1
 * opens the QR code screen. Nothing is fetched, so the list is fixed at these two rows, and the
 * bound refresh layout gets no behavior here.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.MDCGetBean;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.ArrayList;
import java.util.List;

public class GetMDCActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Filled in initData and passed to the adapter, which renders its rows from this same list.
     */
    private List<MDCGetBean> data = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_get_mdc;
    }

    @Override
    public void initView() {
        setTvTitle("赚取MDC");

        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        // The second constructor argument is the type read back in the click handler, and rows
        // appear in the order they are added.
        MDCGetBean stepGetBean = new MDCGetBean(R.drawable.icon_mdc_foot, 0);
        MDCGetBean shareGetBean = new MDCGetBean(R.drawable.icon_mdc_share, 1);

        data.add(stepGetBean);
        data.add(shareGetBean);

        BaseQuickAdapter adapter = new BaseQuickAdapter<MDCGetBean, BaseViewHolder>(R.layout.get_mdc_item_layout, data) {
            @Override
            protected void convert(BaseViewHolder helper, final MDCGetBean item) {
                Glide.with(GetMDCActivity.this).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_get_mdc));

                helper.getView(R.id.iv_get_mdc).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int type = item.getType();
                        KLog.e("type--" + type);

                        // A type other than 0 or 1 is only logged, and no screen opens.
                        if (type == 0) {   //走路赚取mdc
                            Intent intent = new Intent(GetMDCActivity.this, StepNumExchangeActivity.class);
                            startActivity(intent);
                        } else if (type == 1) {   //分享赚取mdc
                            Intent intent = new Intent(GetMDCActivity.this, MyQRCodeActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        };

        recycler.setAdapter(adapter);
    }

    @Override
    public void setListener() {

    }
}
