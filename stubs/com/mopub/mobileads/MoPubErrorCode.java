// Stand-in for the MoPub ad SDK (an ad service, not rebuilt here): why an ad did not load.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
