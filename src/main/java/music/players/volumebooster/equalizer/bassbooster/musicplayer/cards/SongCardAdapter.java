/*
 * Lists Song items as cards in a RecyclerView, using item_card_layout2 and the same view ids as
 * the mixed card adapter. onCreateViewHolder inflates the layout through createSongHolder, and
 * onBindViewHolder passes each position to bindSong. For each song, bindSong loads the cover
 * through the single ImageLoader made in the constructor and sets the title and artist text.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.cards;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import java.util.List;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.loader.ImageLoader;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Song;

public class SongCardAdapter extends RecyclerView.Adapter{

    private List<Song> items;
    private Context context;
    ImageLoader imageLoader;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createSongHolder is the only source of holders for this adapter.
        bindSong((SongViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createSongHolder(parent, viewType);
    }

    /**
     * The list is kept by reference, so changes to it need a notify call before the RecyclerView
     * shows them.
     */
    public SongCardAdapter(List<Song> list, Context context) {
        this.items = list;
        this.context = context;
        this.imageLoader = new ImageLoader(context);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder{
        ImageView coverImage;
        TextView titleText;
        TextView artistText;
        RelativeLayout bottomHolder;

        /**
         * Looks up the card's views once, so bindSong does no lookups.
         */
        public SongViewHolder(View view){
            super(view);
            coverImage = view.findViewById(R.id.backImage);
            titleText = view.findViewById(R.id.card_title);
            artistText = view.findViewById(R.id.card_artist);
            bottomHolder = view.findViewById(R.id.bottomHolder);

        }
    }

    public SongViewHolder createSongHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_card_layout2, parent, false);

        return new SongViewHolder(view);
    }

    public void bindSong(SongViewHolder holder, int position){
        Song song = items.get(position);
        // The song's file path is what the ImageLoader loads the cover from.
        imageLoader.load(song.getPath(), holder.coverImage);
        // Title and artist are set on every bind, so a recycled card keeps no text from its
        // previous song.
        holder.titleText.setText(song.getTitle());
        holder.artistText.setText(song.getArtist());

    }



    @Override
    public int getItemCount() {
        return items.size();
    }
}
