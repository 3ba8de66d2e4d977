package com.pelvatix.ads.nativeplacement;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * VASDisplayMediaView is base class for supporting display media components
 * (e.g. images and video) within native ads.
 */
@SuppressWarnings("UnusedDeclaration")
public abstract class VASDisplayMediaView extends FrameLayout implements NativeComponent {

    /**
     * Subclasses add their media as child views and override release, which the owning bundle
     * calls on its own release.
     */
    public VASDisplayMediaView(Context context) {
        super(context);
    }

    /**
     * Subclasses should perform clean up logic when released : like pause running mediaplayer for ex.
     */
    @Override
    public void release() {
        // Do nothing
    }
}
