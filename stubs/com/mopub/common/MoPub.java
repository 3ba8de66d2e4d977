// Stand-in for the MoPub ad SDK (an ad service, not rebuilt here): starting needs no server, so it
// reports ready on the main thread, as the SDK does.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {
    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
    }
}
