/*
 * Shows the recently played entries in a RecyclerView, using a RecentsAdapter over HomeActivity's
 * static recentlyPlayed list, and attaches an ItemTouchHelper for drag and swipe. Tapping a row
 * plays the matching entry if the queue already holds one; otherwise it inserts the entry after
 * the current index and reports the change to the host through RecentsActions. A long press opens
 * a bottom sheet for that entry. The play-all button replaces the whole queue with the recents and
 * starts at a random index. Queue, current index, player-hidden flag and theme colour are static
 * fields on HomeActivity, read and written here and by the rest of the app.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.RecentsFragment;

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

import java.util.Random;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.ActivityHelper;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.AnalyticsBundles;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.custombottomsheets.CustomGeneralBottomSheetDialog;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.helpers.ItemTouchCallback;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.listeners.RecyclerItemClickListener;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.loader.ImageLoader;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Album2;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Song;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.SongEntry;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.tags.DimensionUtils;

public class RecentsFragment extends Fragment
        implements RecentsAdapter.DragStartListener,
        RecentsAdapter.DataChangeListener{

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    Context context;
    ImageLoader artworkLoader;
    private InterstitialAd interstitialAd;
    /**
     * This is set from the host in onAttach. If the host does not implement RecentsActions, the
     * cast fails, the exception is only printed, and listener stays null.
     */
    RecentsActions listener;
    public RecentsAdapter adapter;
    ItemTouchHelper touchHelper;
    LinearLayout emptyView;
    FloatingActionButton playAllButton;
    ImageView backButton;
    RelativeLayout actionContainer;
    ActivityHelper activityHelper;
    View bottomMargin;
    ImageView addToQueueButton;

    private FirebaseAnalytics analytics;

    /**
     * onQueueUpdated(isSong) follows a new queue insertion, onPlayAll comes from the queue icon,
     * and playAt takes an index into HomeActivity.queue.
     */
    public interface RecentsActions{
        public void onQueueUpdated(boolean isSong);
        public void onPlayAll();
        public void playAt(int pos);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The loader is created before the cast, so it exists even when the cast fails.
            this.artworkLoader = new ImageLoader(context);
            listener =(RecentsActions) context;
        }
        catch (ClassCastException e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recents, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activityHelper = new ActivityHelper(getActivity());

        analytics = FirebaseAnalytics.getInstance(getActivity());
        // Analytics is wrapped in try so that a logging failure cannot stop the rest of the view
        // setup.
        try {
            Bundle bundle = AnalyticsBundles.create("5", "RECENTS", "RECENTS_ACTIVITY");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            analytics.setAnalyticsCollectionEnabled(true);
        }catch (Exception e){
            e.printStackTrace();
        }

        backButton = view.findViewById(R.id.recents_back_btn);
        addToQueueButton = view.findViewById(R.id.add_recents_to_queue_icon);
        actionContainer = view.findViewById(R.id.recents_action_container);
        bottomMargin = view.findViewById(R.id.bottom_margin_layout);
        recyclerView = view.findViewById(R.id.view_recent_recycler);
        playAllButton = view.findViewById(R.id.play_all_fab_recent);
        emptyView = view.findViewById(R.id.no_recents_content);

        actionContainer.setBackgroundColor(HomeActivity.themeColor);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        addToQueueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlayAll();
            }
        });

        // The spacer is zero when the player is hidden and otherwise 65dp, converted to pixels for
        // the device's density.
        if(HomeActivity.isPlayerHidden)
            bottomMargin.getLayoutParams().height = 0;
        else
            bottomMargin.getLayoutParams().height = DimensionUtils.dpToPx(65,getContext());

        // The adapter gets the same list object as recentlyPlayed, so drags and swipes edit it in
        // place. getContext() must be a HomeActivity for the adapter's cast.
        adapter = new RecentsAdapter(HomeActivity.recentlyPlayed.getEntries(),this,getContext());
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView) {
            @Override
            public boolean onItemClick(RecyclerView parent, View view, int position, long id) {


                // The click position indexes recentlyPlayed directly, because that list is the
                // adapter's data.
                SongEntry recentEntry = HomeActivity.recentlyPlayed.getEntries().get(position);
                // Look for the clicked entry in the current queue
                int songInQueue = 0;
                int posInQueue = 0;
                for (int i=0; i<HomeActivity.queue.getEntries().size(); i++){
                    SongEntry queueEntry = HomeActivity.queue.getEntries().get(i);
                    if (queueEntry.isSelected() && recentEntry.isSelected()){
                        String queueTitle = queueEntry.getSong().getTitle();
                        String recentTitle = recentEntry.getSong().getTitle();
                        if (queueTitle.equals(recentTitle)){
                            songInQueue = 1;
                            posInQueue = i;
                            break;
                        }
                    }
                    else if (!queueEntry.isSelected() && !recentEntry.isSelected()){
                        String queueName = queueEntry.getOrigin().getName();
                        String recentName = recentEntry.getOrigin().getName();
                        if (queueName.equals(recentName)){
                            songInQueue = 1;
                            posInQueue = i;
                            break;
                        }
                    }
                }

                // Not queued yet: insert it after the current position and start it
                if (songInQueue == 0){
                    if (recentEntry.isSelected()){
                        Song song = recentEntry.getSong();
                        // Empty queue: the entry becomes index 0. Current entry last: append and
                        // advance. Otherwise a hidden player appends at the end and points the
                        // index there, while a shown player inserts right after the current entry.
                        // For example, with size 5 and index 2, the entry goes in at 3 and the
                        // index becomes 3.
                        if (HomeActivity.queue.getEntries().size() == 0){
                            HomeActivity.queueCurrentIndex = 0;
                            HomeActivity.queue.getEntries().add(new SongEntry(true, song, null));
                        }
                        else if (HomeActivity.queueCurrentIndex == HomeActivity.queue.getEntries().size()-1){
                            HomeActivity.queueCurrentIndex++;
                            HomeActivity.queue.getEntries().add(new SongEntry(true, song, null));
                        }
                        else {
                            if (HomeActivity.isPlayerHidden){
                                HomeActivity.isPlayerHidden = false;
                                HomeActivity.queueCurrentIndex = HomeActivity.queue.getEntries().size();
                                HomeActivity.queue.getEntries().add(new SongEntry(true, song, null));
                            }
                            else{
                                HomeActivity.queue.getEntries().add(++HomeActivity.queueCurrentIndex, new SongEntry(true, song, null));
                            }
                        }
                        // The selection is published to the static fields before the host is
                        // notified, so the host reads the new song and flags.
                        HomeActivity.selectedSong = song;
                        HomeActivity.isSongSelected = true;
                        HomeActivity.isRestored = false;
                        HomeActivity.isPlayerHidden = false;
                        listener.onQueueUpdated(true);
                    }
                    else {
                        // Mirrors the song branch, but queues the album origin and reports false
                        // to onQueueUpdated.
                        Album2 album = recentEntry.getOrigin();
                        if (HomeActivity.queue.getEntries().size() == 0){
                            HomeActivity.queueCurrentIndex = 0;
                            HomeActivity.queue.getEntries().add(new SongEntry(false, null, album));
                        }
                        else if (HomeActivity.queueCurrentIndex == HomeActivity.queue.getEntries().size()-1){
                            HomeActivity.queueCurrentIndex++;
                            HomeActivity.queue.getEntries().add(new SongEntry(false, null, album));
                        }
                        else {
                            if (HomeActivity.isPlayerHidden){
                                HomeActivity.isPlayerHidden = false;
                                HomeActivity.queueCurrentIndex = HomeActivity.queue.getEntries().size();
                                HomeActivity.queue.getEntries().add(new SongEntry(false, null, album));
                            }
                            else {
                                HomeActivity.queue.getEntries().add(++HomeActivity.queueCurrentIndex, new SongEntry(false, null, album));
                            }
                        }
                        HomeActivity.selectedOrigin = album;
                        HomeActivity.isSongSelected = false;
                        HomeActivity.isRestored = false;
                        HomeActivity.isPlayerHidden = false;
                        listener.onQueueUpdated(false);
                    }
                }
                else {
                    // Already queued: the queue is left unchanged and playback jumps to the found
                    // index.
                    listener.playAt(posInQueue);
                }

                return true;
            }

            @Override
            public boolean onItemLongClick(RecyclerView parent, View view, int position, long id) {


                // Guards against a touch that the RecyclerView cannot map to an adapter position.
                if(position != RecyclerView.NO_POSITION) {
                    SongEntry se = HomeActivity.recentlyPlayed.getEntries().get(position);


                    CustomGeneralBottomSheetDialog fragment = new CustomGeneralBottomSheetDialog();
                    fragment.setPosition(position);
                    fragment.setSongEntry(se);
                    fragment.setSource("Recents");
                    fragment.show(getActivity().getSupportFragmentManager(), "general_bottom_sheet_dialog");
                }

                return true;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

        });

        // The empty view and the play-all button are shown alternately, depending on whether any
        // recents exist.
        if(HomeActivity.recentlyPlayed != null && HomeActivity.recentlyPlayed.getEntries().size() > 0) {
            emptyView.setVisibility(LinearLayout.INVISIBLE);
            playAllButton.setVisibility(FloatingActionButton.VISIBLE);
        }else{
            emptyView.setVisibility(LinearLayout.VISIBLE);
            playAllButton.setVisibility(FloatingActionButton.INVISIBLE);
        }

        playAllButton.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(HomeActivity.recentlyPlayed.getEntries().size() > 0) {
                    // The old queue contents are discarded, and the same SongEntry objects from
                    // recents are added, not copies.
                    HomeActivity.queue.getEntries().clear();
                    for (int i = 0; i < HomeActivity.recentlyPlayed.getEntries().size(); i++) {
                        HomeActivity.queue.getEntries().add(HomeActivity.recentlyPlayed.getEntries().get(i));
                    }
                    // Start playback at a random position of the new queue
                    // The size is at least 1 here because of the check above, so nextInt gets a
                    // positive bound; the result is 0 to size-1.
                    listener.playAt(new Random().nextInt(HomeActivity.queue.getEntries().size()));
                }
            }
        });

        // The adapter implements ItemTouchAdapter and is handed to the callback that the helper
        // uses for this RecyclerView.
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Scroll back to the top of the list
        layoutManager.scrollToPositionWithOffset(0,0);

        // Posted on the main thread: after 500 ms the button scales to full size over 300 ms with
        // an overshoot.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playAllButton.animate().scaleX(1).scaleY(1).setDuration(300).setInterpolator(new OvershootInterpolator());
            }
        }, 500);
    }

    /**
     * Does nothing, so the adapter's drag-start callback has no effect here.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * Does nothing, so the empty view and play-all button keep their state after a dismissal until
     * the view is created again.
     */
    @Override
    public void onDataChanged() {

    }
}
