/*
 * Adds spacing around RecyclerView items. With a span count of 0 it works as a list: every item
 * gets the normal space before it, the first item gets its own leading space, and the last item
 * also gets a trailing space. The list can run vertically (top and bottom) or horizontally (left
 * and right). With a non-zero span it works as a grid, splitting the gap across columns so each
 * cell gets the same total horizontal inset, and adds the space above every row except the first.
 */
package com.syvilor.syvilor.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AppRvSpaceDecorator extends RecyclerView.ItemDecoration {

    private int mFirstTopSpace;
    private int mNormalSpace;
    private int mLastBottomSpace;
    private int mGridSpanCount = 0; // mGridSpanCount == 0 列表 mGridSpanCount != 0 表格
    private boolean mVertical = true;

    /**
     * The grid constructor leaves the first and last spaces at 0, but grid mode never reads them.
     */
    public AppRvSpaceDecorator(int space, int gridSpan) {
        this.mNormalSpace = space;
        this.mGridSpanCount = gridSpan;
    }

    public AppRvSpaceDecorator(int firstTopSpace, int lastBottomSpace, int normalSpace, boolean vertical) {
        this.mFirstTopSpace = firstTopSpace;
        this.mLastBottomSpace = lastBottomSpace;
        this.mNormalSpace = normalSpace;
        this.mVertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter, outRect is left as passed in.
        if (adapter == null) return;
        if (mGridSpanCount == 0) {
            if (mVertical) {
                outRect.top = mNormalSpace;
                outRect.bottom = 0;
                // In a one-item list the only item is also the last, so it takes the last-item space.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = mFirstTopSpace;
                    outRect.bottom = adapter.getItemCount() == 1 ? mLastBottomSpace : 0;
                } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.top = mNormalSpace;
                    outRect.bottom = mLastBottomSpace;
                } else {
                    outRect.top = mNormalSpace;
                    outRect.bottom = 0;
                }
            } else {
                outRect.left = mNormalSpace;
                outRect.right = 0;
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = mFirstTopSpace;
                    outRect.right = adapter.getItemCount() == 1 ? mLastBottomSpace : 0;
                } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.left = mNormalSpace;
                    outRect.right = mLastBottomSpace;
                } else {
                    outRect.left = mNormalSpace;
                    outRect.right = 0;
                }
            }
        } else {
            // The column is the adapter position modulo the span, which assumes every item takes
            // one cell and rows fill in order.
            int column = parent.getChildAdapterPosition(view) % mGridSpanCount;

            // With space 12 and 3 columns, the left/right insets are 0/8, 4/4 and 8/0. Every cell
            // gets 8 in total, and each gap between cells is 12.
            outRect.left = mNormalSpace * column / mGridSpanCount;
            outRect.right = mNormalSpace - (column + 1) * mNormalSpace / mGridSpanCount;
            // Items in the first row get no top space.
            if (parent.getChildAdapterPosition(view) >= mGridSpanCount) {
                outRect.top = mNormalSpace;
            }
        }
    }
}
