/*
 * Replacement for fondesa's recycler-view-divider: a divider (coloured line or empty space) of a
 * given size between items, optionally before the first, after the last and at the sides.
 */
package com.fondesa.recyclerviewdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final Paint paint;
    private final boolean first, last, sides;

    private DividerDecoration(int size, Paint paint, boolean first, boolean last, boolean sides) {
        this.size = size;
        this.paint = paint;
        this.first = first;
        this.last = last;
        this.sides = sides;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public void addTo(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(this);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets treat every list as vertical, with space only above or below an item whatever
        // the layout manager, while the library also lays dividers out for horizontal and grid
        // layouts.
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.top = position == 0 && first ? size : 0;
        outRect.bottom = position < count - 1 || last ? size : 0;
        if (sides) {
            outRect.left = size;
            outRect.right = size;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Only the line under each child is painted, so the space before the first item and at
            // the sides stays blank, unlike the library, which draws each divider it makes room
            // for.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int size = 1;
        private Integer color;
        private boolean space, first, last, sides;

        Builder(Context context) {
            this.context = context;
        }

        public Builder asSpace() {
            space = true;
            return this;
        }

        /** Size in the given TypedValue unit (COMPLEX_UNIT_PX = 0, COMPLEX_UNIT_DIP = 1, ...). */
        public Builder size(int size, int unit) {
            this.size = Math.round(TypedValue.applyDimension(unit, size, context.getResources().getDisplayMetrics()));
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder showFirstDivider() {
            first = true;
            return this;
        }

        public Builder showLastDivider() {
            last = true;
            return this;
        }

        public Builder showSideDividers() {
            sides = true;
            return this;
        }

        public DividerDecoration build() {
            Paint paint = null;
            if (!space) {
                paint = new Paint();
                paint.setColor(color != null ? color : 0xFFE0E0E0);
            }
            return new DividerDecoration(size, paint, first, last, sides);
        }
    }
}
