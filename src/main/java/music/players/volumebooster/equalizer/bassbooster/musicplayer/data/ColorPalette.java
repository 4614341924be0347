package music.players.volumebooster.equalizer.bassbooster.musicplayer.data;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The theme colours offered in Settings; the first is the default.
 */
public class ColorPalette {

    public static ArrayList<String> getColors() {
        return new ArrayList<>(Arrays.asList("#3F51B5", "#F44336", "#E91E63", "#9C27B0", "#673AB7",
                "#2196F3", "#009688", "#4CAF50", "#FF9800", "#795548", "#607D8B", "#212121"));
    }
}
