/*
 * Shows a list of SongEntry items as cards in a RecyclerView, with each card drawn either from the
 * entry's Song or from its origin Album2. onCreateViewHolder inflates item_card_layout2 through
 * createMixedHolder, and onBindViewHolder hands each position to bindMixed, which picks the source
 * with entry.isSelected(). Song covers go through the ImageLoader built once in the constructor,
 * while album artwork is fetched by URL with Picasso.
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
import com.squareup.picasso.Picasso;

import java.util.List;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.loader.ImageLoader;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Album2;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Song;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.SongEntry;

public class MixedCardAdapter extends RecyclerView.Adapter{

    private List<SongEntry> items;
    Context context;
    ImageLoader imageLoader;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a MixedViewHolder.
        bindMixed((MixedViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMixedHolder(parent, viewType);
    }

    /**
     * The list is kept by reference, so later changes to it are read on the next bind, but
     * RecyclerView still needs a notify call before it redraws.
     */
    public MixedCardAdapter(List<SongEntry> items, Context context) {
        this.items = items;
        this.context = context;
        this.imageLoader = new ImageLoader(context);
    }

    /**
     * Looks up the cover, title, artist and bottom layout views once per inflated card, so binding
     * does no lookups.
     */
    public class MixedViewHolder extends RecyclerView.ViewHolder{
        ImageView coverImage;
        TextView titleText;
        TextView artistText;
        RelativeLayout bottomHolder;

        public MixedViewHolder(View view){
            super(view);
            coverImage = view.findViewById(R.id.backImage);
            titleText = view.findViewById(R.id.card_title);
            artistText = view.findViewById(R.id.card_artist);
            bottomHolder = view.findViewById(R.id.bottomHolder);
        }
    }

    public MixedViewHolder createMixedHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_card_layout2, parent, false);
        return new MixedViewHolder(view);
    }

    public void bindMixed(MixedViewHolder holder, int position){
        SongEntry entry = items.get(position);
        // A selected entry shows its song's cover, title and artist, and any other entry shows its
        // origin album's artwork and name.
        if (entry.isSelected()){
        Song song = entry.getSong();
        imageLoader.load(song.getPath(), holder.coverImage);
        holder.titleText.setText(song.getTitle());
        holder.artistText.setText(song.getArtist());
        } else {
            Album2 album = entry.getOrigin();
            // Picasso shows ic_defaultmusic while the artwork loads and also if the load fails,
            // and it scales the image to 100x100 pixels.
            Picasso.with(context).load(album.getArtworkUrl()).resize(100, 100).placeholder(R.drawable.ic_defaultmusic).error(R.drawable.ic_defaultmusic).into(holder.coverImage);
            holder.titleText.setText(album.getName());
            // Holders are recycled, so without this a card that last showed a song entry would
            // keep that song's artist under the album name.
            holder.artistText.setText("");

        }

    }



    @Override
    public int getItemCount() {
        return items.size();
    }
}
