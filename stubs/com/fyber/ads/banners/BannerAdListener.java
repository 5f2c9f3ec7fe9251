// Stand-in for the Fyber SDK (see BannerAdView): told how a banner request went.
package com.fyber.ads.banners;

public interface BannerAdListener {
    void onAdError(BannerAd bannerAd, String errorMessage);

    void onAdLoaded(BannerAd bannerAd);

    void onAdClicked(BannerAd bannerAd);

    void onAdLeftApplication(BannerAd bannerAd);
}
