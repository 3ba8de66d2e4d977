package com.pelvatix.ads.nativeplacement;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;

/**
 * VASTextView is base class for supporting text components within
 * native ads.
 */
public class VASTextView extends AppCompatTextView implements NativeComponent {

    /**
     * Release is a no-op here; the owning bundle detaches and releases cached instances.
     */
    public VASTextView(Context context) {
        super(context);
    }

    /**
     * Subclasses should perform clean up logic when released.
     */
    @Override
    public void release() {
        // Do nothing
    }
}
