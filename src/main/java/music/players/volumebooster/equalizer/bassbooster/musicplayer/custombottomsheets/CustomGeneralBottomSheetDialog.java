/*
 * Shows a bottom sheet titled by an entry and lists the queue and the favourites; tapping one
 * appends the entry to that list, saves the state in the background and closes the sheet. The
 * caller must set the entry with setSongEntry before the sheet's view is built, because
 * onCreateView reads it.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.custombottomsheets;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

import java.util.Arrays;
import java.util.List;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.lists.PlaylistListAdapter;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Artist;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.SongEntry;

/**
 * Sheet that adds an entry to the queue or the favourites.
 */
public class CustomGeneralBottomSheetDialog extends BottomSheetDialogFragment {

    int position;
    SongEntry songEntry;
    String source;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSongEntry(SongEntry songEntry) {
        this.songEntry = songEntry;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_general, container, false);
        TextView titleView = view.findViewById(R.id.sheet_title);
        // A song entry shows its song's title; any other entry shows its origin's name.
        titleView.setText(songEntry.isSelected() ? songEntry.getSong().getTitle() : songEntry.getOrigin().getName());

        // Row 0 is the queue and row 1 the favourites. The list holds the objects that were
        // current when the view was built.
        final List<Artist> lists = Arrays.asList(HomeActivity.queue, HomeActivity.favourites);
        ListView listView = view.findViewById(R.id.sheet_lists);
        listView.setAdapter(new PlaylistListAdapter(lists, getContext()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int which, long id) {
                // Appending to the queue neither moves its index nor starts playback.
                lists.get(which).getEntries().add(songEntry);
                // Built after the add, so the saved snapshot includes the new entry.
                new HomeActivity.SaveStateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                dismiss();
            }
        });
        return view;
    }
}
