/*
 * Shows the song library and starts playback from it by rewriting shared state in HomeActivity.
 * The list displays HomeActivity.visibleSongs. Both the play-all button and a row tap rebuild
 * HomeActivity.queue from every song in allSongs, set queueCurrentIndex and selectedSong, set the
 * player flags and then call the host's PositionListener. indexOfSong links the two lists, because
 * a row number in visibleSongs is not a queue index. A long press opens a bottom sheet for the
 * pressed song instead.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.LocalMusicFragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import java.util.Random;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.ActivityHelper;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.AnalyticsBundles;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.cards.SongCardAdapter;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.custombottomsheets.CustomLocalBottomSheetDialog;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.listeners.RecyclerItemClickListener;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Song;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.SongEntry;

public class LocalMusicFragment extends Fragment {
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    SongCardAdapter songAdapter;
    Context context;
    HomeActivity activity;
    TextView emptyView;

    FloatingActionButton playAllFab;

    private InterstitialAd interstitialAd;

    ActivityHelper helper;

    private FirebaseAnalytics analytics;

    PositionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host is expected to implement PositionListener; a failed cast is only printed.
            listener = (PositionListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        this.context = context;
        // Unlike the cast above, this one is not caught, so attaching to any host other than
        // HomeActivity throws; activity later supplies the fragment manager for the bottom sheet.
        activity = (HomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_music, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        helper = new ActivityHelper(getActivity());

        analytics = FirebaseAnalytics.getInstance(getActivity());

        try {
            // Logs this screen's SELECT_CONTENT event on each view creation; failures are caught
            // so the list still builds.
            Bundle params = AnalyticsBundles.create("2.1", "SONGS_LIBRARY", "MUSIC_LIBRARY_ACTIVITY");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            analytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        playAllFab = view.findViewById(R.id.play_all_fab_local);
        emptyView = view.findViewById(R.id.txt_nofound_song_fragment);
        recyclerView = view.findViewById(R.id.localMusicList);

        // The fab is hidden when there is nothing to play; this check runs only here, and hideFab
        // and showFab change the fab afterwards.
        if (HomeActivity.allSongs.size() == 0) {
            playAllFab.setVisibility(View.INVISIBLE);
        }

        playAllFab.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));
        playAllFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The queue is rebuilt from scratch in allSongs order, so queue entry i is always
                // allSongs[i]; the selectedSong lookup below relies on that.
                HomeActivity.queue.getEntries().clear();
                for (int j = 0; j < HomeActivity.allSongs.size(); j++) {
                    SongEntry songEntry = new SongEntry(true, HomeActivity.allSongs.get(j), null);
                    HomeActivity.queue.getEntries().add(songEntry);
                }
                // An empty queue leaves all playback state untouched.
                if (HomeActivity.queue.getEntries().size() > 0) {
                    // start the queue at a random song
                    HomeActivity.queueCurrentIndex = new Random().nextInt(HomeActivity.queue.getEntries().size());
                    // Reading allSongs with the queue index gives the same song as the queue
                    // entry: with 10 songs, nextInt(10) might return 4, and both queue entry 4 and
                    // allSongs[4] are that song.
                    HomeActivity.selectedSong = HomeActivity.allSongs.get(HomeActivity.queueCurrentIndex);
                    HomeActivity.isSongSelected = true;
                    HomeActivity.playlistMode = false;
                    HomeActivity.isPlayerHidden = false;
                    // Called last, after every shared field is set; both play paths pass -1.
                    listener.scrollToPosition(-1);
                }
            }
        });

        // The adapter shows visibleSongs, the filtered list, so row positions index that list and
        // not allSongs or the queue.
        songAdapter = new SongCardAdapter(HomeActivity.visibleSongs, getContext());
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(songAdapter);

        if (HomeActivity.visibleSongs.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView) {
            @Override
            public boolean onItemClick(RecyclerView parent, View view, int position, long id) {
                // Negative positions are ignored, though the touch is still consumed.
                if (position >= 0) {
                    HomeActivity.queue.getEntries().clear();
                    for (int j = 0; j < HomeActivity.allSongs.size(); j++) {
                        SongEntry songEntry = new SongEntry(true, HomeActivity.allSongs.get(j), null);
                        HomeActivity.queue.getEntries().add(songEntry);
                    }
                    // The tapped row comes from visibleSongs, but queueCurrentIndex must point into the
                    // queue, which mirrors allSongs; indexOfSong maps between them. If the filter
                    // leaves two rows and row 1 is allSongs[7], queueCurrentIndex becomes 7.
                    HomeActivity.queueCurrentIndex = indexOfSong(HomeActivity.visibleSongs.get(position));
                    // selectedSong comes from the tapped row, so it matches queue entry
                    // queueCurrentIndex whenever indexOfSong finds the song.
                    HomeActivity.selectedSong = HomeActivity.visibleSongs.get(position);
                    HomeActivity.isSongSelected = true;
                    HomeActivity.playlistMode = false;
                    HomeActivity.isPlayerHidden = false;
                    listener.scrollToPosition(-1);
                }
                return true;
            }

            @Override
            public boolean onItemLongClick(RecyclerView parent, View view, int position, long id) {
                if(position >= 0){
                    CustomLocalBottomSheetDialog localBottomSheetDialog = new CustomLocalBottomSheetDialog();
                    // The sheet receives the visibleSongs position together with that song, so the
                    // position is a row index, not an allSongs index.
                    localBottomSheetDialog.setPosition(position);
                    localBottomSheetDialog.setSong(HomeActivity.visibleSongs.get(position));
                    localBottomSheetDialog.show(activity.getSupportFragmentManager(), "local_song_bottom_sheet");
                }
                return true;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallow) {

            }
        });
        Button btn = new Button(getContext());
        btn.setBackgroundColor(HomeActivity.themeColor);
        btn.setTextColor(Color.WHITE);
    }

    /**
     * Returns the index of item in allSongs, or -1 if it is not there. Songs sharing a title
     * each keep their own index.
     */
    public int indexOfSong(Song item) {
        for (int i = 0; i < HomeActivity.allSongs.size(); i++) {
            // Matches by reference with ==, so only the very object stored in allSongs is found;
            // an equal copy gives -1.
            if (HomeActivity.allSongs.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    public interface PositionListener {
        void scrollToPosition(int position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume scrolls the list back to the first song.
        layoutManager.scrollToPositionWithOffset(0, 0);
        // A Handler created here posts to the main thread's looper; after 500 ms the fab scales to
        // full size over 300 ms with an overshoot.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playAllFab.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(new OvershootInterpolator());
            }
        }, 500);
    }

    public void hideFab() {
        // playAllFab exists only after onViewCreated, so calls before that do nothing; INVISIBLE
        // keeps the button's space in the layout.
        if(playAllFab!=null){
            playAllFab.setVisibility(View.INVISIBLE);
        }
    }

    public void showFab() {
        if(playAllFab!=null){
            playAllFab.setVisibility(View.VISIBLE);
        }
    }


    public void refreshList() {
        // There is no adapter before onViewCreated, and the empty view is not revisited here.
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }

}
