/*
 * Base view for native ads, built the same way as the feed view; a subclass inflates its layout
 * and creates adQuery in its constructor. setAd stores the ad and calls bindViews, which in each
 * subclass finds the image, description and button, runs fillData and may bind more views.
 * registerClickViews registers this view and its button with the ad, so setAd must run first.
 */
package com.jalretro.sxtoutiao.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jalretro.sxtoutiao.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView extends FrameLayout {
    protected View contentView;
    protected TTNativeAd ad;
    protected ImageView imageView;
    protected TextView descView;
    protected Button creativeButton;
    protected  AQuery adQuery;

    public NativeAdView(Context context) {
        super(context);
    }

    /**
     * Finds only the views shared by both native layouts; filling is left to the subclass so it
     * can bind extra views around it.
     */
    protected void bindViews() {
        imageView = contentView.findViewById(R.id.iv_native_image);
        descView = contentView.findViewById(R.id.tv_native_desc);
        creativeButton = contentView.findViewById(R.id.bv_native_creative);
    }

    public void setAd(TTNativeAd ad) {
        this.ad = ad;
        bindViews();
    }

    public void registerClickViews() {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(this);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(creativeButton);

        // This whole view is the click area and the button is the creative area; the listener only
        // logs when the ad is shown.
        ad.registerViewForInteraction(this, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.i("SXTouTiao", "Banner is registerViewForInteraction");
            }
        });
    }

    protected void fillData() {
        descView.setText(ad.getDescription() );
        // Only the first image is shown; a null list, an empty list or an invalid first entry
        // leaves the image view as the layout set it.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage firstImg = ad.getImageList().get(0);
            if (firstImg != null && firstImg.isValid()) {
                adQuery.id(imageView).image(firstImg.getImageUrl());
            }
        }

        // Button text depends on the ad's interaction type
        switch (ad.getInteractionType()) {
            case 4:
                creativeButton.setVisibility(VISIBLE);
                creativeButton.setText("开始下载");
                break;
            case 5:
                creativeButton.setVisibility(VISIBLE);
                creativeButton.setText("立即拨打");
                break;
            case 2:
            case 3:
                creativeButton.setVisibility(VISIBLE);
                creativeButton.setText("查看详情");
                break;
            // Interaction types other than 2 to 5 hide the button, so no call-to-action appears.
            default:
                creativeButton.setVisibility(GONE);
        }
    }
}
