package music.players.volumebooster.equalizer.bassbooster.musicplayer.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the device holding songs.
 */
public class Album implements Serializable {

    private String name;
    private List<Song> songs = new ArrayList<>();

    public Album(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Song> getSongs() {
        return songs;
    }
}
