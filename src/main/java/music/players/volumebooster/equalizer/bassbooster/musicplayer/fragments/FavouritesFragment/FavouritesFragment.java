/*
 * Shows the favourites in a RecyclerView backed directly by HomeActivity.favourites entries, and
 * wires its gestures and buttons to the host activity. onAttach takes the host as an
 * ActionListener and onCreateView inflates the layout. onViewCreated then binds the views, logs an
 * analytics event, and sets up the empty state, the adapter, row taps and the drag-and-swipe
 * helper. As the adapter's listener, the fragment starts drags through its ItemTouchHelper and
 * shows the empty view when the last entry is removed. Play-all copies the favourites into
 * HomeActivity.queue before asking the activity to play.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.FavouritesFragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.ActivityHelper;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.AnalyticsBundles;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.helpers.ItemTouchCallback;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.listeners.RecyclerItemClickListener;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.loader.ImageLoader;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.tags.DimensionUtils;

/**
 * Implements the adapter's three listener interfaces so the adapter can call back into this
 * fragment directly.
 */
public class FavouritesFragment extends Fragment implements FavouritesAdapter.DragListener, FavouritesAdapter.EmptyListener, FavouritesAdapter.DataChangeListener {

    RecyclerView recyclerView;
    ImageLoader imageLoader;
    FavouritesAdapter adapter;
    LinearLayoutManager layoutManager;
    ItemTouchHelper itemTouchHelper;
    /**
     * The host activity, set in onAttach; it stays null if the host does not implement
     * ActionListener.
     */
    ActionListener listener;
    LinearLayout emptyContainer;
    FloatingActionButton playAllFab;
    View bottomMargin;
    ImageView backButton;
    ImageView addToQueueButton;
    RelativeLayout actionContainer;
    ActivityHelper activityHelper;
    private FirebaseAnalytics analytics;
    private InterstitialAd interstitialAd;
    @Override
    public void onListEmpty() {
        // Called by the adapter after the last entry is swiped away; the button is hidden with
        // GONE here and the list view's visibility is left as it is.
        emptyContainer.setVisibility(View.VISIBLE);
        playAllFab.setVisibility(View.GONE);
    }

