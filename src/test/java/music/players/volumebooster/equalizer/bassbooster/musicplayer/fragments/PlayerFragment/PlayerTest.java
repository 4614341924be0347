/*
 * Robolectric tests of the player bar and the home recents grid, run against the activity Host
 * starts and reading playback state from static HomeActivity fields. One test toggles play and
 * pause, then advances the main looper's virtual clock past a song's end to check the queue index,
 * the recents order and the stop at the queue's end. The other measures the offsets a
 * GridSpacingItemDecoration with a 30 pixel gap gives to laid-out recents cards.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.PlayerFragment;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import org.junit.Test;

import java.time.Duration;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.Host;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.helpers.GridSpacingItemDecoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends Host {

    /**
     * Casts whatever view the id finds, so the id must name a TextView in the current layout.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playsPausesAdvancesAndRecordsRecents() {
        start();
        activity.onFolderSelected(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_bar).getVisibility());
        assertEquals("Charlie", text(R.id.player_title));
        assertEquals("Ann", text(R.id.player_artist));
        assertTrue(HomeActivity.isPlaying);
        assertEquals("Pause", text(R.id.player_play_pause));

        activity.findViewById(R.id.player_play_pause).performClick();
        assertFalse(HomeActivity.isPlaying);
        assertEquals("Play", text(R.id.player_play_pause));
        activity.findViewById(R.id.player_play_pause).performClick();
        assertTrue(HomeActivity.isPlaying);

        // The song's end moves to the next entry of the queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // 1100 ms of virtual time is enough for the first song to finish here; index 1 is the
        // queue's second entry.
        assertEquals(1, HomeActivity.queueCurrentIndex);
        assertEquals("Delta", text(R.id.player_title));
        // Recently played keeps its newest entry at index 0.
        assertEquals("Delta", HomeActivity.recentlyPlayed.getEntries().get(0).getSong().getTitle());

        // Playing an entry again moves it to the front without a second copy.
        activity.playAt(0);
        // Two entries means Charlie was moved, not added; recentsPreview follows the same new
        // order.
        assertEquals(2, HomeActivity.recentlyPlayed.getEntries().size());
        assertEquals("Charlie", HomeActivity.recentsPreview.get(0).getSong().getTitle());
        idle();
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.home_recents_recycler);
        assertEquals(2, cards.getAdapter().getItemCount());

        // At the end of the queue playback stops.
        activity.playAt(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(HomeActivity.isPlaying);
        // The index stays on the last entry, 2, instead of wrapping back to 0.
        assertEquals(2, HomeActivity.queueCurrentIndex);
    }

    /**
     * Builds a fresh decoration on each call and passes a null state; the position must already be
     * laid out, since findViewHolderForAdapterPosition returns null for a row without a view.
     */
    private static Rect offsets(RecyclerView cards, int position, int spanCount, boolean includeEdge) {
        Rect rect = new Rect();
        new GridSpacingItemDecoration(spanCount, 30, includeEdge)
                .getItemOffsets(rect, cards.findViewHolderForAdapterPosition(position).itemView, cards, null);
        return rect;
    }

    @Test
    public void gridSpacingSplitsTheGapsEvenly() {
        start();
        activity.onFolderSelected(1);
        activity.playAt(1);
        // Folder 1 and then playAt(1) record two songs, so cards exist at positions 0 and 1; 100
        // ms runs pending main-thread work without reaching a song's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.home_recents_recycler);
        // Two columns: the first row gets the top edge only with edges.
        assertEquals(new Rect(30, 30, 15, 30), offsets(cards, 0, 2, true));
        // With edges, column 0 gets 30 left and 15 right and column 1 gets 15 and 30, so the inner
        // gap is 15 plus 15 = 30, the same as each outer edge.
        assertEquals(new Rect(15, 30, 30, 30), offsets(cards, 1, 2, true));
        assertEquals(new Rect(0, 0, 15, 0), offsets(cards, 0, 2, false));
        assertEquals(new Rect(15, 0, 0, 0), offsets(cards, 1, 2, false));
        // One column: the second row gets a top gap only without edges.
        assertEquals(new Rect(30, 0, 30, 30), offsets(cards, 1, 1, true));
        // With one column, left and right are 30 with edges and 0 without; only the vertical split
        // depends on the row.
        assertEquals(new Rect(0, 30, 0, 0), offsets(cards, 1, 1, false));
    }
}
