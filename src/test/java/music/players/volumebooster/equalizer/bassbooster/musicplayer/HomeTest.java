package music.players.volumebooster.equalizer.bassbooster.musicplayer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import org.junit.Test;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.SongEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeTest extends Host {

    @Test
    public void startLoadsTheLibraryAndShowsTheHome() {
        start();
        assertEquals("Recents", ((TextView) ((ViewGroup) activity.findViewById(R.id.nav_recents)).getChildAt(1)).getText());
        assertEquals(View.GONE, activity.findViewById(R.id.player_bar).getVisibility());
        // Sorted by title ignoring case, then grouped by album, artist and folder.
        assertEquals("alpha", HomeActivity.allSongs.get(0).getTitle());
        assertEquals("Echo", HomeActivity.allSongs.get(4).getTitle());
        assertEquals(5, HomeActivity.visibleSongs.size());
        assertEquals("Pop", HomeActivity.albums.get(0).getName());
        assertEquals(3, HomeActivity.albums.get(1).getSongs().size());
        assertEquals("Ann", HomeActivity.artists.get(2).getName());
        assertEquals("rock", HomeActivity.musicLibrary.getFolders().get(1).getName());
    }

    @Test
    public void savedListsComeBackOnTheNextStart() {
        start();
        HomeActivity.favourites.getEntries().add(new SongEntry(true, HomeActivity.allSongs.get(1), null));
        activity.onFolderSelected(0);
        activity.onPlayAll();
        assertFalse(HomeActivity.isRestored);

        start();
        assertTrue(HomeActivity.isRestored);
        assertEquals("Bravo", HomeActivity.favourites.getEntries().get(0).getSong().getTitle());
        assertEquals(3, HomeActivity.queue.getEntries().size());
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.home_recents_recycler);
        assertEquals(1, cards.getAdapter().getItemCount());
    }
}
