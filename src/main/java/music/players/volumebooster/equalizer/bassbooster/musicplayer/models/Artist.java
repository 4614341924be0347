package music.players.volumebooster.equalizer.bassbooster.musicplayer.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named list of entries: an artist's songs, the queue, the favourites or the recently played.
 */
public class Artist implements Serializable {

    private String name;
    private List<SongEntry> entries = new ArrayList<>();

    public Artist(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<SongEntry> getEntries() {
        return entries;
    }
}
