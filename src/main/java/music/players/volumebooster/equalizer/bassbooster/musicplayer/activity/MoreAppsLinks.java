package music.players.volumebooster.equalizer.bassbooster.musicplayer.activity;

/**
 * Store links opened from Settings.
 */
public class MoreAppsLinks {

    // The store's search for the maker's apps, by their package prefix.
    public static String moreAppsUrl = "market://search?q=com.mp3player.music.player&c=apps";
}
