/*
 * Covers the favourites screen on top of Host. openWith fills the static favourites list with the
 * first sorted songs before the screen opens, so the screen shows them from its first layout.
 * Tests tap, drag and swipe rows with Host's gesture helpers, then check the queue, the playing
 * title, the list order, the empty state, and that an emptied list is what the next start
 * restores. A last test reads ItemTouchCallback's movement flags directly for the playing row and
 * another row, with drag on and off.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.FavouritesFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import org.junit.Test;

import java.util.List;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.Host;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.helpers.ItemTouchCallback;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.SongEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FavouritesTest extends Host {

    private FavouritesFragment screen;

    /**
     * count must not exceed the five library songs; 3 gives alpha, Bravo and Charlie.
     */
    private void openWith(int count) {
        start();
        for (int i = 0; i < count; i++) {
            HomeActivity.favourites.getEntries().add(new SongEntry(true, HomeActivity.allSongs.get(i), null));
        }
        screen = open(R.id.nav_favourites);
    }

    /**
     * Reads the player bar's title, which names the song now playing.
     */
    private String playing() {
        return ((TextView) activity.findViewById(R.id.player_title)).getText().toString();
    }

    private static String title(List<SongEntry> entries, int i) {
        return entries.get(i).getSong().getTitle();
    }

    @Test
    public void tapPlayAllAndAddToQueue() {
        openWith(3);
        // Tapping a favourite queues all three favourites and plays the tapped one, which is Bravo
        // at row 1.
        touch(screen.recyclerView, 1, false);
        assertEquals(3, HomeActivity.queue.getEntries().size());
        assertEquals("Bravo", playing());

        // Play all restarts the queue at its first entry, alpha.
        screen.playAllFab.performClick();
        assertEquals(0, HomeActivity.queueCurrentIndex);
        assertEquals("alpha", playing());

        // Adding the favourites to the queue appends all three again: 3 + 3 = 6.
        screen.addToQueueButton.performClick();
        assertEquals(6, HomeActivity.queue.getEntries().size());
    }

    @Test
    public void dragReordersAndSwipeRemovesToTheEmptyState() {
        openWith(2);
        // The press lands on the row's handle image. Its centre is its offset inside the row plus
        // the row's place in the list, which holds when the handle sits directly in the row.
        View handle = screen.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.holderImage);
        View row = (View) handle.getParent();
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        // Dragging down one and a half rows moves alpha below Bravo.
        drag(screen.recyclerView, x, y, 0, row.getHeight() * 1.5f);
        assertEquals("Bravo", title(HomeActivity.favourites.getEntries(), 0));
        assertEquals("alpha", title(HomeActivity.favourites.getEntries(), 1));

        for (int i = 0; i < 2; i++) {
            RecyclerView list = screen.recyclerView;
            View first = list.findViewHolderForAdapterPosition(0).itemView;
            // Starting a quarter of the way across and moving a full width to the right swipes the
            // current first row out; two swipes empty the list.
            drag(list, first.getWidth() / 4f, first.getTop() + first.getHeight() / 2f, first.getWidth(), 0);
        }
        assertEquals(0, HomeActivity.favourites.getEntries().size());
        assertEquals(View.VISIBLE, screen.emptyContainer.getVisibility());
        assertEquals(View.GONE, screen.playAllFab.getVisibility());

        // A new start restores the saved state, which must hold the emptied list rather than the
        // two songs added earlier.
        start();
        assertTrue(HomeActivity.isRestored);
        assertEquals(0, HomeActivity.favourites.getEntries().size());
    }

    @Test
    public void playingRowCanOnlyBeDraggedAndDragCanBeDisabled() {
        openWith(2);
        activity.playItem(0);
        // A fresh callback on the screen's adapter, queried without any gesture.
        ItemTouchCallback callback = new ItemTouchCallback(screen.adapter);
        RecyclerView list = screen.recyclerView;
        RecyclerView.ViewHolder playingRow = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder otherRow = list.findViewHolderForAdapterPosition(1);
        // makeMovementFlags takes drag flags, then swipe flags: 3 is UP plus DOWN, 48 is START
        // plus END. The playing row may be dragged but not swiped, while other rows allow both.
        assertEquals(ItemTouchCallback.makeMovementFlags(3, 0), callback.getMovementFlags(list, playingRow));
        assertEquals(ItemTouchCallback.makeMovementFlags(3, 48), callback.getMovementFlags(list, otherRow));
        // With drag turned off, the other row can only be swiped, while the playing row keeps its
        // drag.
        HomeActivity.dragDisabled = true;
        try {
            assertEquals(ItemTouchCallback.makeMovementFlags(3, 0), callback.getMovementFlags(list, playingRow));
            assertEquals(ItemTouchCallback.makeMovementFlags(0, 48), callback.getMovementFlags(list, otherRow));
        } finally {
            // dragDisabled is static, so it is reset even when an assertion fails; otherwise later
            // tests would inherit it.
            HomeActivity.dragDisabled = false;
        }
    }
}
