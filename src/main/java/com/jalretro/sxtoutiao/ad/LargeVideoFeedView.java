/*
 * Feed ad view that hosts the ad's own media view. After the shared fields are filled, the view
 * returned by getAdView is placed inside a container from the layout.
 */
package com.jalretro.sxtoutiao.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.androidquery.AQuery;
import com.jalretro.sxtoutiao.R;

public class LargeVideoFeedView extends FeedAdView {
    private FrameLayout videoContainer;

    public LargeVideoFeedView(Context context) {
        super(context);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.tt_feed_largevideo, this);
        adQuery = new AQuery(contentView);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        videoContainer = contentView.findViewById(R.id.iv_listitem_video);
        fillData();
        if(videoContainer != null) {
            View videoView = feedAd.getAdView();
            // A view can have only one parent, so a media view already attached elsewhere is left
            // where it is; otherwise the container is cleared first so it holds just this child.
            if(videoView != null && videoView.getParent() == null) {
                videoContainer.removeAllViews();
                videoContainer.addView(videoView);
            }
        }
    }
}
