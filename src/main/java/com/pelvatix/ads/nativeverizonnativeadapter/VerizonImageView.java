/*
 * Display-media component for a still image: setImage wraps the bitmap in an ImageView child sized
 * to the given width and height.
 */
package com.pelvatix.ads.nativeverizonnativeadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelvatix.ads.nativeplacement.VASDisplayMediaView;

@SuppressWarnings("UnusedDeclaration")
class VerizonImageView extends VASDisplayMediaView {

    VerizonImageView(Context context) {
        super(context);
    }

    void setImage(Bitmap bitmap, int width, int height) {
        // A null bitmap is ignored; each other call adds one more ImageView without removing
        // earlier ones.
        if(bitmap == null) {
            return;
        }

        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);

        addView(imageView, layoutParams);
    }
}
