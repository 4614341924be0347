package music.players.volumebooster.equalizer.bassbooster.musicplayer.models;

import java.io.Serializable;

/**
 * An entry of the queue, the favourites or the recents: a song when selected, else an Album2.
 */
public class SongEntry implements Serializable {

    private boolean selected;
    private Song song;
    private Album2 origin;

    public SongEntry(boolean selected, Song song, Album2 origin) {
        this.selected = selected;
        this.song = song;
        this.origin = origin;
    }

    public boolean isSelected() {
        return selected;
    }

    public Song getSong() {
        return song;
    }

    public Album2 getOrigin() {
        return origin;
    }
}
