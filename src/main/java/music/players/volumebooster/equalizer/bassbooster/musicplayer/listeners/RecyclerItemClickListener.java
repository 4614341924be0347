/*
 * Feeds every touch on the list to a GestureDetector without claiming it. When a tap or long press
 * lands on a row, it passes the row, its adapter position and its item id to the abstract
 * handlers.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's rows into onItemClick and onItemLongClick with
 * the row's adapter position and item id.
 */
public abstract class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(final RecyclerView recyclerView) {
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A touch between rows finds no child and is ignored.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // The position can be RecyclerView.NO_POSITION while the row's adapter
                    // position is not yet known.
                    onItemClick(recyclerView, child, recyclerView.getChildAdapterPosition(child), recyclerView.getChildItemId(child));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    onItemLongClick(recyclerView, child, recyclerView.getChildAdapterPosition(child), recyclerView.getChildItemId(child));
                }
            }
        });
    }

    public abstract boolean onItemClick(RecyclerView parent, View view, int position, long id);

    public abstract boolean onItemLongClick(RecyclerView parent, View view, int position, long id);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false leaves scrolling and the rows' own clicks to the RecyclerView, and it
        // means onTouchEvent below is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }
}
