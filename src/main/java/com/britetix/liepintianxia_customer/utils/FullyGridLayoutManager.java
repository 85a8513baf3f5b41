package com.britetix.liepintianxia_customer.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that takes the full height of its items, for a RecyclerView inside a scrolling page:
 * it never scrolls by itself, and wrap_content measures every row (auto-measure).
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Never scrolls vertically, so the outer scrolling view gets the gesture; horizontal
        // scrolling still follows orientation.
        return false;
    }
}
