/*
 * A named, serializable group of Song objects: the name is fixed at construction, and getSongs
 * returns the backing list itself, so callers add songs to it directly. Album reuses this
 * unchanged.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An album of the device's songs.
 */
public class Playlist implements Serializable {

    private String name;
    private List<Song> songs = new ArrayList<>();

    public Playlist(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Song> getSongs() {
        return songs;
    }
}
