package music.players.volumebooster.equalizer.bassbooster.musicplayer.interfaces;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.PlayerFragment.PlayerFragment;

/**
 * Gives access to the current PlayerFragment.
 */
public interface PlayerFragmentHolder {
    /**
     * Returns the PlayerFragment currently held by the implementer.
     */
    PlayerFragment getPlayerFragment();
}
