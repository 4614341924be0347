/*
 * Checks HomeActivity's start against the five songs Host serves. It covers how the library is
 * sorted and grouped into the static lists, that favourites and the queue saved in one start come
 * back in the next, and that a denied storage permission delays loading until the permission
 * result arrives. Results are read from HomeActivity's static fields.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.SongEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends Host {

    @Test
    public void startLoadsTheLibraryAndShowsTheHome() {
        start();
        // The Recents nav item's label is its child at index 1; with nothing played yet, the
        // player bar must be hidden.
        assertEquals("Recents", ((TextView) ((ViewGroup) activity.findViewById(R.id.nav_recents)).getChildAt(1)).getText());
        assertEquals(View.GONE, activity.findViewById(R.id.player_bar).getVisibility());
        // Sorted by title ignoring case, then grouped by album, artist and folder.
        assertEquals("alpha", HomeActivity.allSongs.get(0).getTitle());
        assertEquals("Echo", HomeActivity.allSongs.get(4).getTitle());
        assertEquals(5, HomeActivity.visibleSongs.size());
        // Groups take the order of their first song in the sorted list: alpha gives Pop, Bob and
        // pop, Bravo gives Cid, and Charlie gives Rock, Ann and rock. So Rock, with three songs,
        // is album 1, Ann is artist 2 and rock is folder 1.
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
        // The first start of the test must not count as a restore; only the second, which reads
        // back what this one saved, does.
        assertFalse(HomeActivity.isRestored);

        start();
        assertTrue(HomeActivity.isRestored);
        assertEquals("Bravo", HomeActivity.favourites.getEntries().get(0).getSong().getTitle());
        assertEquals(3, HomeActivity.queue.getEntries().size());
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.home_recents_recycler);
        assertEquals(1, cards.getAdapter().getItemCount());
    }

    @Test
    public void asksForTheSongsAndShowsAPushMessage() {
        // Denial overrides the grant made in setUpHost, so the activity has to ask at start.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // allSongs is static and can keep songs from an earlier start; clearing it lets the zero
        // check below show that this start loaded nothing.
        HomeActivity.allSongs.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("msg", "Hello");
        activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertEquals(0, HomeActivity.allSongs.size());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Granting the requested permission makes the same activity load all five songs, with no
        // second start.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(5, HomeActivity.allSongs.size());
    }
}
