package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the ad network SDK's native ad: its texts and images, and the taps on the views
 * that show it.
 */
public class TTNativeAd {
    private final String title;
    private final String description;
    private final String source;
    private final TTImage icon;
    private final List<TTImage> imageList;
    private final int interactionType;

    public TTNativeAd(String title, String description, String source, TTImage icon,
                      List<TTImage> imageList, int interactionType) {
        this.title = title;
        this.description = description;
        this.source = source;
        this.icon = icon;
        this.imageList = imageList;
        this.interactionType = interactionType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }

    public TTImage getIcon() {
        return icon;
    }

    public List<TTImage> getImageList() {
        return imageList;
    }

    // 2 browser, 3 landing page, 4 download, 5 phone call
    public int getInteractionType() {
        return interactionType;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike();
    }

    /**
     * Reports the ad shown at once. A tap on a click view then reports onAdClicked, and a tap on
     * a creative view onAdCreativeClick.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           List<View> creativeViews,
                                           final AdInteractionListener listener) {
        // This stub never uses the container, while the SDK watches it to report the show once the
        // ad is actually on screen.
        final TTNativeAd ad = this;
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, ad);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdCreativeClick(v, ad);
                }
            });
        }
        listener.onAdShow(ad);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
