/*
 * Links ItemTouchHelper gestures to an ItemTouchAdapter. A long-press drag reports moves and a
 * swipe reports a dismissal, both by adapter position. Which gestures a row allows depends on
 * static HomeActivity state at the moment it is touched. Every view holder must implement
 * Highlightable, because selection and clearing cast it.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.helpers;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter adapter;

    public ItemTouchCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        // The row for the currently playing queue item can be dragged but never swiped.
        if (viewHolder.getAdapterPosition() == HomeActivity.queueCurrentIndex && HomeActivity.isPlaying) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        } else if (HomeActivity.dragDisabled) {
            return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder source, final RecyclerView.ViewHolder target) {
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true makes ItemTouchHelper treat the holder as moved to the target position.
        return true;
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // In the idle state the holder passed in is null, so the cast and highlight happen only
        // for drag or swipe states.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            Highlightable item = (Highlightable) viewHolder;
            item.onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView runs when the interaction ends and undoes the highlight set in
        // onSelectedChanged.
        Highlightable item = (Highlightable) viewHolder;
        item.onItemClear();
    }
}
