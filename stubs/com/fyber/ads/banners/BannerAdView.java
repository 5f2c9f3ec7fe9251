// Stand-in for the Fyber SDK's banner (an ad service, not rebuilt here). Fyber has no fill here:
// a load reports an error to the listener, later on the main thread as a network answer would.
package com.fyber.ads.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class BannerAdView extends View {

    private BannerAdListener listener;

    public BannerAdView(Activity activity) {
        super(activity);
    }

    public BannerAdView withListener(BannerAdListener listener) {
        this.listener = listener;
        return this;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(new BannerAd(), "No fill");
            }
        });
    }

    public void destroy() {
    }
}
