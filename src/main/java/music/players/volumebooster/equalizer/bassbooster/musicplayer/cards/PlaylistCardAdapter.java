/*
 * Shows a list of Artist objects, used here as playlists, as cards in a RecyclerView, each with a
 * name and a song count. onCreateViewHolder inflates playlist_item_card_holder through
 * createPlaylistHolder, and onBindViewHolder passes each position to bindPlaylist, which reads the
 * name and the size of getEntries(). The constructor also builds an ImageLoader from the context.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.cards;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import java.util.List;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.loader.ImageLoader;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Artist;

public class PlaylistCardAdapter extends RecyclerView.Adapter {

    List<Artist> playlists;
    Context context;
    ImageLoader imageLoader;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createPlaylistHolder is the only source of holders for this
        // adapter.
        bindPlaylist((PlaylistViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPlaylistHolder(parent, viewType);
    }

    /**
     * The list is stored by reference, so a changed list needs a notify call before the
     * RecyclerView redraws.
     */
    public PlaylistCardAdapter(List<Artist> playlists, Context context) {
        this.playlists = playlists;
        this.context = context;
        imageLoader = new ImageLoader(context);
    }

    /**
     * Finds the title, count and bottom layout views once per inflated card.
     */
    public class PlaylistViewHolder extends RecyclerView.ViewHolder{
        TextView titleText;
        TextView countText;
        RelativeLayout bottomHolder;

        public PlaylistViewHolder(View view){
            super(view);
            titleText = view.findViewById(R.id.playlist_card_title);
            countText = view.findViewById(R.id.playlist_num_songs);
            bottomHolder = view.findViewById(R.id.playlist_bottomHolder);
        }
    }

    public PlaylistViewHolder createPlaylistHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.playlist_item_card_holder, parent, false);
        return new PlaylistViewHolder(view);
    }

    public void bindPlaylist(PlaylistViewHolder holder, int position){
        Artist playlist = playlists.get(position);
        holder.titleText.setText(playlist.getName());
        // The plural is used only above one entry: 3 entries give "3 Songs", 1 gives "1 Song", and
        // 0 gives "0 Song".
        if (playlist.getEntries().size() > 1)
        holder.countText.setText(String.valueOf(playlist.getEntries().size()) + " Songs");
        else
            holder.countText.setText(String.valueOf(playlist.getEntries().size()) + " Song");


    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }
}
