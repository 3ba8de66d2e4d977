// Stand-in for the Flurry analytics SDK (an analytics service, not rebuilt here): it only logs
// each session's start, with its key, and its end.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.i("FlurryAgent", "session start: " + context.getClass().getName() + " key " + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.i("FlurryAgent", "session end: " + context.getClass().getName());
    }
}
