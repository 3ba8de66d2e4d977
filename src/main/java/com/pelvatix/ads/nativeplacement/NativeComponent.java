package com.pelvatix.ads.nativeplacement;

/**
 * Indicates that a loaded component may be released
 * by the BaseNativeComponentBundle.
 */
public interface NativeComponent {
    /**
     * BaseNativeComponentBundle.release calls this on every cached component implementing the
     * interface.
     */
    void release();
}
