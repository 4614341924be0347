/*
 * Shows the music library's folders as a vertical list, with a back button, a theme-coloured
 * header and an empty-state text. The host context is expected to implement
 * OnFolderSelectedListener; tapping a row passes its position to that listener. onAttach sets up
 * the listener and an ImageLoader. onViewCreated finds the views, logs an analytics event, sizes
 * the bottom spacer and builds a FolderAdapter from HomeActivity.musicLibrary.getFolders().
 * onResume scrolls back to the top. Colour, player visibility and folder data all come from static
 * HomeActivity fields, read when the view is created.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.AllFoldersFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.ActivityHelper;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.AnalyticsBundles;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.listeners.RecyclerItemClickListener;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.loader.ImageLoader;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.tags.DimensionUtils;

public class FolderFragment extends Fragment {

    /**
     * Set in onAttach. It stays null when the host does not implement the interface, because the
     * failed cast is only printed.
     */
    OnFolderSelectedListener listener;

    ImageView backButton;
    TextView titleText;
    RecyclerView recyclerView;
    TextView emptyText;
    FolderAdapter adapter;
    LinearLayoutManager layoutManager;

    RelativeLayout actionContainer;

    View bottomMarginLayout;

    ImageLoader imageLoader;

    ActivityHelper activityHelper;

    private FirebaseAnalytics analytics;

    public FolderFragment() {
        // Required empty public constructor
    }


    public interface OnFolderSelectedListener {
        /**
         * Receives the adapter position of the tapped folder row.
         */
        void onFolderSelected(int position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The loader is created before the cast, so it exists even when the cast fails.
            imageLoader = new ImageLoader(context);
            // The "folder" source applies only to this fragment's loader; FolderAdapter builds its
            // own ImageLoader without setting it.
            imageLoader.source = "folder";
            listener = (OnFolderSelectedListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_folder, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activityHelper = new ActivityHelper(getActivity());
        backButton = view.findViewById(R.id.all_folder_back_btn);
        emptyText = view.findViewById(R.id.txt_nofound_folder_fragment);
        actionContainer = view.findViewById(R.id.all_folder_action_container);
        titleText = view.findViewById(R.id.all_folder_fragment_title);
        bottomMarginLayout = view.findViewById(R.id.bottom_margin_layout);
        recyclerView = view.findViewById(R.id.all_folders_recycler);
        // The header takes the theme colour current at view creation; later theme changes are not
        // applied here.
        actionContainer.setBackgroundColor(HomeActivity.themeColor);
        analytics = FirebaseAnalytics.getInstance(getActivity());

        /** Sending Firebase Analytics **/
        try {
            // Any exception while building or logging the event is printed and ignored, so the
            // rest of the view setup still runs. Analytics collection is switched on each time the
            // view is created.
            Bundle params = AnalyticsBundles.create("3",
                    "FOLDERS", "FOLDERS_ACTIVITY");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            analytics.setAnalyticsCollectionEnabled(true);
        }catch (Exception e){
            e.printStackTrace();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is handed to the activity, which decides what screen to return to.
                getActivity().onBackPressed();
            }
        });

        // The bottom spacer is 0 or 65dp depending on HomeActivity.isPlayerHidden, read when the
        // view is created.
        if (HomeActivity.isPlayerHidden) {
            bottomMarginLayout.getLayoutParams().height = 0;
        } else {
            // The layout params are changed before the first layout pass, so the new height takes
            // effect without a separate layout request.
            bottomMarginLayout.getLayoutParams().height = DimensionUtils.dpToPx(65, getContext());
        }

        // The adapter holds the folder list by reference; getFolders is called again below for the
        // empty check.
        adapter = new FolderAdapter(HomeActivity.musicLibrary.getFolders(), getContext());
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Visibility is chosen once, here. If the folder list changes later, this fragment does
        // not switch between the list and the empty text.
        if (HomeActivity.musicLibrary.getFolders().size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView) {
            @Override
            public boolean onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                // The row position goes straight to the host, which is expected to map it back to
                // the same folder list.
                listener.onFolderSelected(position);
                return true;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public boolean onItemLongClick(RecyclerView view, View child, int position, long id) {
                // Long presses are consumed with no other action.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume jumps back to the first row at zero offset, so scroll position is not kept
        // between visits.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }
}
