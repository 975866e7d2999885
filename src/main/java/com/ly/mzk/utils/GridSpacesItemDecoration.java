/*
 * Gives each cell of a grid RecyclerView its margins from its span index and span size, so both
 * outer edges and the gap between the two columns get equal space.
 */
package com.ly.mzk.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 两列网格的间距：左右两边和每行下方留 space，两列之间也是 space（每格各让一半）。
 */
public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public GridSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires the RecyclerView to use a GridLayoutManager.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.getSpanSize() > 1) {
            // 跨两列的（如加载更多的底部）不留间距
            return;
        }
        // With space 20, the left cell gets 20 on the left and 10 on the right, and the right cell
        // gets 10 and 20, so the gap between them is 10 + 10 = 20.
        if (lp.getSpanIndex() == 0) {
            outRect.left = space;
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
            outRect.right = space;
        }
        outRect.bottom = space;
    }
}
