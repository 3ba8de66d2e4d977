package com.pelvatix.ads.nativeplacement;

import android.content.Context;
import android.view.View;

import com.pelvatix.ads.Ad;
import com.pelvatix.ads.Logger;
import com.pelvatix.ads.support.utils.ViewUtils;
import com.pelvatix.ads.support.utils.ViewabilityWatcher;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Component registry.
 *
 * This class will retrieve and locally cache components that request methods in its interface.
 * Caching components will ensure that a request returns the same pointer each time.
 * Optionally, this bundle will watch loaded components for viewability and notify the bound ad
 * when its components become viewable/non-viewable.
 */
public class BaseNativeComponentBundle implements NativeComponentBundle {
    private static final Logger logger =
            Logger.getInstance(BaseNativeComponentBundle.class);

    /**
     * Cache keyed by component id; the first non-null value stored for an id is kept until
     * release.
     */
    private final Map<String, Object> components = new HashMap<>();
    private final Map<String, ViewabilityWatcher> watchers = new HashMap<>();
    /**
     * Ids from the bound ad that must each become viewable; ad.p() is called only when a removal
     * empties this set.
     */
    private final Set<String> pendingViewableIds = new HashSet<>();
    /**
     * Ids currently viewable; ad.a(true) is called when a viewable report leaves one id here,
     * ad.a(false) when it becomes empty.
     */
    private final Set<String> viewableIds = new HashSet<>();

    /**
     * Weak, so getAd may return null once the ad is collected; every caller checks for null.
     */
    private WeakReference<NativeAd> adRef;
    private final WeakReference<BaseNativeComponentBundle> parentRef;
    private int minViewabilityPercent;
    private boolean active;

    /**
     * Root bundle: no parent, and adRef stays null until bindAd is called.
     */
    BaseNativeComponentBundle() {
        parentRef = null;
        active = true;
    }

    /**
     * Parent and its ad must be non-null. Only a BaseNativeComponentBundle parent passes on its
     * active flag; otherwise active stays false and nothing is watched for viewability.
     */
    public BaseNativeComponentBundle(NativeComponentBundle parent) {
        parentRef = new WeakReference(parent);

        if (parent instanceof BaseNativeComponentBundle) {
            BaseNativeComponentBundle parentInternal = (BaseNativeComponentBundle) parent;
            active = parentInternal.active;
        }

        bindAd(parent.getAd());
    }

    /**
     * Null when the ad has been collected or ad.A is null.
     */
    private NativeAdAdapter getAdapter() {
        NativeAd ad = getAd();
        if (ad != null) {
            Ad baseAd = ad.A;
            if (baseAd != null) {
                return (NativeAdAdapter)baseAd.getAdAdapter();
            }
        }

        return null;
    }

    /**
     * Loads a component from the ad's adapter. The component is cached for
     * subsequent requests.
     *
     * @param context the context to create the component under (may be {@code null}).
     * @param componentId the component to load.
     * @param expectedType the type the component is expected (i.e. TextView.class)
     * @return the component that was loaded.
     */
    <T> T loadComponent(Context context, String componentId, Class<T> expectedType) {
        Object component = getComponent(componentId);

        if (expectedType.isInstance(component)) {
            return expectedType.cast(component);
        }

        // A cached component of another type is not replaced; every such call returns null.
        if (component != null) {
            logger.e(String.format("Loaded component '%s' is not an instance of '%s'", componentId, expectedType.getSimpleName()));
            return null;
        }

        // Component was not in the cache. Load through the adapter.
        NativeAdAdapter adapter = getAdapter();
        if (adapter != null && NativeAd.o()) {
            // Ask the adapter for the component
            if (VASTextView.class.equals(expectedType)) {
                component = adapter.getText(this, context, componentId);
            } else if (VASDisplayMediaView.class.equals(expectedType)) {
                component = adapter.getDisplayMedia(this, context, componentId);
            } else if (NativeComponentBundle.class.equals(expectedType)) {
                component = adapter.getBundle(this, componentId);
            }

            // An unsupported expectedType leaves component null, which putComponent ignores and
            // cast passes through, so a failed load is retried on the next call.
            putComponent(componentId, component);
            return expectedType.cast(component);
        }

        return null;
    }

    Object getComponent(String componentId) {
        return components.get(componentId);
    }

    /**
     * Stops and drops every watcher; later watchViewability calls return early, so components
     * cached afterwards are never watched.
     */
    void deactivate() {
        for (ViewabilityWatcher watcher : watchers.values()) {
            watcher.stopWatching();
        }
        watchers.clear();
        active = false;
    }

    protected void bindAd(NativeAd ad) {
        this.adRef = new WeakReference<>(ad);
        // Read once here and applied to every watcher created afterwards.
        minViewabilityPercent = ad.k();
        // addAll, so binding again adds ids without removing earlier ones.
        pendingViewableIds.addAll(ad.j());
    }

