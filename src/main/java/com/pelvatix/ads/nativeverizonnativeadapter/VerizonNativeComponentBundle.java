/*
 * Component bundle that keeps the JSON object it was created with, on top of the base bundle's
 * component cache and viewability tracking.
 */
package com.pelvatix.ads.nativeverizonnativeadapter;

import com.pelvatix.ads.nativeplacement.BaseNativeComponentBundle;
import com.pelvatix.ads.nativeplacement.NativeComponentBundle;

import org.json.JSONObject;

class VerizonNativeComponentBundle extends BaseNativeComponentBundle {

	JSONObject json;

	VerizonNativeComponentBundle(NativeComponentBundle parent, JSONObject json) {
		super(parent);

		this.json = json;
	}

	@Override
	public void release() {
		// The JSON is dropped before the base class releases its components.
		json = null;

		super.release();
	}
}
