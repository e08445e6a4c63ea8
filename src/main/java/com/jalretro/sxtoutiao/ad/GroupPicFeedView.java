/*
 * Feed ad view for a three-image layout; the constructor inflates that layout. When setAd triggers
 * bindViews, it fills the shared fields and then loads up to three images by URL through adQuery.
 */
package com.jalretro.sxtoutiao.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.TTImage;
import com.jalretro.sxtoutiao.R;

public class GroupPicFeedView extends FeedAdView {
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;

    public GroupPicFeedView(Context context) {
        super(context);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.tt_feed_grouppic, this);
        adQuery = new AQuery(contentView);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        firstImage = contentView.findViewById(R.id.iv_listitem_image1);
        secondImage = contentView.findViewById(R.id.iv_listitem_image2);
        thirdImage = contentView.findViewById(R.id.iv_listitem_image3);
        fillData();
        // Images load only when the list holds at least three entries, so an ad with two images
        // shows none of them; entries past the third are ignored.
        if (feedAd.getImageList() != null && feedAd.getImageList().size() >= 3) {
            TTImage firstImg = feedAd.getImageList().get(0);
            TTImage secondImg = feedAd.getImageList().get(1);
            TTImage thirdImg = feedAd.getImageList().get(2);

            // Each image is checked on its own, so one null or invalid entry leaves only its own
            // slot unloaded.
            if (firstImg != null && firstImg.isValid()) {
                adQuery.id(firstImage).image(firstImg.getImageUrl());
            }

            if (secondImg != null && secondImg.isValid()) {
                adQuery.id(secondImage).image(secondImg.getImageUrl());
            }

            if (thirdImg != null && thirdImg.isValid()) {
                adQuery.id(thirdImage).image(thirdImg.getImageUrl());
            }
        }
    }
}
