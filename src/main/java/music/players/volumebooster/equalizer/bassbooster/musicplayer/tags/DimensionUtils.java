/*
 * Converts dp to pixels by scaling with the display density and rounding; for example, 3 dp at
 * density 1.5 gives 5.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.tags;

import android.content.Context;

public class DimensionUtils {

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
