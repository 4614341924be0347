/*
 * Shows the album library as a two-column grid and reports taps to the host activity. The albums
 * come from the static HomeActivity.albums list, which the adapter reads directly. A tap stores
 * the chosen album in HomeActivity.selectedAlbum and then calls the AlbumSelectListener taken from
 * the context in onAttach. The views, adapter and layout manager exist only after onViewCreated,
 * so refreshList and onResume depend on it having run.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.LocalMusicFragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import music.players.volumebooster.equalizer.bassbooster.musicplayer.listeners.RecyclerItemClickListener;

public class AlbumFragment extends Fragment {

    public RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    public AlbumAdapter albumAdapter;
    ActivityHelper helper;
    TextView emptyView;

    private FirebaseAnalytics analytics;

    public AlbumSelectListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity is expected to implement AlbumSelectListener; a failed cast is
            // printed, not thrown.
            listener = (AlbumSelectListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        helper = new ActivityHelper(getActivity());
        analytics = FirebaseAnalytics.getInstance(getActivity());

        try {
            // Logs one SELECT_CONTENT event each time the view is created; any analytics failure
            // is caught so the screen still builds.
            Bundle params = AnalyticsBundles.create("2.2", "ALBUM_LIBRARY", "MUSIC_LIBRARY_ACTIVITY");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            analytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        recyclerView = view.findViewById(R.id.albums_recycler);
        emptyView = view.findViewById(R.id.txt_nofound_album_fragment);
        // The adapter gets the shared list itself, so later changes to HomeActivity.albums appear
        // after refreshList.
        albumAdapter = new AlbumAdapter(HomeActivity.albums, getContext());
        layoutManager = new GridLayoutManager(getContext(), 2);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(albumAdapter);

        // The empty message is chosen only here; refreshList redraws the grid but does not switch
        // between the two views.
        if (HomeActivity.albums.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView) {
            @Override
            public boolean onItemClick(RecyclerView recyclerView, View childView, int position, long id) {
                // Stored before the callback so the listener can read the chosen album from
                // HomeActivity.
                HomeActivity.selectedAlbum = HomeActivity.albums.get(position);
                listener.onAlbumSelected();
                return true;
            }

            @Override
            public boolean onItemLongClick(RecyclerView recyclerView, View childView, int position, long id) {
                // Long presses are consumed and do nothing.
                return true;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallow) {

            }
        });
    }

    public interface AlbumSelectListener {
        void onAlbumSelected();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume returns the grid to its first item.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    public void refreshList() {
        // The adapter is null until onViewCreated has run, so earlier calls are ignored.
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
    }

}
