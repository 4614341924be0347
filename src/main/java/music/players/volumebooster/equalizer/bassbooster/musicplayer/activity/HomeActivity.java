/*
 * Runs the launcher screen: it loads the device's music into static lists, restores the saved
 * queue, favourites and recents, shows the recents cards and the player bar, and opens each screen
 * in fragment_container over the home view. Screens report taps through the listener interfaces,
 * and each handler either rebuilds the static queue, appends to it or moves its index, then has
 * the player play the current entry. The static fields are shared state that the sheets and
 * PlayerFragment read and change directly. SaveStateTask writes a snapshot of the queue, index,
 * favourites and recents in the order restoreState reads them.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.cards.MixedCardAdapter;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.data.ColorPalette;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.AllFoldersFragment.FolderFragment;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.FavouritesFragment.FavouritesFragment;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.LocalMusicFragments.AlbumFragment;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.LocalMusicFragments.ArtistFragment;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.LocalMusicFragments.LocalMusicFragment;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.LocalMusicFragments.LocalMusicViewPagerFragment;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.PlayerFragment.PlayerFragment;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.RecentsFragment.RecentsFragment;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.SettingsFragment.SettingsFragment;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.helpers.GridSpacingItemDecoration;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.interfaces.PlayerFragmentHolder;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Album;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Album2;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Artist;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.MusicLibrary;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Playlist;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Song;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.SongEntry;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.tags.DimensionUtils;

/**
 * The launcher: loads the device's songs, shows the home screen, opens each screen over it and
 * hands the screens' taps to the player.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener,
        LocalMusicFragment.PositionListener, AlbumFragment.AlbumSelectListener,
        ArtistFragment.ArtistSelectListener, FolderFragment.OnFolderSelectedListener,
        FavouritesFragment.ActionListener, RecentsFragment.RecentsActions,
        SettingsFragment.ThemeListener, PlayerFragmentHolder {

    /**
     * Tags the storage permission request so that onRequestPermissionsResult reacts only to its
     * own answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    public static int themeColor;
    /**
     * Every song the media store returned, sorted by title; loadSongs clears and rebuilds it.
     */
    public static List<Song> allSongs = new ArrayList<>();
    /**
     * The subset of allSongs that filterLocalMusic last kept, which the Songs tab shows.
     */
    public static List<Song> visibleSongs = new ArrayList<>();
    /**
     * One Playlist per album name, in the order of each album's first song by title.
     */
    public static List<Playlist> albums = new ArrayList<>();
    public static List<Artist> artists = new ArrayList<>();
    public static MusicLibrary musicLibrary = new MusicLibrary();
    /**
     * The play queue, which queueCurrentIndex points into; restoreState replaces this list and the
     * two below with the saved ones.
     */
    public static Artist queue = new Artist("Queue");
    public static Artist favourites = new Artist("Favourites");
    public static Artist recentlyPlayed = new Artist("Recently played");
    /**
     * Up to ten leading entries of recentlyPlayed for the home cards. The home adapter holds this
     * same list object, so the shown code refills it in place and never reassigns it.
     */
    public static List<SongEntry> recentsPreview = new ArrayList<>();
    public static int queueCurrentIndex;
    public static Song selectedSong;
    public static Playlist selectedAlbum;
    public static Artist selectedArtist;
    public static Album2 selectedOrigin;
    public static boolean isSongSelected;
    public static boolean playlistMode;
    /**
     * Static, so it outlives the activity; onCreate sets it back to true, and PlayerFragment reads
     * it when its view is rebuilt.
     */
    public static boolean isPlayerHidden = true;
    public static boolean isRestored;
    public static boolean isPlaying;
    public static boolean dragDisabled;
    public static PlayerFragment themeUpdater;
    /**
     * Set in onCreate. SaveStateTask reads it when a task is constructed, so no task can be built
     * before the first onCreate.
     */
    static File stateFile;

    public MixedCardAdapter recentsPreviewAdapter;
    public RelativeLayout themeHeader;
    public ImageView navIcon1, navIcon2, navIcon3, navIcon4;
    TextView recentsLabel;
    LocalMusicViewPagerFragment libraryFragment;
    PlayerFragment playerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Falls back to the palette's first colour, parsed from its hex string, when no theme
        // colour has been saved.
        themeColor = PrefsHelper.getInt("pref_theme_color", Color.parseColor(ColorPalette.getColors().get(0)), this);
        // Static flags survive a rebuilt activity in the same process, so they are reset here to
        // match the new, stopped player.
        isPlayerHidden = true;
        isPlaying = false;
        // Must be set before restoreState, which reads it.
        stateFile = new File(getFilesDir(), "saved_state");
        // Runs before the recents adapter is built, so the cards start with the restored list.
        restoreState();

        themeHeader = findViewById(R.id.home_header);
        navIcon1 = findViewById(R.id.nav_icon1);
        navIcon2 = findViewById(R.id.nav_icon2);
        navIcon3 = findViewById(R.id.nav_icon3);
        navIcon4 = findViewById(R.id.nav_icon4);
        recentsLabel = findViewById(R.id.home_recents_label);
        // Needs the header, the icons and the label found just above.
        onColorChanged(themeColor);

        findViewById(R.id.home_settings_btn).setOnClickListener(this);
        findViewById(R.id.nav_library).setOnClickListener(this);
        findViewById(R.id.nav_folders).setOnClickListener(this);
        findViewById(R.id.nav_favourites).setOnClickListener(this);
        findViewById(R.id.nav_recents).setOnClickListener(this);

        RecyclerView recentsRecycler = findViewById(R.id.home_recents_recycler);
        recentsPreviewAdapter = new MixedCardAdapter(recentsPreview, this);
        recentsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        recentsRecycler.addItemDecoration(new GridSpacingItemDecoration(2, DimensionUtils.dpToPx(8, this), true));
        recentsRecycler.setAdapter(recentsPreviewAdapter);

        playerFragment = new PlayerFragment();
        themeUpdater = playerFragment;
        // The player bar lives in its own container, so screens that replace fragment_container
        // never remove it.
        getSupportFragmentManager().beginTransaction().replace(R.id.player_container, playerFragment).commit();

        // An optional message passed in by whoever started this activity is shown once as a long
        // toast.
        String msg = getIntent().getStringExtra("msg");
        if (msg != null && !msg.isEmpty()) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }

        // Songs load at once if storage can already be read. Otherwise the answer to the request
        // arrives in onRequestPermissionsResult, and the lists stay empty until then.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadSongs();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since the request asks for a single permission; a
        // denial leaves the library empty.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadSongs();
        }
    }

    /**
     * Reads the music of the media store, sorted by title, and groups it into albums, artists
     * and folders.
     */
    void loadSongs() {
        // Clearing first lets a second call rebuild the lists without doubling them.
        allSongs.clear();
        albums.clear();
        artists.clear();
        musicLibrary.getFolders().clear();
        // Song holds no album name, so the name is kept aside for each song and used in the
        // grouping below.
        Map<Song, String> albumOfSong = new HashMap<>();
        // The projection order fixes the column indexes read below: 0 title, 1 artist, 2 album, 3
        // file path. Rows whose IS_MUSIC is 0 are left out.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"},
                MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Song takes the title, artist and path, so column 2 is skipped here and stored in
                // albumOfSong instead.
                Song song = new Song(cursor.getString(0), cursor.getString(1), cursor.getString(3));
                allSongs.add(song);
                albumOfSong.put(song, cursor.getString(2));
            }
            cursor.close();
        }
        // Re-sorts without regard to case. For example, "apple" comes before "Banana", whereas
        // plain code-point order would put the uppercase B first.
        Collections.sort(allSongs, new Comparator<Song>() {
            @Override
            public int compare(Song a, Song b) {
                return a.getTitle().compareToIgnoreCase(b.getTitle());
            }
        });

        // Each map finds a song's group in one lookup. A group joins its list only when it first
        // appears, so groups follow the title order of their first song, and each song goes into
        // exactly one album, one artist and one folder.
        Map<String, Playlist> albumByName = new HashMap<>();
        Map<String, Artist> artistByName = new HashMap<>();
        Map<String, Album> folderByPath = new HashMap<>();
        for (Song song : allSongs) {
            String albumName = albumOfSong.get(song);
            if (!albumByName.containsKey(albumName)) {
                albumByName.put(albumName, new Playlist(albumName));
                albums.add(albumByName.get(albumName));
            }
            albumByName.get(albumName).getSongs().add(song);

            if (!artistByName.containsKey(song.getArtist())) {
                artistByName.put(song.getArtist(), new Artist(song.getArtist()));
                artists.add(artistByName.get(song.getArtist()));
            }
            // Artist entries are song entries, the same kind PlayerFragment plays.
            artistByName.get(song.getArtist()).getEntries().add(new SongEntry(true, song, null));

            // Folders are keyed by the full parent path but named by its last part, so /a/Music
            // and /b/Music stay two folders that are both shown as Music.
            String folderPath = new File(song.getPath()).getParent();
            if (!folderByPath.containsKey(folderPath)) {
                folderByPath.put(folderPath, new Album(new File(folderPath).getName()));
                musicLibrary.getFolders().add(folderByPath.get(folderPath));
            }
            folderByPath.get(folderPath).getSongs().add(song);
        }
        // An empty query matches every title, so visibleSongs starts as all songs, and the Songs
        // tab refreshes if it is open.
        filterLocalMusic("");
    }

    /**
     * Keeps in visibleSongs the songs whose title holds the query, ignoring case, and refreshes
     * the Songs tab.
     */
    public void filterLocalMusic(String query) {
        // Both sides are lowercased and the match may fall anywhere in the title, so "LOVE" keeps
        // "Lovely Day".
        visibleSongs.clear();
        for (Song song : allSongs) {
            if (song.getTitle().toLowerCase().contains(query.toLowerCase())) {
                visibleSongs.add(song);
            }
        }
        // The Songs tab is refreshed only while the library screen is attached and its first page
        // exists; page 0 must be the Songs tab for the cast to hold.
        if (libraryFragment != null && libraryFragment.getFragment(0) != null) {
            LocalMusicFragment songsTab = (LocalMusicFragment) libraryFragment.getFragment(0);
            songsTab.refreshList();
            // The tab's button is hidden when nothing matches and shown otherwise.
            if (visibleSongs.size() == 0) {
                songsTab.hideFab();
            } else {
                songsTab.showFab();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a fresh instance of the screen; an id without a case does nothing.
        switch (v.getId()) {
            case R.id.nav_library:
                openScreen(new LocalMusicViewPagerFragment());
                break;
            case R.id.nav_folders:
                openScreen(new FolderFragment());
                break;
            case R.id.nav_favourites:
                openScreen(new FavouritesFragment());
                break;
            case R.id.nav_recents:
                openScreen(new RecentsFragment());
                break;
            case R.id.home_settings_btn:
                openScreen(new SettingsFragment());
                break;
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Keeps the library screen, whether opened by a tap or restored in a rebuilt activity.
        if (fragment instanceof LocalMusicViewPagerFragment) {
            libraryFragment = (LocalMusicViewPagerFragment) fragment;
        }
    }

    /**
     * Replaces whatever screen fills fragment_container and records the change on the back stack,
     * so Back brings the previous screen, or home, back.
     */
    void openScreen(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Replaces the queue's contents with the given entries, points the index at position and
     * starts playing. position must lie inside entries, and entries must be a different list from
     * the queue's own, because the queue is cleared first.
     */
    void playEntries(List<SongEntry> entries, int position) {
        queue.getEntries().clear();
        queue.getEntries().addAll(entries);
        queueCurrentIndex = position;
        playlistMode = true;
        playerFragment.playCurrent();
    }

    /**
     * Wraps each song as a song entry and plays from the first one; for example, an album of three
     * songs becomes a three-entry queue at index 0.
     */
    void playSongs(List<Song> songs) {
        List<SongEntry> entries = new ArrayList<>();
        for (Song song : songs) {
            entries.add(new SongEntry(true, song, null));
        }
        playEntries(entries, 0);
    }

    /**
     * Plays the queue's current entry from the start, since playCurrent releases the old player
     * and builds a new one.
     */
    @Override
    public void scrollToPosition(int position) {
        playerFragment.playCurrent();
    }

    /**
     * Reads selectedAlbum, so the album screen must set it before making this call.
     */
    @Override
    public void onAlbumSelected() {
        playSongs(selectedAlbum.getSongs());
    }

    /**
     * The artist's entries are already song entries, so they go straight into the queue, starting
     * from the first.
     */
    @Override
    public void onArtistSelected() {
        playEntries(selectedArtist.getEntries(), 0);
    }

    /**
     * position indexes the folders in the order loadSongs created them.
     */
    @Override
    public void onFolderSelected(int position) {
        playSongs(musicLibrary.getFolders().get(position).getSongs());
    }

    /**
     * Plays whatever the queue's current entry is, without rebuilding the queue.
     */
    @Override
    public void playAll() {
        playerFragment.playCurrent();
    }

    /**
     * Appends all favourites to the end of the queue, without moving the index or starting
     * playback.
     */
    @Override
    public void addToQueue() {
        appendToQueue(favourites.getEntries());
    }

    /**
     * Makes the favourites the whole queue and starts at the tapped entry.
     */
    @Override
    public void playItem(int position) {
        playEntries(favourites.getEntries(), position);
    }

    @Override
    public void onQueueUpdated(boolean isSong) {
        playerFragment.playCurrent();
    }

    /**
     * Appends every recently played entry after the queue's current contents and leaves playback
     * as it is.
     */
    @Override
    public void onPlayAll() {
        appendToQueue(recentlyPlayed.getEntries());
    }

    /**
     * The save task copies the lists when it is built here, so the snapshot includes the entries
     * just added.
     */
    void appendToQueue(List<SongEntry> entries) {
        queue.getEntries().addAll(entries);
        new SaveStateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * pos must be a valid queue index; playback restarts at that entry.
     */
    @Override
    public void playAt(int pos) {
        queueCurrentIndex = pos;
        playerFragment.playCurrent();
    }

    @Override
    public void onThemeChanged() {
        // Settings has already recoloured the header and the nav icons.
        recentsLabel.setTextColor(themeColor);
    }

    /**
     * Updates the shared colour first, so fragments created later read it, then recolours the
     * header, each nav icon and the recents label.
     */
    @Override
    public void onColorChanged(int color) {
        themeColor = color;
        themeHeader.setBackgroundColor(color);
        navIcon1.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        navIcon2.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        navIcon3.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        navIcon4.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        recentsLabel.setTextColor(color);
    }

    @Override
    public PlayerFragment getPlayerFragment() {
        return playerFragment;
    }

    /**
     * Brings back the queue, its index, the favourites and the recently played list that
     * SaveStateTask wrote.
     */
    void restoreState() {
        // Starts from empty lists, so a missing file, or a read that fails, leaves every list that
        // was not read back empty rather than holding an earlier activity's state.
        queue = new Artist("Queue");
        favourites = new Artist("Favourites");
        recentlyPlayed = new Artist("Recently played");
        queueCurrentIndex = 0;
        isRestored = false;
        if (stateFile.exists()) {
            // Reads in the same order that SaveStateTask writes: queue, index, favourites,
            // recents. Changing one side means changing the other.
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(stateFile))) {
                queue = (Artist) in.readObject();
                queueCurrentIndex = in.readInt();
                favourites = (Artist) in.readObject();
                recentlyPlayed = (Artist) in.readObject();
                // Set only after every part has been read. On a failure, the parts already read
                // keep their values and isRestored stays false.
                isRestored = true;
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not a file was read, so the home cards match the current recents list.
        refreshRecentsPreview();
    }

    /**
     * Makes recentsPreview the first ten entries of the recently played list.
     */
    public static void refreshRecentsPreview() {
        // Cleared and refilled in place because the home adapter holds this list. For example, 3
        // recents give 3 cards and 25 give the first 10.
        recentsPreview.clear();
        // addAll copies the elements out of the subList view, so later changes to the recents show
        // only after the next refresh.
        recentsPreview.addAll(recentlyPlayed.getEntries().subList(0, Math.min(10, recentlyPlayed.getEntries().size())));
    }

    /**
     * Writes the queue, its index, the favourites and the recently played list to the app's
     * files. The lists are copied when the task is made, on the caller's thread.
     */
    public static class SaveStateTask extends AsyncTask<Void, Void, Void> {

        /**
         * Field initializers run in the constructor, so the snapshot is taken on the caller's
         * thread before the background work starts. copy makes new lists that hold the same entry
         * objects.
         */
        private final Artist queueCopy = copy(queue);
        private final int index = queueCurrentIndex;
        private final Artist favouritesCopy = copy(favourites);
        private final Artist recentsCopy = copy(recentlyPlayed);
        private final File file = stateFile;

        private static Artist copy(Artist list) {
            Artist copy = new Artist(list.getName());
            copy.getEntries().addAll(list.getEntries());
            return copy;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Locking on the class lets only one task write the file at a time, because tasks on
            // the thread pool can run together. Each write truncates the file and writes it whole.
            synchronized (SaveStateTask.class) {
                try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                    out.writeObject(queueCopy);
                    out.writeInt(index);
                    out.writeObject(favouritesCopy);
                    out.writeObject(recentsCopy);
                } catch (IOException e) {
                    // A failed write is only logged.
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
}
