// Stand-in for the Fyber SDK (an ad service, not rebuilt here): the kind of ad a request was for.
package com.fyber.ads;

public enum AdFormat {
    INTERSTITIAL
}
