/*
 * Adapts RecyclerView's ItemTouchHelper so rows can be reordered by long-press drag. Each accepted
 * move is reported to an ItemTouchHelperAdapter, while the first row stays fixed.
 */
package br.com.pritedor.touchHelpers;

import android.util.Log;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Row 0 gets no drag or swipe flags, so it can never be picked up.
        if(viewHolder.getAdapterPosition() == 0) {
            return makeMovementFlags(0, 0);
        } else {
            Log.d("log123", "getMovementFlags");

            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;

            Log.d("log123", "dragFlags: " + dragFlags);
            Log.d("log123", "swipeFlags: " + swipeFlags);

            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        Log.d("log123", "onMove");


        // Dropping onto row 0 is refused, so a row dragged upward stops at row 1; NO_POSITION (-1)
        // is refused too. On true, the adapter is expected to have moved the item itself.
        if (target.getAdapterPosition() > 0) {
            mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Did nothing
    }

    /**
     * @return true if you want to support long press dragging of items
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * @return true if you want to support item swiping to remove
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipe directions are declared above, but returning false here keeps the swipe gesture
        // from starting, which is why onSwiped can stay empty.
        return false;
    }
}
