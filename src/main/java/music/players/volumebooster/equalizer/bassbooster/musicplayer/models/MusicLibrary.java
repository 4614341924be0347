/*
 * Wraps one mutable list of Album groups; getFolders returns that list itself, so callers fill and
 * change it in place.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's songs grouped by folder.
 */
public class MusicLibrary implements Serializable {

    private List<Album> folders = new ArrayList<>();

    public List<Album> getFolders() {
        return folders;
    }
}
