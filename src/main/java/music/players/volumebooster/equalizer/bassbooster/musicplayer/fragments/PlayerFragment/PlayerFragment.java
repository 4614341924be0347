/*
 * Plays the queue's current entry in a bar at the bottom, one MediaPlayer at a time, and reads the
 * queue, its index and the shared flags straight from HomeActivity's static fields. HomeActivity
 * calls playCurrent after it sets the queue or the index. Each completion advances the index and
 * calls playCurrent again, up to the last entry. Every entry played moves to the front of the
 * recents, then the home cards and any open Recents screen are refreshed and the state is saved.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.PlayerFragment;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import java.io.IOException;
import java.util.List;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.RecentsFragment.RecentsFragment;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.SongEntry;

/**
 * The player bar at the bottom: plays the queue's current entry and records it in the recents.
 */
public class PlayerFragment extends Fragment implements MediaPlayer.OnCompletionListener {

    View playerBar;
    TextView titleView;
    TextView artistView;
    Button playPauseButton;
    /**
     * Null before the first play and whenever the current entry has no song.
     */
    MediaPlayer mediaPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playerBar = view.findViewById(R.id.player_bar);
        titleView = view.findViewById(R.id.player_title);
        artistView = view.findViewById(R.id.player_artist);
        playPauseButton = view.findViewById(R.id.player_play_pause);
        // Restores the bar's visibility from the static flag, so a rebuilt view stays shown once
        // something has played.
        playerBar.setVisibility(HomeActivity.isPlayerHidden ? View.GONE : View.VISIBLE);
        applyColor(HomeActivity.themeColor);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });
    }

    /**
     * Shows and plays the queue's entry at queueCurrentIndex.
     */
    public void playCurrent() {
        // Needs the view already created and queueCurrentIndex inside the queue.
        SongEntry entry = HomeActivity.queue.getEntries().get(HomeActivity.queueCurrentIndex);
        HomeActivity.isPlayerHidden = false;
        playerBar.setVisibility(View.VISIBLE);
        // Releasing first keeps only one player alive and resets isPlaying, so a failed prepare
        // leaves the button on play.
        releasePlayer();
        if (entry.isSelected()) {
            titleView.setText(entry.getSong().getTitle());
            artistView.setText(entry.getSong().getArtist());
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(entry.getSong().getPath());
                mediaPlayer.setOnCompletionListener(this);
                // prepare() loads the file synchronously on the calling thread before start.
                mediaPlayer.prepare();
                mediaPlayer.start();
                HomeActivity.isPlaying = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // An entry that is not a local song has no file to play.
            titleView.setText(entry.getOrigin().getName());
            artistView.setText("");
        }
        updateButton();
        // The entry goes into the recents even when its file could not be played.
        addToRecents(entry);
    }

    void togglePlayback() {
        // A song-less entry leaves no player, so the button does nothing.
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            HomeActivity.isPlaying = false;
        } else {
            mediaPlayer.start();
            HomeActivity.isPlaying = true;
        }
        updateButton();
    }

    void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        HomeActivity.isPlaying = false;
    }

    void updateButton() {
        playPauseButton.setText(HomeActivity.isPlaying ? R.string.pause : R.string.play);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // For example, with 3 entries, finishing index 1 plays index 2, while finishing index 2
        // stops and shows play.
        if (HomeActivity.queueCurrentIndex < HomeActivity.queue.getEntries().size() - 1) {
            HomeActivity.queueCurrentIndex++;
            playCurrent();
        } else {
            HomeActivity.isPlaying = false;
            updateButton();
        }
    }

    /**
     * Puts the entry at the front of the recently played list, without an earlier copy, and
     * refreshes the home cards and the Recents screen.
     */
    void addToRecents(SongEntry entry) {
        // Every call removes any earlier copy, so the list holds each entry at most once and a
        // single removal is enough. For example, playing B turns [A, B, C] into [B, A, C].
        List<SongEntry> recents = HomeActivity.recentlyPlayed.getEntries();
        for (int i = 0; i < recents.size(); i++) {
            if (sameEntry(recents.get(i), entry)) {
                recents.remove(i);
                break;
            }
        }
        recents.add(0, entry);
        HomeActivity.refreshRecentsPreview();
        ((HomeActivity) getActivity()).recentsPreviewAdapter.notifyDataSetChanged();
        // The host must be HomeActivity. A Recents screen is refreshed only while it fills
        // fragment_container.
        Fragment screen = getFragmentManager().findFragmentById(R.id.fragment_container);
        if (screen instanceof RecentsFragment && ((RecentsFragment) screen).adapter != null) {
            ((RecentsFragment) screen).adapter.notifyDataSetChanged();
        }
        new HomeActivity.SaveStateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Songs match by file path and other entries by origin name; a song entry never matches a
     * non-song entry.
     */
    static boolean sameEntry(SongEntry a, SongEntry b) {
        if (a.isSelected() && b.isSelected()) {
            return a.getSong().getPath().equals(b.getSong().getPath());
        }
        return !a.isSelected() && !b.isSelected() && a.getOrigin().getName().equals(b.getOrigin().getName());
    }

    public void applyColor(int color) {
        playerBar.setBackgroundColor(color);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }
}
