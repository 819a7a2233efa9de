/*
 * Sets the gaps around each cell of a grid RecyclerView with spanCount columns. The horizontal
 * spacing is split between neighbouring columns so each column receives the same total width of
 * gaps. Every row gets verticalSpacing below it, and the first row also gets it above when
 * includeEdge is set. The reverse flag uses a split that gives the outer edges a full gap as well.
 */
package com.cyvetec.librarysearch.view.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private boolean includeEdge = true;
    private int spacing;
    private int spanCount;
    private boolean reverse;
    /**
     * Offset stays 0 in the shown code, so position is the adapter position itself.
     */
    private int offset = 0;
    private int verticalSpacing;

    public GridSpaceItemDecoration(int spanCount, int spacing, int verticalSpacing, boolean reverse, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.reverse = reverse;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {

        // 第几项
        int position = parent.getChildAdapterPosition(view) - offset;

        // 余数
        int column = position % spanCount;

        // item左边间距
        if (reverse) {
            // Example with spanCount 3 and spacing 30: the columns get left/right of 30/10, 20/20
            // and 10/30, so both outer edges get the full gap and each inner gap is 10+20 = 30.
            rect.left = spacing - column * spacing / spanCount;
            rect.right = (column + 1) * spacing / spanCount;
            // 如果是第一行
            if (includeEdge && position < spanCount) {
                // item顶部间距
                rect.top = verticalSpacing;
            }
            // item底部间距
            rect.bottom = verticalSpacing;

        } else {
            // item左边间距
            rect.left = column * spacing / spanCount;
            // Example with spanCount 3 and spacing 30: the columns get left/right of 0/20, 10/10
            // and 20/0, so the outer edges get no gap and each inner gap is 20+10 = 30.
            rect.right = spacing - (column + 1) * spacing / spanCount;
            // 如果是第一行
            if (includeEdge && position < spanCount) {
                // item顶部间距
                rect.top = verticalSpacing;
            }
            // item底部间距
            rect.bottom = verticalSpacing;
        }
    }
}
