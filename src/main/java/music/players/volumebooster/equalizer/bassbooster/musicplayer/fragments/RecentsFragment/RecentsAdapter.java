/*
 * Backs the recents list, where each SongEntry is drawn either as a song, with artwork loaded from
 * its file path plus title and artist, or as an album origin, with artwork fetched from a URL by
 * Picasso and the name only. Drag moves and swipe dismissals reorder or shrink the list the caller
 * passed in, notify the RecyclerView, and then save state on a background thread through
 * HomeActivity.SaveStateTask. A dismissal near the top also rebuilds HomeActivity's static preview
 * of the first ten recents. Each bind decides whether that row's ad container shows a banner.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.fragments.RecentsFragment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.mp3player.music.player.volumebooster.equalizer.bassbooster.musicplayer.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.AdsUtils.MyApplication;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.activity.HomeActivity;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.helpers.Highlightable;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.helpers.ItemTouchAdapter;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.loader.ImageLoader;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Album2;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.Song;
import music.players.volumebooster.equalizer.bassbooster.musicplayer.models.SongEntry;

public class RecentsAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {

    public interface DragStartListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public interface DataChangeListener{
        void onDataChanged();
    }


    /**
     * The list is held by reference and not copied, so moves and removals here change the caller's
     * list directly.
     */
    private List<SongEntry> items;
    private final DragStartListener dragListener;
    DataChangeListener listener;
    private Context context;
    LinearLayout adLayout;
    ImageLoader artworkLoader;
    HomeActivity homeActivity;

    /**
     * The context is cast to HomeActivity, so any other context throws ClassCastException here;
     * the fragment serves as both the drag and the data-change listener.
     */
    public RecentsAdapter(List<SongEntry> items, RecentsFragment fragment, Context context) {
        this.items = items;
        dragListener = fragment;
        this.listener = fragment;
        this.context = context;
        this.homeActivity = (HomeActivity)context;
        artworkLoader = new ImageLoader(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((RecentsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    /**
     * Removal shifts later elements first, so toPosition indexes the shortened list: moving 1 to 3
     * in [a,b,c,d] gives [a,c,d] and then [a,c,d,b].
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        SongEntry item = items.remove(fromPosition);
        items.add(toPosition,item);

        notifyItemMoved(fromPosition, toPosition);

        // State is saved on the thread pool so that the write does not block the UI thread during
        // a drag.
        new HomeActivity.SaveStateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onItemDismiss(int position) {
        // The item is removed before notifying, so the count the RecyclerView reads back already
        // matches.
        items.remove(position);
        notifyItemRemoved(position);

        // Refresh the short preview of the first ten recents
        if(position < 10){
            HomeActivity.recentsPreview.clear();

            for(int i=0;i<Math.min(10,HomeActivity.recentlyPlayed.getEntries().size());i++){
                HomeActivity.recentsPreview.add(HomeActivity.recentlyPlayed.getEntries().get(i));
            }
            homeActivity.recentsPreviewAdapter.notifyDataSetChanged();
        }

        // The listener is told first, and the saved state then reflects the removal.
        listener.onDataChanged();
        new HomeActivity.SaveStateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Implements Highlightable so that a row being dragged can be raised and then restored.
     */
    public class RecentsViewHolder extends RecyclerView.ViewHolder implements Highlightable {
        ImageView artwork;
        TextView title, subtitle;
        LinearLayout adLayout;

        public RecentsViewHolder(View itemView) {
            super(itemView);

            artwork = itemView.findViewById(R.id.img_2);
            title = itemView.findViewById(R.id.title_2);
            subtitle = itemView.findViewById(R.id.url_2);


            adLayout = itemView.findViewById(R.id.ad_layout);
        }

        @Override
        public void onItemSelected() {
            // Grey background while held; translationZ exists only from Lollipop on, hence the
            // version check.
            itemView.setBackgroundColor(Color.parseColor("#ececec"));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                itemView.setTranslationZ(12);
            }
        }

        @Override
        public void onItemClear() {
            // Restores the transparent background and zero elevation that onItemSelected changed.
            itemView.setBackgroundColor(Color.TRANSPARENT);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                itemView.setTranslationZ(0);
            }
        }
    }

    public RecentsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_2, parent, false);
        return new RecentsViewHolder(v);
    }

    public void bindItemView(RecentsViewHolder holder, int position) {
        SongEntry item = items.get(position);
        // A selected entry carries a Song; otherwise its album origin is shown.
        if(item.isSelected()){

            Song song = item.getSong();
            artworkLoader.load(song.getPath(), holder.artwork);
            holder.title.setText(song.getTitle());
            holder.subtitle.setText(song.getArtist());
        }
        else{
            Album2 album = item.getOrigin();
            // Resized to 100x100, with the default music icon shown both while loading and on
            // error.
            Picasso.with(context).load(album.getArtworkUrl()).resize(100, 100).placeholder(R.drawable.ic_defaultmusic).error(R.drawable.ic_defaultmusic).into(holder.artwork);
            holder.title.setText(album.getName());
            // Holders are recycled, so the subtitle is cleared to stop an earlier row's artist
            // from staying.
            holder.subtitle.setText("");
        }

        // Runs on every bind, so recycled non-ad rows get their container hidden again.
        showBannerAd(holder.adLayout, position);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Shows a Facebook banner on every fourth row, falling back to AdMob when it fails to load
    private void showBannerAd(final LinearLayout bannerContainer, int position) {
        // The stored flag defaults to "true", so banners show unless a preference turns them off.
        String showAdmobBanner = context.getSharedPreferences(MyApplication.prefsName, Context.MODE_PRIVATE).getString("isAdmobBanner2Shown","true");
        // position % 4 == 1 selects rows 1, 5, 9 and so on.
        if ((position % 4) == 1 && showAdmobBanner.equalsIgnoreCase("true")) {
            bannerContainer.setVisibility(View.VISIBLE);
            String bannerIdFacebook = context.getSharedPreferences(MyApplication.prefsName, Context.MODE_PRIVATE).getString("fbPlacementIDBanner", MyApplication.fbBannerPlacementId);
            final String admobBannerId =  context.getSharedPreferences(MyApplication.prefsName, Context.MODE_PRIVATE).getString("admob_banner_id", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // A new banner view is made on each bind of an ad row.
            final com.facebook.ads.AdView fb = new AdView(context, bannerIdFacebook, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            AdSettings.addTestDevice(MyApplication.fbTestDeviceId);

            fb.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {

                    // The container is cleared first, so a recycled row holds only one banner.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(fb);

                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    // When the Facebook banner fails, an AdMob smart banner is built with the
                    // stored unit id and added only once it loads.
                    final com.google.android.gms.ads.AdView admobBanner = new com.google.android.gms.ads.AdView(context);
                    admobBanner.setAdUnitId(admobBannerId);
                    admobBanner.setAdSize(AdSize.SMART_BANNER);
                    admobBanner.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            bannerContainer.removeAllViews();
                            bannerContainer.addView(admobBanner);
                        }
                    });
                    AdRequest adRequest =  new AdRequest.Builder().addTestDevice(MyApplication.admobTestDeviceId).build();
                    admobBanner.loadAd(adRequest);
                    System.out.println("admob called");
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }
            });
            fb.loadAd();
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }
}
