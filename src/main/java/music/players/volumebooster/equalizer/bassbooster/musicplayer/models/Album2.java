package music.players.volumebooster.equalizer.bassbooster.musicplayer.models;

import java.io.Serializable;

/**
 * An entry that is not a local song: a name and an artwork URL.
 */
public class Album2 implements Serializable {

    private String name;
    private String artworkUrl;

    public Album2(String name, String artworkUrl) {
        this.name = name;
        this.artworkUrl = artworkUrl;
    }

    public String getName() {
        return name;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }
}
