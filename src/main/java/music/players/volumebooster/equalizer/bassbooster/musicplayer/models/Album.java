package music.players.volumebooster.equalizer.bassbooster.musicplayer.models;

/**
 * A folder of the device holding songs.
 */
public class Album extends Playlist {

    public Album(String name) {
        super(name);
    }
}
