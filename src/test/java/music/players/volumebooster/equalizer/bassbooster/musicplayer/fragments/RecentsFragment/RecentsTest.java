/*
 * Robolectric tests of the recents screen, which lists HomeActivity.recentlyPlayed. Tapping a row
 * puts its entry into the static queue at a place that depends on where the current index stands
 * and on whether the player is hidden. The row menu, the banners, the queue buttons and
 * swipe-to-delete change static lists that the home screen also shows. Entries are added to
 * recentlyPlayed before the screen opens, and rows are found by matching names against that list,
 * whose order changes as entries are played.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.RecentsFragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.Host;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.custombottomsheets.CustomGeneralBottomSheetDialog;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Album2;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.SongEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecentsTest extends Host {

    private RecentsFragment screen;

    private void openWith(SongEntry... entries) {
        for (SongEntry entry : entries) {
            HomeActivity.recentlyPlayed.getEntries().add(entry);
        }
        screen = open(R.id.nav_recents);
    }

    /**
     * An entry for a single song: marked selected, with no origin.
     */
    private static SongEntry song(int i) {
        return new SongEntry(true, HomeActivity.allSongs.get(i), null);
    }

    /**
     * Selected entries are named by song title and the others by their origin, as with the Radio
     * album entry.
     */
    private static String name(SongEntry entry) {
        return entry.isSelected() ? entry.getSong().getTitle() : entry.getOrigin().getName();
    }

    /**
     * Looks the row up again on each call because playing moves entries to the front; a name that
     * matches nothing taps nothing.
     */
    private void tap(String name) {
        List<SongEntry> recents = HomeActivity.recentlyPlayed.getEntries();
        for (int i = 0; i < recents.size(); i++) {
            if (name(recents.get(i)).equals(name)) {
                touch(screen.recyclerView, i, false);
                return;
            }
        }
    }

    private static String queued(int i) {
        return name(HomeActivity.queue.getEntries().get(i));
    }

    @Test
    public void tapPlacesTheEntryInTheQueueOrJumpsToIt() {
        start();
        openWith(song(0), song(1), song(2), new SongEntry(false, null, new Album2("Radio", null)));
        // Empty queue: the entry becomes the only one.
        tap("Bravo");
        assertEquals(1, HomeActivity.queue.getEntries().size());
        assertEquals("Bravo", ((TextView) activity.findViewById(R.id.player_title)).getText().toString());
        // Current at the end: appended after it.
        tap("alpha");
        assertEquals("alpha", queued(1));
        assertEquals(1, HomeActivity.queueCurrentIndex);
        // In the middle with the player shown: inserted after the current entry.
        HomeActivity.queueCurrentIndex = 0;
        tap("Radio");
        // With the current index reset to 0, Radio goes in at index 1 and alpha shifts to 2,
        // giving [Bravo, Radio, alpha].
        assertEquals("Radio", queued(1));
        assertEquals(1, HomeActivity.queueCurrentIndex);
        // Playing an origin entry also records its album as the selected origin.
        assertEquals("Radio", HomeActivity.selectedOrigin.getName());
        // In the middle with the player hidden: appended at the end.
        HomeActivity.queueCurrentIndex = 0;
        HomeActivity.isPlayerHidden = true;
        tap("Charlie");
        // Appended as the fourth entry, giving [Bravo, Radio, alpha, Charlie], and it becomes the
        // current one.
        assertEquals("Charlie", queued(3));
        assertEquals(3, HomeActivity.queueCurrentIndex);
        // Already queued: played where it stands.
        tap("alpha");
        // alpha already sits at index 2, so the size stays 4 and only the index moves; the tapped
        // entry also goes to the front of recents.
        assertEquals(4, HomeActivity.queue.getEntries().size());
        assertEquals(2, HomeActivity.queueCurrentIndex);
        assertEquals("alpha", name(HomeActivity.recentlyPlayed.getEntries().get(0)));
    }

    @Test
    public void sheetBannersAddToQueuePlayAllAndSwipe() {
        start();
        openWith(song(0), song(1), song(2));
        RecyclerView list = screen.recyclerView;
        // Of these rows, only adapter position 1 carries a visible banner, and that banner holds
        // an AdMob view.
        ViewGroup banner = (ViewGroup) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ad_layout).getVisibility());

        // Touching row 2 with true opens the menu sheet, which is found by its fragment tag; its
        // item 1 puts Charlie at the head of favourites.
        touch(list, 2, true);
        CustomGeneralBottomSheetDialog sheet = (CustomGeneralBottomSheetDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("general_bottom_sheet_dialog");
        ((ListView) sheet.getView().findViewById(R.id.sheet_lists)).performItemClick(null, 1, 0);
        assertEquals("Charlie", name(HomeActivity.favourites.getEntries().get(0)));

        screen.addToQueueButton.performClick();
        assertEquals(3, HomeActivity.queue.getEntries().size());
        // Play all leaves three queue entries, so it does not append the recents a second time.
        screen.playAllButton.performClick();
        assertEquals(3, HomeActivity.queue.getEntries().size());
        assertTrue(HomeActivity.isPlaying);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The front row is dragged rightward by a full width from a quarter of its width, which
        // removes it from recents, from the home cards and from the preview.
        SongEntry swiped = HomeActivity.recentlyPlayed.getEntries().get(0);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        drag(list, first.getWidth() / 4f, first.getHeight() / 2f, first.getWidth(), 0);
        assertEquals(2, HomeActivity.recentlyPlayed.getEntries().size());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.home_recents_recycler)).getAdapter().getItemCount());
        assertFalse(HomeActivity.recentsPreview.contains(swiped));
        // The released row, kept for reuse, loses the grey of its drag.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) first.getBackground()).getColor());
    }
}
