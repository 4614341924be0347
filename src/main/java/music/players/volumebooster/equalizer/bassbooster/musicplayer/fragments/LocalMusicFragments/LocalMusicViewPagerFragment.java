/*
 * Hosts the local library as three swipeable tabs under a themed header with back and search
 * controls. onAttach builds the TabPagerAdapter with the Songs, Albums and Artists fragments.
 * onViewCreated, which runs later, binds that adapter to the ViewPager and TabLayout. Every search
 * edit is passed to HomeActivity.filterLocalMusic, and getFragment lets other code reach the tab
 * fragments by position.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.LocalMusicFragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.AnalyticsBundles;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.tags.DimensionUtils;

public class LocalMusicViewPagerFragment extends Fragment {
    ViewPager viewPager;
    TabPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    RelativeLayout headerWrapper;
    ImageView backButton;
    /**
     * Static, so it is shared across instances and reachable without one; each onViewCreated sets
     * it to the newest instance's view.
     */
    public static View bottomMarginLayout;
    public ImageView searchIcon;
    public TextView titleView;
    public EditText searchBox;
    /**
     * Tracks whether the search box is open; the search icon flips it on each tap.
     */
    public boolean searchOpen = false;

    private FirebaseAnalytics analytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_full_local_music, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((HomeActivity) getActivity()).filterLocalMusic("");
        // Reset with each new view so that the first icon tap opens the search, right after the
        // filter has been given the empty query.
        searchOpen = false;
        bottomMarginLayout = view.findViewById(R.id.bottom_margin_layout_library);

        // With the player hidden, the spacer is GONE and has zero height; otherwise it is visible
        // at 65 dp, converted to pixels for this screen's density.
        if (HomeActivity.isPlayerHidden) {
            bottomMarginLayout.setVisibility(View.GONE);
            bottomMarginLayout.getLayoutParams().height = 0;
        } else {
            bottomMarginLayout.setVisibility(View.VISIBLE);
            bottomMarginLayout.getLayoutParams().height = DimensionUtils.dpToPx(65, getContext());
        }

        analytics = FirebaseAnalytics.getInstance(getActivity());

        try {
            // Logs the library screen's SELECT_CONTENT event once per view creation; errors are
            // caught so setup continues.
            Bundle params = AnalyticsBundles.create("2", "MUSIC_LIBRARY", "MUSIC_LIBRARY_ACTIVITY");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            analytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        backButton = view.findViewById(R.id.local_fragment_back_btn);
        headerWrapper = view.findViewById(R.id.local_header_wrapper);

        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);
        titleView = view.findViewById(R.id.local_fragment_title);
        searchIcon = view.findViewById(R.id.local_fragment_search_icon);

        headerWrapper.setBackgroundColor(HomeActivity.themeColor);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Back is handed to the activity, so it behaves like the system back key.
                LocalMusicViewPagerFragment.this.getActivity().onBackPressed();
            }
        });


        searchBox = view.findViewById(R.id.local_fragment_search_box);
        searchBox.addTextChangedListener(new TextWatcher() {
            // Runs on every edit, so the filter follows each keystroke, including the clearing
            // done when the search is closed.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((HomeActivity) LocalMusicViewPagerFragment.this.getActivity()).filterLocalMusic(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing clears the box first; setText fires the watcher above, so
                // filterLocalMusic is called with the empty text before the box hides. Then the
                // keyboard is hidden and the title comes back.
                if (searchOpen) {
                    searchBox.setText("");
                    searchBox.setVisibility(View.INVISIBLE);
                    ((InputMethodManager) LocalMusicViewPagerFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
                    searchIcon.setImageResource(R.drawable.ic_search_action);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    // Opening shows and focuses the box, forces the soft keyboard up, swaps in the
                    // close icon and hides the title.
                    searchBox.setVisibility(View.VISIBLE);
                    searchBox.requestFocus();
                    ((InputMethodManager) LocalMusicViewPagerFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    searchIcon.setImageResource(R.drawable.ic_close_action);
                    titleView.setVisibility(View.INVISIBLE);
                }
                // Flipped after either branch, so the next tap takes the other one.
                searchOpen = !searchOpen;
            }
        });

        tabLayout.setBackgroundColor(HomeActivity.themeColor);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);

        // pagerAdapter comes from onAttach, which the fragment lifecycle runs before
        // onViewCreated, so it is already set here.
        viewPager.setAdapter(pagerAdapter);

        // Tab labels come from getPageTitle, and the tabs follow the pager's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Fragments and titles are parallel lists; addFragment is the only one that adds, so index i in
     * both always belongs to the same tab.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Not final because instantiateItem replaces entries in place; set works because
         * addFragment has already sized the list.
         */
        private List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragment; FragmentPagerAdapter calls this only when its manager
            // has no fragment for that page yet.
            return fragments.get(position);
        }

        // A rebuilt screen gets back the tab fragments its manager restored; they replace the
        // new ones, so getFragment returns the shown tabs.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Three pages once onAttach has added them.
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Tab order is fixed here: 0 Songs, 1 Albums, 2 Artists, and getFragment(pos) uses these
        // positions. Each attach builds new child fragments, which restored ones replace.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

        LocalMusicFragment localMusicFragment = new LocalMusicFragment();
        AlbumFragment albumFragment = new AlbumFragment();
        ArtistFragment artistFragment = new ArtistFragment();

        pagerAdapter.addFragment(localMusicFragment, "Songs");
        pagerAdapter.addFragment(albumFragment, "Albums");
        pagerAdapter.addFragment(artistFragment, "Artists");
    }

    public Fragment getFragment(int pos) {
        // Returns the stored tab for pos 0, 1 or 2, which after instantiateItem is the one on
        // screen. It returns null before the first onAttach, and any other pos throws from the
        // list.
        if (pagerAdapter != null) {
            return pagerAdapter.getItem(pos);
        }
        return null;
    }
}
