/*
 * Renders a mixed list of section titles and selectable option items. One title type and six
 * option types are registered, and the six option types share one layout. Binding writes the
 * content text into item_text for both kinds and, for options, copies the bean's selected flag
 * onto that view.
 */
package com.britetix.liepintianxia_customer.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.TitleBean;
import com.britetix.liepintianxia_customer.bean.TypeItemBean;

import java.util.List;

public class SelectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Option types are 0 to 5 and the title is 6. Each entity must return one of these from
     * getItemType so the base adapter can pick its layout.
     */
    public static final int TYPE_ITEM_1 = 0;
    public static final int TYPE_ITEM_2 = 1;
    public static final int TYPE_ITEM_3 = 2;
    public static final int TYPE_ITEM_4 = 3;
    public static final int TYPE_ITEM_5 = 4;
    public static final int TYPE_ITEM_6 = 5;
    public static final int TYPE_TITLE = 6;

    public SelectAdapter(List<MultiItemEntity> data) {
        super(data);
        // Both layouts need a view with id item_text, since convert writes to it for every type.
        addItemType(TYPE_TITLE, R.layout.adapter_select_title_item);
        addItemType(TYPE_ITEM_1, R.layout.adapter_select_item);
        addItemType(TYPE_ITEM_2, R.layout.adapter_select_item);
        addItemType(TYPE_ITEM_3, R.layout.adapter_select_item);
        addItemType(TYPE_ITEM_4, R.layout.adapter_select_item);
        addItemType(TYPE_ITEM_5, R.layout.adapter_select_item);
        addItemType(TYPE_ITEM_6, R.layout.adapter_select_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_ITEM_1:
            case TYPE_ITEM_2:
            case TYPE_ITEM_3:
            case TYPE_ITEM_4:
            case TYPE_ITEM_5:
            case TYPE_ITEM_6:
                // Because of this check, an entity with an option type that is not a TypeItemBean
                // gets no binding here.
                if (item instanceof TypeItemBean) {
                    TypeItemBean itemBean = (TypeItemBean) item;
                    helper.setText(R.id.item_text, itemBean.getContent());
                    // The selection lives in the bean, so after changing it the row has to be
                    // bound again for the view's selected state to follow.
                    helper.getView(R.id.item_text).setSelected(itemBean.isSelected());
                }
                break;
            case TYPE_TITLE:
                if (item instanceof TitleBean) {
                    TitleBean titleBean = (TitleBean) item;
                    helper.setText(R.id.item_text, titleBean.getContent());
                }
                break;
        }

    }
}
