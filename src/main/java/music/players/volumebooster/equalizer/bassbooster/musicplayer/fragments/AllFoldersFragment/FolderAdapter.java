/*
 * Binds folder Album objects into playlist_custom_row rows of a RecyclerView. Each row shows the
 * album name, up to three song titles and one art image. When the album has three or more songs,
 * the row also shows a "more" line. One ImageLoader is created per adapter and shared by all rows.
 * Each holder finds its views once and tints the row icon with HomeActivity.themeColor.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.AllFoldersFragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import java.util.List;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.loader.ImageLoader;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Album;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Song;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.PlaylistViewHolder> {

    /**
     * The list is kept by reference; getItemCount reads its current size on every call.
     */
    List<Album> albums;
    ImageLoader imageLoader;
    Context context;

    public FolderAdapter(List<Album> albums, Context context) {
        this.albums = albums;
        this.context = context;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.playlist_custom_row, parent, false);
        return new PlaylistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        Album album = albums.get(position);
        // Each album must return a non-null song list, since its size is read right away.
        List<Song> songs = album.getSongs();

        holder.albumName.setText(album.getName());

        // At exactly three songs the "more" line is still shown; only the first three titles are
        // ever displayed.
        if (songs.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                // Every load targets the same albumArt view, so the last request in the loop is
                // for the third song. With five songs, paths 0, 1 and 2 are requested, and 2 is
                // requested last.
                imageLoader.load(songs.get(i).getPath(), holder.albumArt);
                holder.songNames[i].setText(songs.get(i).getTitle());
            }
            holder.moreText.setVisibility(View.VISIBLE);
        } else {
            // The first songs.size() name slots are filled; the rest, and the "more" line, are
            // cleared from a recycled row.
            for (int i = 0, size = songs.size(); i < size ; i++) {
                // With zero songs no image load is made for this row.
                imageLoader.load(songs.get(i).getPath(), holder.albumArt);
                holder.songNames[i].setText(songs.get(i).getTitle());
            }
            for (int i = songs.size(); i < 3; i++) {
                holder.songNames[i].setText("");
            }
            holder.moreText.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        ImageView albumArt;
        TextView albumName;
        /**
         * There are three slots, matching name1 to name3; onBindViewHolder only writes indexes 0
         * to 2.
         */
        TextView[] songNames = new TextView[3];
        TextView moreText;

        public PlaylistViewHolder(View itemView) {
            super(itemView);

            ImageView playlistIcon = itemView.findViewById(R.id.image1);
            // The theme color is read when the holder is created, so holders built earlier keep
            // the color they were given.
            playlistIcon.getDrawable().setColorFilter(HomeActivity.themeColor, PorterDuff.Mode.SRC_ATOP);
            albumArt = itemView.findViewById(R.id.image3);
            albumName = itemView.findViewById(R.id.playlist_name);
            songNames[0] = itemView.findViewById(R.id.name1);
            songNames[1] = itemView.findViewById(R.id.name2);
            songNames[2] = itemView.findViewById(R.id.name3);
            // name5 holds the "more" line that onBindViewHolder shows or hides.
            moreText = itemView.findViewById(R.id.name5);
        }
    }
}
