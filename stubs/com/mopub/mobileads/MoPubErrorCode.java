// Stand-in for the MoPub SDK (see MoPubView): why an ad failed.
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
