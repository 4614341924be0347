/*
 * Lets the base sheet be given a song from the library directly.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.custombottomsheets;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Song;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.SongEntry;

/**
 * Sheet for a song of the library.
 */
public class CustomLocalBottomSheetDialog extends CustomGeneralBottomSheetDialog {

    /**
     * Wraps the song as a song entry, so the base sheet titles it by the song's title.
     */
    public void setSong(Song song) {
        setSongEntry(new SongEntry(true, song, null));
    }
}
