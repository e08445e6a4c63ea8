/*
 * Base view for feed ads; each subclass inflates its own layout into contentView and creates
 * adQuery in its constructor. setAd stores the ad and runs bindViews, which in every subclass
 * finds the shared text and button views, calls fillData, then loads that layout's own media.
 * fillData shows the title, description, source, icon and button. registerClickViews reads feedAd
 * and creativeButton, so it must come after setAd.
 */
package com.jalretro.sxtoutiao.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jalretro.sxtoutiao.R;

import java.util.ArrayList;
import java.util.List;

public class FeedAdView extends FrameLayout {
    /**
     * Subclasses inflate with this view as root, which attaches the layout and returns the root,
     * so lookups here search the inflated children.
     */
    protected View contentView;
    protected TextView titleView;
    protected TextView descView;
    protected TextView sourceView;
    protected Button creativeButton;
    protected  AQuery adQuery;
    protected TTFeedAd feedAd;

    public FeedAdView(Context context) {
        super(context);
    }

    /**
     * The whole view is registered as an ordinary click area and the button as the creative area;
     * the listener only logs when the ad is shown.
     */
    public void registerClickViews() {
        List<View>clickViews = new ArrayList<>();
        clickViews.add(this);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(creativeButton);
        feedAd.registerViewForInteraction(this, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.i("SXTouTiao", "FeedAds is registerViewForInteraction");
            }
        });
    }

    public void setAd(TTFeedAd ad) {
        this.feedAd = ad;
        bindViews();
    }

    /**
     * Finds only the views common to every feed layout and fills nothing; subclasses call this
     * first so fillData finds these fields already set.
     */
    protected void bindViews() {
        titleView = contentView.findViewById(R.id.tv_feed_title);
        descView = contentView.findViewById(R.id.tv_listitem_ad_desc);
        sourceView = contentView.findViewById(R.id.tv_listitem_ad_source);
        creativeButton = contentView.findViewById(R.id.btn_listitem_creative);

    }

    protected void fillData() {
        titleView.setText(feedAd.getTitle());
        descView.setText(feedAd.getDescription() );
        // A null source falls back to a fixed label instead of leaving the view blank.
        sourceView.setText(feedAd.getSource() == null ? "广告来源" : feedAd.getSource());

        TTImage iconImage = feedAd.getIcon();
        // A missing or invalid icon is skipped, so the icon view keeps whatever the layout gave
        // it.
        if (iconImage != null && iconImage.isValid()) {
            ImageOptions options = new ImageOptions();
            adQuery.id(R.id.iv_listitem_icon).image(iconImage.getImageUrl(), options);
        }

        // Button text depends on the ad's interaction type
        switch (feedAd.getInteractionType()) {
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
            // Every other interaction type hides the button, e.g. an ad of type 1 shows no
            // call-to-action at all.
            default:
                creativeButton.setVisibility(GONE);
        }
    }
}
