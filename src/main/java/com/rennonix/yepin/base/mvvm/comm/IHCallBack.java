/*
 * Drag-to-reorder callback for a CommomAdapter list, enabled by long press. Each item's drag flag
 * decides whether it may be picked up and whether another item may move onto it; a grid allows all
 * four directions and other layouts only up and down. Swiping is off, and the dragged row is
 * highlighted while held and reset afterwards.
 */
package com.rennonix.yepin.base.mvvm.comm;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 长按拖动调整item顺序的回调
 */
public class IHCallBack extends ItemTouchHelper.Callback {

    public CommomAdapter adapter;

    public IHCallBack(CommomAdapter adapter) {
        this.adapter = adapter;
    }

    public final boolean isDraggable(int fromPos) {
        // A null drag value counts as not draggable.
        return adapter.getItem(fromPos).getDrag() != null && adapter.getItem(fromPos).getDrag();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    // 拖动结束后清除背景色
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundColor(0x0);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Flags of 0 mean the row can be neither dragged nor swiped.
        if (!isDraggable(viewHolder.getAdapterPosition())) {
            return makeMovementFlags(0, 0);
        }
        // Swipe flags are 0 in both branches, so onSwiped is never triggered.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlag, 0);
        } else {
            int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlag, 0);
        }

    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Checks the target, so a dragged item cannot pass onto a non-draggable one; returning
        // false leaves both positions unchanged.
        if (isDraggable(target.getAdapterPosition())) {
            adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {//开始拖动，切换颜色
        // The highlight is applied only when a drag starts; on the idle state nothing is done here
        // and clearView resets the colour instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(0xffcccccc);
            super.onSelectedChanged(viewHolder, actionState);
        }
    }
}
