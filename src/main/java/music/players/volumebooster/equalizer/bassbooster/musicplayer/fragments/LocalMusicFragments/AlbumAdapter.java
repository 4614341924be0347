/*
 * Lists albums in a RecyclerView, one card per Playlist, showing its name, a song count and a
 * cover taken from its first song. The raw adapter callbacks hand off to createAlbumViewHolder and
 * bindAlbum, and an ImageLoader built along with the adapter loads the covers. The adapter keeps
 * the list it is given rather than a copy, so the owner changes that list and then calls
 * notifyDataSetChanged.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.LocalMusicFragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.loader.ImageLoader;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Playlist;

public class AlbumAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, and getItemCount and bindAlbum read it directly, so it must not be null.
     */
    List<Playlist> albums;
    Context context;
    ImageLoader imageLoader;

    /**
     * Looks up the card's views once, so binding only fills in fields it already holds.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        CircleImageView coverImage;
        TextView titleView;
        TextView artistView;
        LinearLayout bottomHolder;


        public AlbumViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.backImage);
            titleView = itemView.findViewById(R.id.card_title);
            artistView = itemView.findViewById(R.id.card_artist);
            bottomHolder = itemView.findViewById(R.id.bottomHolder);
        }
    }

    // raw adapter callbacks forward to the typed helpers below
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlbumViewHolder(parent, viewType);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds an AlbumViewHolder.
        bindAlbum((AlbumViewHolder) holder, position);
    }

    public AlbumAdapter(List<Playlist> albums, Context context) {
        this.albums = albums;
        this.context = context;
        // One loader per adapter, shared by every card it binds.
        imageLoader = new ImageLoader(context);
    }

    public int getItemCount() {
        return albums.size();
    }

    public AlbumViewHolder createAlbumViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_layout3, parent, false));
    }

    public void bindAlbum(AlbumViewHolder holder, int position) {
        Playlist thisItem = albums.get(position);
        holder.titleView.setText(thisItem.getName());
        // The label is plural only above one song: 3 gives "3 Songs", while 1 gives "1 Song" and 0
        // gives "0 Song".
        if (thisItem.getSongs().size() > 1) {
            holder.artistView.setText(thisItem.getSongs().size() + " Songs");
        } else {
            holder.artistView.setText(thisItem.getSongs().size() + " Song");
        }
        // The cover is loaded from the path of the album's first song; an album with no songs
        // shows the default cover.
        if (thisItem.getSongs().size() > 0) {
            imageLoader.load(thisItem.getSongs().get(0).getPath(), holder.coverImage);
        } else {
            holder.coverImage.setImageResource(R.drawable.ic_defaultmusic);
        }
    }
}
