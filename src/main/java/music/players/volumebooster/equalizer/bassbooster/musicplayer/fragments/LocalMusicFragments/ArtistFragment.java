/*
 * Shows the artist library as a vertical list and reports taps to the host activity, in the same
 * way as the album screen. The artists come from the static HomeActivity.artists list, drawn by a
 * PlaylistCardAdapter. A tap stores the artist in HomeActivity.selectedArtist before calling the
 * ArtistSelectListener taken from onAttach. refreshList and onResume rely on the adapter and
 * layout manager that onViewCreated builds.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.LocalMusicFragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.ActivityHelper;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.AnalyticsBundles;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.cards.PlaylistCardAdapter;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.listeners.RecyclerItemClickListener;

public class ArtistFragment extends Fragment {

    public PlaylistCardAdapter artistAdapter;
    public RecyclerView recyclerView;
    ActivityHelper helper;
    TextView emptyView;
    LinearLayoutManager layoutManager;


    private FirebaseAnalytics analytics;

    public ArtistSelectListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Hosts are expected to implement ArtistSelectListener; if the cast fails, the error
            // is only printed.
            listener = (ArtistSelectListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_artist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        helper = new ActivityHelper(getActivity());


        analytics = FirebaseAnalytics.getInstance(getActivity());

        try {
            // Logs this screen's SELECT_CONTENT event on every view creation, inside a catch so an
            // analytics failure cannot stop the list from being built.
            Bundle params = AnalyticsBundles.create("2.3", "ARTIST_LIBRARY", "MUSIC_LIBRARY_ACTIVITY");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            analytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        recyclerView = view.findViewById(R.id.artists_recycler);
        emptyView = view.findViewById(R.id.txt_nofound_artist_fragment);

        // Passed the shared list, not a copy, so the adapter sees later edits to
        // HomeActivity.artists once refreshList is called.
        artistAdapter = new PlaylistCardAdapter(HomeActivity.artists, getContext());
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(artistAdapter);

        // Decided only at view creation: with no artists the list is gone and the empty message
        // shows, otherwise the reverse.
        if (HomeActivity.artists.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView) {
            @Override
            public boolean onItemClick(RecyclerView recyclerView, View childView, int position, long id) {
                // position is used as an index into HomeActivity.artists, the same list given to
                // the adapter; it is stored before onArtistSelected so the host can read this
                // artist.
                HomeActivity.selectedArtist = HomeActivity.artists.get(position);
                listener.onArtistSelected();
                return true;
            }

            @Override
            public boolean onItemLongClick(RecyclerView recyclerView, View childView, int position, long id) {
                // The long press is swallowed with no action.
                return true;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallow) {

            }
        });
    }


    public interface ArtistSelectListener {
        void onArtistSelected();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolls back to the first artist whenever the fragment resumes.
        layoutManager.scrollToPositionWithOffset(0,0);
    }

    public void refreshList(){
        // Guards calls made before onViewCreated, when there is no adapter yet.
        if(artistAdapter!=null){
            artistAdapter.notifyDataSetChanged();
        }
    }
}
