/*
 * Holds a song's title, artist and file path, all fixed at construction and only read through
 * getters; being Serializable, it can be written out along with the lists that hold it.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.models;

import java.io.Serializable;

/**
 * A song file of the device's media store.
 */
public class Song implements Serializable {

    private String title;
    private String artist;
    private String path;

    public Song(String title, String artist, String path) {
        this.title = title;
        this.artist = artist;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getPath() {
        return path;
    }
}
