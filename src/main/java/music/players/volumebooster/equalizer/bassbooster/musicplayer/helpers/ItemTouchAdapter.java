/*
 * Receives drag moves and swipe dismissals, both given as adapter positions.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.helpers;

public interface ItemTouchAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