    /**
     * Interface to enable communication with
     * {@link HomeActivity}
     */
    public interface ActionListener {
        public void playAll();
        public void addToQueue();
        public void playItem(int position);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // The cast throws ClassCastException when the host does not implement ActionListener;
            // the exception is only printed, so listener and imageLoader both stay unset.
            listener = (ActionListener)context;
            imageLoader = new ImageLoader(context);
        }catch(ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backButton = view.findViewById(R.id.fav_back_btn);
        actionContainer = view.findViewById(R.id.fav_action_container);
        bottomMargin = view.findViewById(R.id.bottom_margin_layout);
        addToQueueButton = view.findViewById(R.id.add_fav_to_queue_icon);
        recyclerView = view.findViewById(R.id.favouriteRecycler);
        // The header takes the activity-wide theme colour, read once each time the view is built.
        actionContainer.setBackgroundColor(HomeActivity.themeColor);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        activityHelper = new ActivityHelper(getActivity());
        analytics = FirebaseAnalytics.getInstance(getActivity());
        try {
            // Analytics calls are wrapped so that any failure only prints its stack trace and view
            // setup continues.
            final Bundle bundle = AnalyticsBundles.create("4", "FAVORITES", "FAVORITES_ACTIVITY");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            analytics.setAnalyticsCollectionEnabled(true);
        }catch (Exception e) {
            e.printStackTrace();
        }
        addToQueueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addToQueue();
            }
        });

        // The bottom spacer is 0 while the player is hidden and 65dp otherwise; dpToPx converts
        // the dp value to pixels for the current context.
        if(HomeActivity.isPlayerHidden) {
            bottomMargin.getLayoutParams().height = 0;

        }
        else
            bottomMargin.getLayoutParams().height = DimensionUtils.dpToPx(65, getContext());

        // These two views must be found before the adapter exists, because the adapter's
        // onListEmpty callback uses them.
        emptyContainer = view.findViewById(R.id.noFavouriteContent);
        playAllFab = view.findViewById(R.id.fav_play_all_fab);

        // An empty favourites list hides the list and the button and shows the placeholder; a
        // non-empty list does the reverse.
        if(HomeActivity.favourites.getEntries().size() == 0) {
            recyclerView.setVisibility(View.INVISIBLE);
            playAllFab.setVisibility(View.INVISIBLE);
            emptyContainer.setVisibility(View.VISIBLE);
        }
        else {
            recyclerView.setVisibility(View.VISIBLE);
            playAllFab.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.INVISIBLE);
        }

        // The adapter is given the list returned by favourites.getEntries(), so its moves and swipes
        // act on that list.
        adapter = new FavouritesAdapter(HomeActivity.favourites.getEntries(), this, getContext());

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView) {
            @Override
            public boolean onItemClick(RecyclerView parent, View view, final int position, long id) {
                // A row tap passes its adapter position to the activity; long presses below are
                // consumed and do nothing.
                listener.playItem(position);
                return true;
            }

            @Override
            public boolean onItemLongClick(RecyclerView parent, View view, final int position, long id) {
                return true;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        if(HomeActivity.favourites.getEntries().size() == 0) {
            playAllFab.setVisibility(View.INVISIBLE);
        }
        else {
            playAllFab.setVisibility(View.VISIBLE);
        }
        playAllFab.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));
        playAllFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing on an empty list, so the queue is never cleared without something
                // to play.
                if(HomeActivity.favourites.getEntries().size() > 0) {
                    // The queue is emptied and refilled with the same SongEntry objects in
                    // favourites order, so both lists share entries; playback then starts from
                    // index 0.
                    HomeActivity.queue.getEntries().clear();
                    for(int i = 0; i< HomeActivity.favourites.getEntries().size(); i++) {
                        HomeActivity.queue.getEntries().add(HomeActivity.favourites.getEntries().get(i));
                    }
                    HomeActivity.queueCurrentIndex = 0;
                    listener.playAll();
                }
            }
        });

        // The callback is built on the adapter, which implements ItemTouchAdapter, so drag and
        // swipe gestures reach onItemMove and onItemDismiss.
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(adapter);
        // The helper must be attached before onStartDrag is called, since that method calls
        // startDrag on it.
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favourites, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns to the top each time the fragment resumes; layoutManager is already set because
        // onViewCreated runs before onResume.
        layoutManager.scrollToPositionWithOffset(0, 0);

        // After 500 ms the button scales to full size over 300 ms with an overshoot; the Handler
        // is created in onResume, on the main thread, so the runnable runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playAllFab.animate().scaleX(1).scaleY(1).setDuration(300).setInterpolator(new OvershootInterpolator());
            }
        }, 500);
    }

    /**
     * Left empty: the adapter has already notified the RecyclerView of the move or removal before
     * calling this.
     */
    @Override
    public void onDataChanged() {

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Lets a press on a row's drag handle start a drag straight away through the helper
        // attached in onViewCreated.
        itemTouchHelper.startDrag(viewHolder);
    }

    public void refreshList() {
        // Re-applies the empty or non-empty state from the current favourites size, then redraws
        // every row once an adapter has been created.
        if(HomeActivity.favourites.getEntries().size() == 0) {
            recyclerView.setVisibility(View.INVISIBLE);
            playAllFab.setVisibility(View.INVISIBLE);
            emptyContainer.setVisibility(View.VISIBLE);
        }
        else {
            recyclerView.setVisibility(View.VISIBLE);
            playAllFab.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.INVISIBLE);
        }
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    public interface EmptyStateListener {
        public void onEmpty();
    }


    public interface PositionListener {
        public void onItemSelected(int position);
    }
}
