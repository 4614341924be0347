/*
 * Robolectric tests of the settings screen, opened from the home settings button. Picking a swatch
 * stores the colour in the static HomeActivity.themeColor, paints the header, the player bar and
 * the action container with it, closes the sheet and sets the status bar to darken of it; a new
 * start() still shows that colour. The link rows start view intents, and rate us tries a market
 * URI first, falling back to the store web page when the market intent cannot start.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.SettingsFragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.Host;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.MoreAppsLinks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends Host {

    private SettingsFragment screen;

    private void openSettings() {
        start();
        screen = open(R.id.home_settings_btn);
    }

    /**
     * Works only for views whose background is a ColorDrawable; any other background throws
     * ClassCastException.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void swatchAppliesAndKeepsTheThemeColour() {
        openSettings();
        screen.themeCard.performClick();
        assertEquals(View.VISIBLE, screen.bottomSheet.getVisibility());
        screen.themeCard.performClick();
        assertEquals(View.GONE, screen.bottomSheet.getVisibility());
        // The card toggles the sheet, so this third click leaves it open for the pick.
        screen.themeCard.performClick();

        // Builds swatch 1 directly from the adapter rather than from a laid-out grid cell.
        View swatch = screen.colorGrid.getAdapter().getView(1, null, screen.colorGrid);
        swatch.findViewById(R.id.img_colorselection_row).performClick();
        int red = Color.parseColor("#F44336");
        assertEquals(red, HomeActivity.themeColor);
        assertEquals(red, color(activity.themeHeader));
        assertEquals(red, color(activity.findViewById(R.id.player_bar)));
        assertEquals(red, color(screen.actionContainer));
        assertEquals(View.GONE, screen.bottomSheet.getVisibility());
        assertEquals(screen.darken(red), activity.getWindow().getStatusBarColor());

        start();
        assertEquals(red, HomeActivity.themeColor);
        assertEquals(red, color(activity.themeHeader));
    }

    @Test
    public void darkenTakesTwentyFiveFromEachChannelDownToZero() {
        openSettings();
        // Worked example: 63-25=38 and 81-25=56, while 16-25 clamps to 0; alpha 128 is dropped, so
        // the result is opaque.
        assertEquals(Color.rgb(38, 56, 0), screen.darken(Color.argb(128, 63, 81, 16)));
    }

    @Test
    public void linksOpenTheStoreOrTheWebWithoutOne() {
        openSettings();
        screen.moreAppsLayout.performClick();
        assertEquals(MoreAppsLinks.moreAppsUrl, shadowOf(activity).getNextStartedActivity().getDataString());
        screen.rateUsLayout.performClick();
        // With activity checking off, the market intent is recorded as started even though nothing
        // handles it.
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        String web = "https://play.google.com/store/apps/details?id=" + RuntimeEnvironment.getApplication().getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // Registering a browser for the web URL and turning on activity checking makes the
        // unhandled market intent fail, so the screen falls back to the web URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.rateUsLayout.performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
