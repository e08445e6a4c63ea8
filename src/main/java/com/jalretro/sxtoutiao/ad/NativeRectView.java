/*
 * Native ad view using the rect layout, which adds a title. bindViews binds the shared views,
 * fills them, then sets the title from the ad.
 */
package com.jalretro.sxtoutiao.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.jalretro.sxtoutiao.R;

public class NativeRectView extends NativeAdView {
    private TextView titleView;

    public NativeRectView(Context context) {
        super(context);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.tt_native_rect, this);
        adQuery = new AQuery(contentView);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        titleView = contentView.findViewById(R.id.tv_native_title);
        fillData();
        // The title view is found in this subclass, so it is filled here rather than in the shared
        // fillData.
        titleView.setText(ad.getTitle());
    }
}
