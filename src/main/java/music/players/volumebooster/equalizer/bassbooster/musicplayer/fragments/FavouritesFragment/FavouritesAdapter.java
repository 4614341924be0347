/*
 * Shows a list of SongEntry items in a RecyclerView and applies drag-reorder and swipe-removal
 * gestures directly to that list. The FavouritesFragment passed to the constructor serves as all
 * three listeners. Drag starts are forwarded to it from each row's handle, and after a removal it
 * is told either that the list is now empty or that the data changed. Each row shows the song's
 * thumbnail, title and artist when the entry is flagged selected, and otherwise the artwork and
 * name of the album it came from.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.FavouritesFragment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.helpers.Highlightable;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.helpers.ItemTouchAdapter;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Album2;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Song;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.SongEntry;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.loader.ImageLoader;

/**
 * Binds SongEntry rows for the favourites screen. Reordering and swipe removal edit the list in
 * place, and each change is persisted with HomeActivity.SaveStateTask.
 */
public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.SongViewHolder> implements ItemTouchAdapter {

    private final DragListener dragListener;
    private EmptyListener emptyListener;
    private DataChangeListener dataListener;
    /**
     * Held by reference, not copied, so every move and removal below changes the caller's list;
     * the fragment passes the favourites entries.
     */
    private List<SongEntry> items;
    private Context context;
    private ImageLoader imageLoader;
    public FavouritesAdapter(List<SongEntry> items, FavouritesFragment favouritesFragment, Context context) {

        dragListener = favouritesFragment;
        emptyListener = favouritesFragment;
        dataListener = favouritesFragment;
        this.items = items;
        this.context = context;
        // One loader per adapter, used only for song thumbnails; album artwork is loaded through
        // Picasso instead.
        imageLoader = new ImageLoader(context);
    }

    @Override
    public FavouritesAdapter.SongViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new SongViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SongViewHolder holder, int position) {
        final SongEntry item = items.get(position);
        // isSelected() picks the row's source: the song itself when true, otherwise the album it
        // came from.
        if(item.isSelected()) {
            Song song = item.getSong();
            imageLoader.load(song.getPath(), holder.thumbnail);
            holder.title.setText(song.getTitle());
            holder.subtitle.setText(song.getArtist());
        }
        else {

            final Album2 album = item.getOrigin();
            // Artwork is scaled to 100x100 pixels, and the default music drawable is shown both
            // while loading and if the load fails.
            Picasso.with(context).load(album.getArtworkUrl()).resize(100,100).placeholder(R.drawable.ic_defaultmusic).error(R.drawable.ic_defaultmusic).into(holder.thumbnail);
            holder.title.setText(album.getName());

            // Cleared explicitly because holders are recycled; without this, an album row could
            // keep the artist text of a song previously bound to the same view.
            holder.subtitle.setText("");

        }
        // A new listener is set on every bind, so it always refers to the holder that was just
        // bound.
        holder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder);
                }
                // Returning false leaves the event unconsumed, so the touch still reaches other
                // handlers after the drag has started.
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Removing first and then inserting at toPosition leaves the entry at toPosition in the
        // resulting list; for [A, B, C] moving 0 to 2, removal gives [B, C] and insertion gives
        // [B, C, A].
        SongEntry prev = items.remove(fromPosition);
        items.add(toPosition, prev);
        notifyItemMoved(fromPosition, toPosition);
        dataListener.onDataChanged();
        new HomeActivity.SaveStateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onItemDismiss(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // Only one callback fires: onListEmpty when the last entry is swiped away, onDataChanged
        // otherwise.
        if (items.size() == 0) {
            emptyListener.onListEmpty();
        } else {
            dataListener.onDataChanged();
        }
        new HomeActivity.SaveStateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Row holder. onItemSelected() paints the row light grey and onItemClear() resets it to white.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder implements Highlightable {
        CircleImageView thumbnail;
        TextView title;
        TextView subtitle;
        View playingIndicator;

        ImageView dragHandle;

        public SongViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.url);
            playingIndicator = itemView.findViewById(R.id.currently_playing_indicator);
            dragHandle = itemView.findViewById(R.id.holderImage);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.parseColor("#c2c2c2"));
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.WHITE);
        }
    }

    public interface DragListener {
        public void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public interface EmptyListener {
        public void onListEmpty();
    }

    public interface DataChangeListener {
        public void onDataChanged();
    }
}
