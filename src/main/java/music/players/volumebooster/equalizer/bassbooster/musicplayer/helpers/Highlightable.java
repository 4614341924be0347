/*
 * Callbacks a view holder implements so it can be highlighted while dragged or swiped, and cleared
 * afterwards.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.helpers;

public interface Highlightable {

    void onItemSelected();
    
    void onItemClear();
}
