/*
 * Exercises the library screen reached from the nav bar and the folders screen. The library has
 * three tabs, with songs on the first, albums on page 1 and artists on page 2, plus a search box
 * that filters the songs list as the text changes. Taps and long presses go through Host's touch
 * helper, and each check reads the queue, the current index and the player bar from HomeActivity.
 * Tests that need another library swap Host's static songs table only around the start that
 * queries it, and restore it in a finally block so later tests see the usual five songs.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.LocalMusicFragments;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.Host;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.custombottomsheets.CustomLocalBottomSheetDialog;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LibraryTest extends Host {

    private LocalMusicViewPagerFragment library;

    private void openLibrary() {
        start();
        library = open(R.id.nav_library);
    }

    private String playing() {
        return ((TextView) activity.findViewById(R.id.player_title)).getText().toString();
    }

    /**
     * Looks a list up by id in the whole activity, whichever screen holds it.
     */
    private RecyclerView list(int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    @Test
    public void libraryHasTabsSearchesAsYouTypeAndGoesBack() {
        openLibrary();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Artists", tabs.getTabAt(2).getText());

        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opening search shows the box and raises the keyboard.
        library.searchIcon.performClick();
        assertEquals(View.VISIBLE, library.searchBox.getVisibility());
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // Matching ignores case: HA hits alpha and Charlie and no other title, so two rows remain,
        // with Charlie second.
        library.searchBox.setText("HA");
        assertEquals(2, list(R.id.localMusicList).getAdapter().getItemCount());
        assertEquals("Charlie", HomeActivity.visibleSongs.get(1).getTitle());
        // No title contains zz, and an empty result hides play all.
        library.searchBox.setText("zz");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.play_all_fab_local).getVisibility());
        // The user puts the keyboard away; closing search must not bring it back.
        keyboard.hideSoftInputFromWindow(library.searchBox.getWindowToken(), 0);
        // Closing search clears the filter, bringing back all five songs and the play-all button.
        library.searchIcon.performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertEquals(5, HomeActivity.visibleSongs.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_all_fab_local).getVisibility());

        // Back pops the library, leaving the container empty.
        activity.onBackPressed();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    @Test
    public void tappedSongPlaysWithTheWholeLibraryQueued() {
        openLibrary();
        // A tap queues the whole library and plays the tapped row: row 1 is Bravo, at index 1.
        touch(list(R.id.localMusicList), 1, false);
        assertEquals(5, HomeActivity.queue.getEntries().size());
        assertEquals(1, HomeActivity.queueCurrentIndex);
        assertEquals("Bravo", playing());
        assertTrue(HomeActivity.isPlaying);

        // A row of the filtered list maps to the song's place in the whole library.
        library.searchBox.setText("e");
        // The filter e keeps Charlie, Delta and Echo; row 1 is Delta, which sits at index 3 in the
        // full sorted list.
        touch(list(R.id.localMusicList), 1, false);
        assertEquals(3, HomeActivity.queueCurrentIndex);
        assertEquals("Delta", playing());

        // With the filter still set, play all still queues all five songs; the title only has to
        // match the song at whatever index is current.
        activity.findViewById(R.id.play_all_fab_local).performClick();
        idle();
        assertEquals(5, HomeActivity.queue.getEntries().size());
        assertEquals(HomeActivity.allSongs.get(HomeActivity.queueCurrentIndex).getTitle(), playing());
    }

    @Test
    public void tappedSongSharingItsTitlePlaysThatSong() {
        String[][] kept = songs;
        // Two songs share a title but differ in artist and path; sorting keeps Ann's first.
        songs = new String[][]{{"Same", "Ann", "Rock", "/music/rock/delta.mp3"}, {"Same", "Bob", "Pop", "/music/pop/alpha.mp3"}};
        try {
            // The provider reads songs when start queries it, so the table can be restored right
            // afterwards.
            openLibrary();
        } finally {
            songs = kept;
        }
        touch(list(R.id.localMusicList), 1, false);
        // Row 1 must play Bob's song at index 1, which only works if matching uses more than the
        // title.
        assertEquals(1, HomeActivity.queueCurrentIndex);
        assertEquals("Bob", ((TextView) activity.findViewById(R.id.player_artist)).getText().toString());
    }

    @Test
    public void searchAfterTheScreenIsRebuiltReachesTheShownSongsTab() {
        // The controller is kept so the same activity can be recreated, as on a configuration
        // change.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        idle();
        open(R.id.nav_library);
        controller.recreate();
        activity = controller.get();
        idle();
        // After recreation the fragment manager brings the library back; its songs tab at index 0
        // must be the added instance, so that search reaches it.
        library = (LocalMusicViewPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(library.getFragment(0).isAdded());
        library.searchBox.setText("zz");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.play_all_fab_local).getVisibility());
    }

    @Test
    public void longPressOpensTheSheetThatAddsToTheQueue() {
        openLibrary();
        // Long-pressing row 1 opens the bottom sheet for Bravo.
        touch(list(R.id.localMusicList), 1, true);
        CustomLocalBottomSheetDialog sheet = (CustomLocalBottomSheetDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("local_song_bottom_sheet");
        assertEquals("Bravo", ((TextView) sheet.getView().findViewById(R.id.sheet_title)).getText());
        ListView lists = (ListView) sheet.getView().findViewById(R.id.sheet_lists);
        // Clicking the sheet's first list item puts the song in the queue and closes the sheet.
        lists.performItemClick(null, 0, 0);
        idle();
        assertEquals("Bravo", HomeActivity.queue.getEntries().get(0).getSong().getTitle());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("local_song_bottom_sheet"));
    }

    @Test
    public void emptyLibraryShowsTheEmptyText() {
        String[][] kept = songs;
        // An empty table leaves the app with no songs at all.
        songs = new String[0][];
        try {
            openLibrary();
        } finally {
            songs = kept;
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_nofound_song_fragment).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.play_all_fab_local).getVisibility());
    }

    @Test
    public void albumArtistAndFolderTapsPlayTheirSongs() {
        openLibrary();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Page 1 shows albums; Pop holds alpha and Bravo, so its card reads 2 Songs.
        pager.setCurrentItem(1);
        idle();
        RecyclerView albums = list(R.id.albums_recycler);
        assertEquals("2 Songs", text(albums, 0, R.id.card_artist));
        // Binding an album with no songs must finish without an exception.
        AlbumAdapter emptyAlbum = new AlbumAdapter(Collections.singletonList(new Playlist("Empty")), activity);
        emptyAlbum.bindViewHolder(emptyAlbum.createViewHolder(new FrameLayout(activity), 0), 0);
        // Album 1 is Rock; tapping it queues its three songs and plays the first by title,
        // Charlie.
        touch(albums, 1, false);
        assertEquals(3, HomeActivity.queue.getEntries().size());
        assertEquals("Charlie", playing());

        pager.setCurrentItem(2);
        idle();
        RecyclerView artists = list(R.id.artists_recycler);
        // Bob has one song, so the label is singular; Ann, at index 2, has three.
        assertEquals("1 Song", text(artists, 0, R.id.playlist_num_songs));
        assertEquals("3 Songs", text(artists, 2, R.id.playlist_num_songs));
        // Artist 1 is Cid, whose only song is Bravo.
        touch(artists, 1, false);
        assertEquals(1, HomeActivity.queue.getEntries().size());
        assertEquals("Bravo", playing());

        // Back leaves the library so the folders screen can be opened from the nav bar.
        activity.onBackPressed();
        idle();
        open(R.id.nav_folders);
        RecyclerView folders = list(R.id.all_folders_recycler);
        // Three songs and more show the "more" line; fewer leave it hidden.
        assertEquals(View.GONE, row(folders, 0).findViewById(R.id.name5).getVisibility());
        // Folder 0, pop, has two songs; folder 1, rock, has three, with Echo third.
        assertEquals(View.VISIBLE, row(folders, 1).findViewById(R.id.name5).getVisibility());
        assertEquals("Echo", text(folders, 1, R.id.name3));
        // The three-song row, rebound to the two-song folder, keeps none of its own names.
        RecyclerView.ViewHolder threeSongs = folders.findViewHolderForAdapterPosition(1);
        // Binding the rock row to pop's data clears name3 and hides name5, so a recycled row shows
        // no stale names.
        folders.getAdapter().bindViewHolder(threeSongs, 0);
        assertEquals("", ((TextView) threeSongs.itemView.findViewById(R.id.name3)).getText().toString());
        assertEquals(View.GONE, threeSongs.itemView.findViewById(R.id.name5).getVisibility());
        // Rebinding to position 1 restores the row before it is tapped.
        folders.getAdapter().bindViewHolder(threeSongs, 1);
        // Tapping rock queues its three songs and plays Charlie first.
        touch(folders, 1, false);
        assertEquals(3, HomeActivity.queue.getEntries().size());
        assertEquals("Charlie", playing());
    }

    /**
     * The row at position must be laid out, or no holder is found.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
