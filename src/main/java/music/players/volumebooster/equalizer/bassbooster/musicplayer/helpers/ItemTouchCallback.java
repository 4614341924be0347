package music.players.volumebooster.equalizer.bassbooster.musicplayer.helpers;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;

/**
 * Forwards drag and swipe events to the adapter and highlights the active row.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter adapter;

    public ItemTouchCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public int a(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        // drag flags 3 = up | down, swipe flags 48 = start | end
        if (viewHolder.d() == HomeActivity.currentPosition && HomeActivity.isPlaying) {
            // This check comes first, so the playing row can still be dragged even when
            // dragDisabled is set, but it is never swiped away.
            return b(3, 0);
        } else if (HomeActivity.dragDisabled) {
            // With dragDisabled set, other rows can only be swiped.
            return b(0, 48);
        }
        return b(3, 48);
    }

    @Override
    public boolean b(final RecyclerView recyclerView, final RecyclerView.ViewHolder source, final RecyclerView.ViewHolder target) {
        // Returning true on every step reports each intermediate position to the adapter.
        adapter.onItemMove(source.f(), target.f());
        return true;
    }

    @Override
    public void a(final RecyclerView.ViewHolder viewHolder, final int direction) {
        adapter.onItemDismiss(viewHolder.f());
    }

    @Override
    public void b(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 0 is the idle state
        if (actionState != 0) {
            // Holders must implement Highlightable, or this cast throws ClassCastException.
            Highlightable item = (Highlightable) viewHolder;
            item.onItemSelected();
        }
        super.b(viewHolder, actionState);
    }

    @Override
    public void e(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.e(recyclerView, viewHolder);
        // The highlight is cleared after super runs, once the interaction has ended.
        Highlightable item = (Highlightable) viewHolder;
        item.onItemClear();
    }
}
