/*
 * Gives each grid cell left and right offsets that share one column gap between neighbours, so
 * every cell loses the same width. Every row after the first also gets a top offset. Both dp sizes
 * are turned into pixels with the screen density on each call.
 */
package com.rennonix.yepin.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid: space between columns, space between rows, and the grid's span count
 * (all sizes in dp).
 */
public class CustomItemDecoration extends RecyclerView.ItemDecoration {
    private final int columnSpace;
    private final int rowSpace;
    private final int spanCount;

    public CustomItemDecoration(int columnSpace, int rowSpace, int spanCount) {
        this.columnSpace = columnSpace;
        this.rowSpace = rowSpace;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        int columnPx = Math.round(columnSpace * density);
        // With 3 spans, a 12 dp gap and density 1, columnPx is 12, so the left offsets are 0, 4
        // and 8 for columns 0 to 2.
        outRect.left = column * columnPx / spanCount;
        // For the same grid the right offsets are 8, 4 and 0. Each cell loses 8 px in total, and
        // each gap between neighbours is 8+4 or 4+8, which is 12.
        outRect.right = columnPx - (column + 1) * columnPx / spanCount;
        // Only positions from spanCount on get a top offset, so the first row sits flush at the
        // top and later rows are spaced by the space above them.
        if (position >= spanCount) outRect.top = Math.round(rowSpace * density);
    }
}