    void watchViewability(final String componentId, View component) {
        if (!active) {
            return;
        }

        ViewabilityWatcher watcher = new ViewabilityWatcher(component, new ViewabilityWatcher.ViewabilityListener() {
            @Override
            public void onViewableChanged(boolean isViewable)
            {
                onComponentViewableChanged(componentId, isViewable);
            }
        });

        watcher.setMinViewabilityPercent(minViewabilityPercent);
        watcher.startWatching();
        watchers.put(componentId, watcher);
    }

    void putComponent(String componentId, Object component) {
        // Don't overwrite a component once its been cached
        if (component == null || components.containsKey(componentId)) {
            return;
        }

        // Add the component to the cache
        components.put(componentId, component);

        // Check if required for viewability
        if (component instanceof View &&
            pendingViewableIds.contains(componentId)) {
            // Only View components whose id is still pending get a watcher.
            watchViewability(componentId, (View)component);
        }
    }

    void onComponentViewableChanged(String componentId, boolean viewable) {
        if (viewable) {
            // Once the set is empty this block is skipped, so ad.p() is not repeated on later
            // viewable reports.
            if (pendingViewableIds.size() > 0) {
                pendingViewableIds.remove(componentId);
                if (pendingViewableIds.size() == 0) {
                    NativeAd ad = getAd();
                    if (ad != null) {
                        ad.p();
                    }
                }
            }

            // Ids that were never pending are counted here too.
            viewableIds.add(componentId);
            if (viewableIds.size() == 1) {
                NativeAd ad = getAd();
                if (ad != null) {
                    ad.a(true);
                }
            }
        } else {
            viewableIds.remove(componentId);
            if (viewableIds.size() == 0) {
                NativeAd ad = getAd();
                if (ad != null) {
                    ad.a(false);
                }
            }
        }
    }

    /**
     * Gets the NativeAd bound to this bundle.
     * @return The NativeAd bound to this bundle.
     */
    @Override
    public NativeAd getAd() {
        return adRef == null ? null : adRef.get();
    }

    /**
     * Loads, caches and returns the specified component as a NativeComponentBundle.
     * @param componentId The componentId to load.
     * @return The NativeComponentBundle for the componentId.
     */
    @Override
    public NativeComponentBundle getBundle(String componentId) {
        return loadComponent(null, componentId, NativeComponentBundle.class);
    }

    /**
     * Gets all the componentIds from the adaptee.
     * @return The set of all componentIds from the adaptee.
     */
    @Override
    public Set<String> getComponentIds() {
        final NativeAdAdapter adapter = getAdapter();

        if (adapter != null && NativeAd.o()) {
            return adapter.getComponentIds(this);
        }
        // No adapter, or NativeAd.o() false, gives an empty set rather than null.
        return Collections.emptySet();
    }

    /**
     * Loads, caches and returns the specified component as a VASDisplayMediaView.
     * @param componentId The componentId to load.
     * @param context The Android context of the component.
     * @return The VASDisplayMediaView for the componentId. May be null if the
     * component cannot be loaded.
     */
    @Override
    public VASDisplayMediaView getDisplayMedia(Context context, String componentId) {
        return loadComponent(context, componentId, VASDisplayMediaView.class);
    }

    /**
     * Returns the JSON object of this bundle from the adapter.
     *
     * @return The JSON object, or null if there is no adapter.
     */
    @Override
    public JSONObject getJSON() {
        NativeAdAdapter nativeAdAdapter = getAdapter();
        if(nativeAdAdapter == null) {
            return null;
        }
        return nativeAdAdapter.getJSON(this);
    }

    /**
     * Returns the JSON object for the given propertyKey.
     *
     * @param propertyKey The propertyKey to return
     * @return The resulting JSON object (may be null).
     */
    @Override
    public JSONObject getJSON(String propertyKey) {
        NativeAdAdapter nativeAdAdapter = getAdapter();
        if(nativeAdAdapter == null) {
            return null;
        }
        return nativeAdAdapter.getJSON(this, propertyKey);
    }

    /**
     * Gets the parent NativeComponentBundle or null if this is the root bundle.
     * @return The NativeComponentBundle that created this bundle.
     */
    @Override
    public NativeComponentBundle getParentBundle() {
        return parentRef == null ? null : parentRef.get();
    }

    /**
     * Loads, caches and returns the specified component as a TextView.
     * @param componentId The componentId to load.
     * @param context The Android context of the component.
     * @return The VASTextView for the componentId. May be null if the
     * component cannot be loaded.
     */
    @Override
    public VASTextView getText(Context context, String componentId) {
        return loadComponent(context, componentId, VASTextView.class);
    }

    /**
     * Releases components.
     */
    @Override
    public void release() {
        // Watchers stop before views are detached. A component that is both a View and a
        // NativeComponent is detached, then released.
        deactivate();

        for (Object component: components.values()) {
            if (component instanceof View) {
                ViewUtils.removeFromParent((View)component);
            }
            if (component instanceof NativeComponent) {
                NativeComponent releaser = (NativeComponent) component;
                releaser.release();
            }
        }

        // Later loads go back to the adapter, but the bundle stays inactive, so nothing new is
        // watched.
        components.clear();
    }
}
