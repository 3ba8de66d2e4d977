// Stand-in for the MoPub ad SDK (an ad service, not rebuilt here): the SDK's ready callback.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
