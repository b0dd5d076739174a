// Stand-in for the StartApp SDK com.startapp.android.publish.ads.banner.Banner: a banner that never fills; once
// attached it reports the failure to the listener.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    private BannerListener bannerListener;

    public Banner(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                if (bannerListener != null) {
                    bannerListener.onFailedToReceiveAd(Banner.this);
                }
            }
        });
    }
}
