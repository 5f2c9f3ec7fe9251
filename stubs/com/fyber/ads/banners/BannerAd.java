// Stand-in for the Fyber SDK (see BannerAdView): the banner a listener is told about.
package com.fyber.ads.banners;

public class BannerAd {
}
