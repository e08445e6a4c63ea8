/*
 * Feed ad view for a small-image layout. bindViews fills the shared fields and then loads the
 * first entry of the ad's image list by URL, as the large-image view does.
 */
package com.jalretro.sxtoutiao.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.TTImage;
import com.jalretro.sxtoutiao.R;

public class SmallPicFeedView extends FeedAdView {
    private ImageView imageView;

    public SmallPicFeedView(Context context) {
        super(context);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.tt_feed_smallpic, this);
        adQuery = new AQuery(contentView);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        imageView = contentView.findViewById(R.id.iv_listitem_image);
        fillData();
        // Nothing loads for a null or empty list or a null or invalid first image, and entries
        // after the first are ignored.
        if(feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
            TTImage image = feedAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                adQuery.id(imageView).image(image.getImageUrl());
            }
        }
    }
}
