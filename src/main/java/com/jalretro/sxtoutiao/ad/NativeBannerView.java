/*
 * Native ad view using the banner layout, which adds no views of its own; bindViews only finds the
 * shared views and fills them.
 */
package com.jalretro.sxtoutiao.ad;

import android.content.Context;
import android.view.LayoutInflater;

import com.androidquery.AQuery;
import com.jalretro.sxtoutiao.R;

public class NativeBannerView extends NativeAdView {
    public NativeBannerView(Context context) {
        super(context);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.tt_native_banner, this);
        adQuery = new AQuery(contentView);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        fillData();
    }
}
