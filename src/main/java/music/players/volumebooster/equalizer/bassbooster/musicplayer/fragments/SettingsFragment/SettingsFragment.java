/*
 * Settings screen shown inside HomeActivity, with a theme-color picker in a bottom sheet and links
 * to more apps and the store listing. onAttach keeps the host as both HomeActivity and
 * ThemeListener. onViewCreated then logs an analytics event, binds the views and fills the grid
 * with ColorAdapter. Tapping a swatch runs applyThemeColor, which saves the color, recolors the
 * activity's views and status bar, and notifies the listener. onClick routes the remaining taps by
 * view id. onAttach must run before onViewCreated, because the view setup reads
 * activity.themeColor.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.SettingsFragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import java.util.ArrayList;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.ActivityHelper;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.AnalyticsBundles;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.MoreAppsLinks;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.PrefsHelper;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.data.ColorPalette;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.tags.DimensionUtils;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    GridView colorGrid;
    HomeActivity activity;
    Animation fadeIn, fadeOut;

    LinearLayout bottomSheet;
    ImageView closeButton;
    RelativeLayout themeCard, actionContainer;
    ImageView backButton;
    ThemeListener themeListener;
    ImageView themeColorImg;
    private FirebaseAnalytics analytics;

    RelativeLayout moreAppsLayout, rateUsLayout;
    ActivityHelper activityHelper;
    View bottomMarginLayout;

    /**
     * Implemented by the host activity; applyThemeColor calls onThemeChanged after the views are
     * recolored.
     */
    public interface ThemeListener {
        void onThemeChanged();

        void onColorChanged(int color);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a HomeActivity; this cast has no catch, so any other host throws
        // ClassCastException at attach time.
        activity = (HomeActivity)context;

        // If the host doesn't implement ThemeListener, the stack trace is printed and
        // themeListener stays null.
        try {
            themeListener = (ThemeListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activityHelper = new ActivityHelper(getActivity());

        analytics = FirebaseAnalytics.getInstance(getActivity());

        // Logs a SELECT_CONTENT event built by AnalyticsBundles, then enables collection; any
        // exception is printed so view setup still completes.
        try {
            Bundle params = AnalyticsBundles.create(
                    "11",
                    "SETTINGS",
                    "SETTINGS_ACTIVITY");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            analytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
        fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);

        colorGrid = view.findViewById(R.id.gridview_cp);
        bottomSheet = view.findViewById(R.id.layout_bottomsheet_colorpicker);
        backButton = view.findViewById(R.id.settings_back_btn);
        closeButton = view.findViewById(R.id.btn_close_cp);
        bottomMarginLayout = view.findViewById(R.id.bottom_margin_layout);

        themeCard = view.findViewById(R.id.theme_card);
        themeColorImg = view.findViewById(R.id.theme_color_img);
        actionContainer = view.findViewById(R.id.settings_action_container);

        moreAppsLayout = view.findViewById(R.id.layout_moreapps_st);
        rateUsLayout = view.findViewById(R.id.layout_rateus_st);

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        themeCard.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);

        // The adapter is set only for a non-empty palette; with no colors the grid has no adapter
        // and shows nothing.
        if(ColorPalette.getColors().size() != 0) {
            colorGrid.setAdapter(new ColorAdapter(getActivity(), ColorPalette.getColors()));
        }

        // The view has not been laid out yet here, so changing the height on the existing layout
        // params takes effect at the first layout. The spacer is 0 when the player is hidden, else
        // 65 dp converted to pixels.
        if (HomeActivity.isPlayerHidden == true) {
            bottomMarginLayout.getLayoutParams().height = 0;
        } else {
            bottomMarginLayout.getLayoutParams().height = DimensionUtils.dpToPx(65,getContext());
        }

        // Both views start in the activity's current theme color, so the card shows the active
        // choice before any pick.
        themeColorImg.setBackgroundColor(activity.themeColor);
        actionContainer.setBackgroundColor(activity.themeColor);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            // Toggles the picker: GONE becomes VISIBLE; VISIBLE or INVISIBLE becomes GONE.
            case R.id.theme_card:
                if (bottomSheet.getVisibility() == View.GONE) {
                    bottomSheet.setVisibility(View.VISIBLE);
                } else {
                    bottomSheet.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_close_cp:
                bottomSheet.setVisibility(View.GONE);
                break;
            case R.id.settings_back_btn:
                // Delegates to the activity's back handling, then hides the sheet so it is closed
                // if this fragment's view is shown again.
                getActivity().onBackPressed();
                bottomSheet.setVisibility(View.GONE);
                break;

            case R.id.layout_moreapps_st:
                // Both link rows open only when canOpenLink allows it; here any failure to start
                // the browser is printed and ignored.
                if (activityHelper.canOpenLink()){
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(MoreAppsLinks.moreAppsUrl));
                    startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.layout_rateus_st:
                if (activityHelper.canOpenLink()) {
                    Intent i;
                    try {
                        i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer"));
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer"));
                        startActivity(i);
                    }
                }
                break;
        }
    }

    /**
     * Grid adapter over hex color strings such as "#3F51B5"; each cell's id is simply its
     * position.
     */
    public class ColorAdapter extends BaseAdapter {

        private ArrayList<String> colors;
        private LayoutInflater inflater;

        public ColorAdapter(Context context, ArrayList<String> colorList) {
            colors = colorList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return colors.size();
        }

        @Override
        public Object getItem(int position) {
            return colors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused and only fresh ones are inflated. The tint and click
            // listener are set again on every bind, so a reused row reflects its current position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_grid_color, null);
            }

            ImageView colorSwatch = convertView.findViewById(R.id.img_colorselection_row);
            colorSwatch.setImageResource(R.drawable.img_color);
            // MULTIPLY scales each channel of the drawable by the color, so white pixels become
            // exactly that color. Color.parseColor throws IllegalArgumentException for a string it
            // can't parse, and this method doesn't catch it.
            colorSwatch.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(position)),
                    PorterDuff.Mode.MULTIPLY));

            colorSwatch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    applyThemeColor(colors.get(position));
                }
            });
            return convertView;
        }
    }

    // Darker shade of the given color, used for the status bar
    public int darken(int col) {
        // Each channel drops by 25 and is clamped at 0; Color.rgb returns an opaque color, so any
        // alpha is discarded. Example: (63, 81, 181) becomes (38, 56, 156), and a red of 10
        // becomes 0.
        int red = Color.red(col) - 25;
        red = Math.max(red, 0);
        int green = Color.green(col) - 25;
        green = Math.max(green, 0);
        int blue = Color.blue(col) - 25;
        blue = Math.max(blue, 0);
        return Color.rgb(red, green, blue);

    }

    private void applyThemeColor(String colorCode) {
        try {
            // Parsing comes first, so a bad string fails before anything is saved or recolored.
            // Later steps share this one try, so a failure part way leaves the earlier steps
            // applied.
            int color = Color.parseColor(colorCode);
            // Stored under "pref_theme_color" through PrefsHelper.
            PrefsHelper.saveInt("pref_theme_color", color, getActivity());

            HomeActivity.themeUpdater.applyColor(color);

            // Updates the activity's field too, so later reads of themeColor, such as the next
            // onViewCreated, see the new color.
            activity.themeColor = color;
            themeColorImg.setBackgroundColor(color);
            actionContainer.setBackgroundColor(color);
            activity.themeHeader.setBackgroundColor(color);

            // SRC_ATOP paints the color over the icon's opaque pixels and keeps its transparent
            // areas, so each nav icon keeps its shape in the new color.
            activity.navIcon1.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            activity.navIcon2.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            activity.navIcon3.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            activity.navIcon4.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

            // A null listener throws here; the catch below logs it, and the status bar update and
            // sheet hiding are then skipped.
            themeListener.onThemeChanged();

            // Window.setStatusBarColor exists only from API 21. The translucent flag is cleared
            // and system-bar background drawing enabled so the color is drawn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = ((Activity) getContext()).getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(darken(color));
            }
            bottomSheet.setVisibility(View.GONE);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
