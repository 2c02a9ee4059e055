/*
 * Reserves space and paints one drawable as a horizontal divider for each list item.
 * getItemOffsets and onDraw share the two position rules, so the gap left for an item is exactly
 * where its divider is painted. The divider spans the list's width inside its padding and is as
 * tall as the drawable's intrinsic height.
 */
package com.valsavio.android.lobby.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider below each item of a vertical list; above the first item and below the last
 * only when asked for.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final boolean mShowFirstDivider;
    private final boolean mShowLastDivider;

    public DividerItemDecoration(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        mDivider = divider;
        mShowFirstDivider = showFirstDivider;
        mShowLastDivider = showLastDivider;
    }

    private boolean hasDividerAbove(int position) {
        return position == 0 && mShowFirstDivider;
    }

    private boolean hasDividerBelow(int position, int itemCount) {
        // With 3 items, positions 0 and 1 always get a divider below; position 2, the last, gets
        // one only when mShowLastDivider is set.
        return position < itemCount - 1 || mShowLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position gets no divider space set here.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int height = mDivider.getIntrinsicHeight();
        outRect.set(0, hasDividerAbove(position) ? height : 0, 0,
                hasDividerBelow(position, state.getItemCount()) ? height : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = mDivider.getIntrinsicHeight();

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (hasDividerAbove(position)) {
                // Above the first item, the divider ends at the child's outer top edge, margin
                // included, and extends height pixels upward into the reserved offset.
                int bottom = child.getTop() - params.topMargin;
                mDivider.setBounds(left, bottom - height, right, bottom);
                mDivider.draw(canvas);
            }
            if (hasDividerBelow(position, state.getItemCount())) {
                // Below an item, it starts at the outer bottom edge, just past the bottom margin.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(left, top, right, top + height);
                mDivider.draw(canvas);
            }
        }
    }
}
