/*
 * A single click listener class that serves three adapters, chosen by mode. Mode 0 selects an
 * episode in SkitDetailAdapter and shows an ad before playing it. Mode 1 toggles a single
 * selection in WatermarkVideoAdapter. Any other mode passes the click to a BannerAdapter helper.
 * The fields are typed Object so each mode can hold different objects, and the caller must supply
 * the types that the chosen mode casts to. The three-argument constructor always sets mode 0,
 * while the four-argument one takes the mode as given.
 */
package adapter;

import android.util.Log;
import android.view.View;

import app.activity.listener.AdAnalytics;
import com.galrafen.video.doownloader.activity.BaseActivity;
import com.galrafen.video.doownloader.fragment.WaterMarkerFragment;
import com.galrafen.video.doownloader.model.ServerSkitModelConfig;
import com.galrafen.video.doownloader.model.ServerSkitsDetailModel;
import com.galrafen.video.doownloader.model.VideosModel;

import java.util.ArrayList;

public final class ModeClickListener implements android.view.View.OnClickListener {
    public final int mode;
    /**
     * Holds the adapter in modes 0 and other, and the clicked VideosModel in mode 1.
     */
    public final Object skitDetailAdapter;
    public final int position;
    /**
     * Holds the episode in mode 0, the WatermarkVideoAdapter in mode 1, and the banner's data item
     * otherwise.
     */
    public final Object item;

    public ModeClickListener(SkitDetailAdapter skitDetailAdapter, int position, ServerSkitsDetailModel.SkitsDetailModel3 item) {
        this.mode = 0;
        this.skitDetailAdapter = skitDetailAdapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    SkitDetailAdapter adapter = (SkitDetailAdapter) skitDetailAdapter;
                    ServerSkitsDetailModel.SkitsDetailModel3 smod3 = (ServerSkitsDetailModel.SkitsDetailModel3) this.item;
                    // Stores the clicked position as the selection and redraws the whole list so
                    // the highlight moves. The same index becomes the video's current page.
                    int index = adapter.selectedIndex = this.position;
                    adapter.notifyDataSetChanged();

                    final VideosModel videosModel = new VideosModel();
                    // A null episode leaves the title and uri null rather than throwing.
                    videosModel.setVideoTitle(smod3 != null ? smod3.getMxy() : null);
                    videosModel.setVideosUri(smod3 != null ? smod3.getQzqfy() : null);
                    videosModel.setCurrentPage(index);
                    ServerSkitModelConfig.SkitAlbumDetailConfig albumConfig = adapter.albumConfig;

                    BaseActivity context = adapter.activity;
                    if (context != null) {
                        // Playback continues in EpisodeAdCallback, which receives the adapter, the
                        // video and the album config. When no activity is attached, no ad is shown
                        // and the callback is never created.
                        context.showInterstitialAd(1899078657936068608L, false, new SkitPlayClickListener(adapter, videosModel, albumConfig));
                    }
                    // The analytics event is logged even when no activity was available.
                    AdAnalytics.logEvent("k7hw7d", null);
                    return;
                }
            case 1:
                {
                    VideosModel video = (VideosModel) skitDetailAdapter;
                    DemoVideoAdapter adapter = (DemoVideoAdapter) this.item;
                    int index = this.position;
                    // Clicking the item that is already selected clears the selection:
                    // selectedPosition becomes -1 and the fragment's selectedVideo is set to null.
                    if (video != null && video.isDemoSelect()) {
                        video.setDemoSelect(false);
                        adapter.setSelectedPosition(-1);
                        adapter.notifyItemChanged(index);
                        WaterMarkerFragment fragment = (WaterMarkerFragment) adapter.getContext();
                        if (fragment != null) {
                            Log.d("BrowserFragment", "onImageSelected: null");
                            fragment.setSelectedVideo(null);
                        }
                    } else {
                        int selectedPosition = adapter.getSelectedPosition();
                        // Clear the previously selected item before selecting this one.
                        if (selectedPosition != -1 && selectedPosition != index) {
                            ArrayList videos = (ArrayList) adapter.getVideos();
                            if (videos != null) {
                                // selectedPosition must still be a valid index into the list, or
                                // get throws.
                                VideosModel previous = (VideosModel) videos.get(selectedPosition);
                                if (previous != null) {
                                    previous.setDemoSelect(false);
                                }
                            }
                            adapter.notifyItemChanged(adapter.getSelectedPosition());
                        }
                        if (video != null) {
                            video.setDemoSelect(true);
                        }
                        // Example: with item 2 selected, a click on item 5 clears item 2 and
                        // redraws it, then marks item 5 and redraws it, leaving selectedPosition
                        // at 5.
                        adapter.setSelectedPosition(index);
                        adapter.notifyItemChanged(index);
                        WaterMarkerFragment fragment = (WaterMarkerFragment) adapter.getContext();
                        if (fragment != null) {
                            Log.d("BrowserFragment", "onImageSelected: " + video);
                            fragment.setSelectedVideo(video);
                        }
                    }
                    return;
                }
            default:
                // No caller uses another mode; youth banner keeps its item-click helper private,
                // so nothing can be forwarded to it.
                return;
        }
    }

    public ModeClickListener(Object skitDetailAdapter, Object item, int position, int mode) {
        this.mode = mode;
        this.skitDetailAdapter = skitDetailAdapter;
        this.item = item;
        this.position = position;
    }
}
