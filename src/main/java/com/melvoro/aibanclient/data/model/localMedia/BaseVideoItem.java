/*
 * Wraps a list row that can hold video so visibility-tracking list helpers can ask how much of its
 * view is on screen. The update, playNewVideo and stopPlayback methods have empty bodies, and
 * subclasses supply setActive and deactivate. getVisibilityPercents measures the view into the
 * shared mCurrentViewRect and turns the clipped edge into a whole-number percentage.
 */
package com.melvoro.aibanclient.data.model.localMedia;

import android.graphics.Rect;
import android.view.View;

import com.volokh.danylo.video_player_manager.manager.VideoItem;
import com.volokh.danylo.video_player_manager.manager.VideoPlayerManager;
import com.volokh.danylo.video_player_manager.meta.MetaData;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;
import com.volokh.danylo.visibility_utils.items.ListItem;

public abstract class BaseVideoItem implements VideoItem, ListItem {
    private static final String TAG = "MelvoRo_" + BaseVideoItem.class.getSimpleName();
    private static final boolean SHOW_LOGS = false;
    /**
     * Reused on every measurement so no Rect is allocated per call; after a call it holds the last
     * measured view's local visible rect.
     */
    public final Rect mCurrentViewRect = new Rect();


    public void update(int mSpecificUrlItemId, VideoViewHolder viewHolder, VideoPlayerManager videoPlayerManager) {
    }

    @Override
    public void playNewVideo(MetaData currentItemMetaData, VideoPlayerView player, VideoPlayerManager<MetaData> playerManager) {
    }


    @Override
    public void stopPlayback(VideoPlayerManager videoPlayerManager) {
    }

    @Override
    public abstract void setActive(View newActiveView, int newActiveViewPosition);


    @Override
    public abstract void deactivate(View currentView, int position);

    @Override
    public int getVisibilityPercents(View currentView) {
        // Starts at 100, so a view clipped on neither edge reports fully visible; integer division
        // truncates the result.
        int percents = 100;
        currentView.getLocalVisibleRect(mCurrentViewRect);
        final int height = currentView.getHeight();

        // Top is checked first. Example: height 200 and visible top 50 gives (200-50)*100/200 =
        // 75. Bottom-clipped with bottom 120 gives 120*100/200 = 60.
        if (viewIsPartiallyHiddenTop()) {
            // view is partially hidden behind the top edge
            percents = (height - mCurrentViewRect.top) * 100 / height;
        } else if (viewIsPartiallyHiddenBottom(height)) {
            percents = mCurrentViewRect.bottom * 100 / height;
        }

        return percents;
    }

    private boolean viewIsPartiallyHiddenBottom(final int height) {
        // A bottom of 0 does not count as partially hidden, so that case stays at 100.
        return mCurrentViewRect.bottom > 0 && mCurrentViewRect.bottom < height;
    }

    private boolean viewIsPartiallyHiddenTop() {
        return mCurrentViewRect.top > 0;
    }
}
