/*
 * Feeds playlist names to an AdapterView list through BaseAdapter. getCount reports the size of
 * the stored list, and getView builds one playlist_list_row per position, showing the Artist's
 * name in playlist_name_holder.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import java.util.List;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Artist;

public class PlaylistListAdapter extends BaseAdapter {

    List<Artist> playlists;
    Context context;

    /**
     * The list is kept by reference, so changes to it need notifyDataSetChanged before the list
     * redraws.
     */
    public PlaylistListAdapter(List<Artist> playlists, Context context) {
        this.playlists = playlists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return playlists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row with parent passed only for layout params, and attachToRoot
        // is false, so the view is returned unattached.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.playlist_list_row, parent, false);
        Artist playlist = playlists.get(position);
        TextView textView = view.findViewById(R.id.playlist_name_holder);

        textView.setText(playlist.getName());
        return view;
    }
}
