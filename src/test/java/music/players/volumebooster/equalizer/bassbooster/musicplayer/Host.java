/*
 * Supplies the shared fixtures for the UI tests. These are a content provider under MediaStore's
 * authority that serves the songs table, media info so each song's path can be played, and the
 * storage permission. Helpers start HomeActivity, open a screen from the nav bar, and replay taps,
 * long presses and drags. Tests vary the library by swapping the static songs table before start,
 * since the provider reads it only at query time. Every helper runs the main looper afterwards, so
 * posted work is done before the test asserts.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: a media store with a few songs, media info for their files, the
 * storage permission granted, and HomeActivity started as the launcher would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    /** title, artist, album, path */
    public static String[][] songs = {
            {"Delta", "Ann", "Rock", "/music/rock/delta.mp3"},
            {"alpha", "Bob", "Pop", "/music/pop/alpha.mp3"},
            {"Echo", "Ann", "Rock", "/music/rock/echo.mp3"},
            {"Charlie", "Ann", "Rock", "/music/rock/charlie.mp3"},
            {"Bravo", "Cid", "Pop", "/music/pop/bravo.mp3"}};

    /**
     * The activity the last start built; open and the tests read views from it.
     */
    protected HomeActivity activity;

    /**
     * Answers every query with one row per entry of songs, in table order, ignoring selection,
     * arguments and sort order. Any ordering the app shows is therefore its own.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] song : songs) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Each projected column is looked up among TITLE, ARTIST, ALBUM and DATA,
                    // whose positions match the table's title, artist, album and path. For
                    // example, a projection of DATA then TITLE yields the path, then the title.
                    // Every projected column must be one of these four, since any other gives
                    // index -1.
                    row[i] = song[java.util.Arrays.asList(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA).indexOf(projection[i])];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The remaining members are required stubs; onCreate returning true marks the provider as
         * ready.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUpHost() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        for (String[] song : songs) {
            // Each path gets a 1000 ms duration and no preparation delay, so the shadow player
            // accepts it as a data source and prepares at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song[3]), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // SaveStateTask writes at once, so a test sees what is saved.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Builds a fresh HomeActivity through create, start and resume, then runs posted work; calling
     * it again replaces activity, as a new launch would.
     */
    protected HomeActivity start() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the nav item and idles so the fragment transaction commits. The result is cast to
     * whatever type the caller assigns, so a wrong type fails at that assignment.
     */
    protected <T extends Fragment> T open(int navId) {
        activity.findViewById(navId).performClick();
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentById(
                com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R.id.fragment_container);
    }

    /** A finger moving across the list from (x, y) by (dx, dy), then lifted. */
    protected static void drag(RecyclerView list, float x, float y, float dx, float dy) {
        // The finger makes ten moves, 20 ms apart, each adding a tenth of the offset: with dy 150
        // it goes to 15, 30 and so on up to 150.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * i / 10, y + dy * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Two seconds let the settling animations after the lift finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The next frame's drawing lets ItemTouchHelper drop its ended animations.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A finger's tap, or long press, on the row at position. */
    protected static void touch(RecyclerView list, int position, boolean longPress) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The row must be laid out; a position with no bound holder gives null here.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The press lands at the row's centre, in the list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Holding for one second, past the default 500 ms long-press timeout, lets the list
            // see a long press before the lift.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handlers that the lift posts.
        idle();
    }
}
