/*
 * Dialog that shows a native ad as one image, with a close icon and a dislike text. The calls must
 * run in order: init looks up the views, stores the sizes and wires the close icon. setAd then
 * wires the dislike text and loads the image, using views and adQuery from init.
 * registerClickViews needs both the ad and the views, so it comes last. Tapping the close icon or
 * choosing a dislike reason dismisses the dialog.
 */
package com.jalretro.sxtoutiao.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jalretro.sxtoutiao.R;

import java.util.ArrayList;
import java.util.List;

public class NativeInsertDialog extends Dialog {
    private  TTNativeAd ad;
    private ViewGroup root;
    private ImageView image;
    private ImageView closeIcon;
    private TextView dislikeText;
    private  AQuery adQuery;
    /**
     * Kept only to build the ad's dislike dialog in setupDislike.
     */
    private Activity activity;

    private int maxWidth;
    private int height;

    public NativeInsertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }

    private  void bindCloseClick() {
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NativeInsertDialog.this.dismiss();
            }
        });
    }

    /**
     * The SDK may return no dislike dialog; the text is still given a listener, but a tap then
     * does nothing. Choosing a reason dismisses this dialog, while cancelling leaves it open.
     */
    private void setupDislike() {
        TTAdDislike dislike = ad.getDislikeDialog(activity);
        if(dislike != null) {
            dislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSelected(int position, String value) {
                    NativeInsertDialog.this.dismiss();
                }
            });
        }

        dislikeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dislike is captured from the enclosing call, so each setAd wires the text to the
                // dislike dialog of that ad.
                if (dislike != null) {
                    dislike.showDislikeDialog();
                }
            }
        });
    }

    private void loadImage() {
        // Only the first image is loaded; a null or empty list, or an invalid first entry, loads
        // nothing.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage first = ad.getImageList().get(0);
            if (first != null && first.isValid()) {
                adQuery.id(image).image(first.getImageUrl());
            }
        }
    }

    /**
     * The image serves as both the click area and the creative area, while root is the container
     * handed to the SDK as the ad's view.
     */
    public void registerClickViews() {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(image);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(image);

        ad.registerViewForInteraction(root, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.i("SXTouTiao", "NativeInterstitialView is registerViewForInteraction");
            }
        });
    }

    /**
     * Views are looked up by id within the dialog's window, so content holding these ids must be
     * in place before this runs.
     */
    public void init(Activity activity, int maxWidth, int height) {
        this.activity = activity;
        this.maxWidth = maxWidth;
        this.height = height;

        root = findViewById(R.id.native_insert_ad_root);
        image = findViewById(R.id.native_insert_ad_img);
        closeIcon = findViewById(R.id.native_insert_close_icon_img);
        dislikeText = findViewById(R.id.native_insert_dislike_text);

        adQuery = new AQuery(root);

        bindCloseClick();
        // Example: with maxWidth 900 the image can be at most 900 pixels wide and is at least 300
        // by 300.
        image.setMaxWidth(maxWidth);
        image.setMinimumWidth(maxWidth/3);
        image.setMinimumHeight(maxWidth/3);
    }

    public void setAd(TTNativeAd ad) {
        this.ad = ad;
        setupDislike();
        loadImage();
    }
}
