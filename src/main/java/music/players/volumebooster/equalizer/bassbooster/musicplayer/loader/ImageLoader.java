/*
 * Reads a song file's embedded cover with MediaMetadataRetriever on the calling thread and shows
 * it decoded, falling back to the default music drawable when there is none.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.loader;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;

/**
 * Sets a song file's embedded picture on an ImageView, or ic_defaultmusic when it has none.
 */
public class ImageLoader {

    public String source;
    Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void load(String path, ImageView view) {
        byte[] picture = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A path the retriever cannot open throws a RuntimeException, which leaves picture
            // null, so the default image is shown.
            retriever.setDataSource(path);
            picture = retriever.getEmbeddedPicture();
        } catch (RuntimeException e) {
            // An unreadable file has no picture.
        } finally {
            // The release sits in finally so the retriever is freed on both paths; a failure to
            // release is only logged.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (picture != null) {
            view.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
        } else {
            view.setImageResource(R.drawable.ic_defaultmusic);
        }
    }
}
