/*
 * ImageButton that enlarges itself on screens wider than 480 px. On its first measure pass it
 * scales its background's intrinsic width by screen width / 480 and its intrinsic height by screen
 * height / 800. It then writes the result into its layout params and measured size. Buttons that
 * have only a foreground drawable and no background keep their size.
 */
package com.belvetia.hangman.free.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageButton;

public class OPImageButton extends ImageButton {
	/**
	 * Makes the scaling run once per instance, on the first onMeasure, so later passes do not
	 * scale the already enlarged size again.
	 */
	private boolean measured = false;
	 public OPImageButton(Context context) {
	     super(context);
	   }
	 
	   // This constructor is used by LayoutInflater
	   public OPImageButton(Context context, AttributeSet attrs) {
	     super(context, attrs);
	   }
	 
	   public OPImageButton(Context context, AttributeSet attrs, int defStyle) {
	     super(context, attrs, defStyle);
	   }
	   
	   private void fitToScreen() {
		    DisplayMetrics displaymetrics = this.getResources().getDisplayMetrics();    	
			if(displaymetrics.widthPixels>480){
				if(this.getBackground()!=null){
					Drawable back = this.getBackground();
					int originalWidth = back.getIntrinsicWidth();
					int originalHeight = back.getIntrinsicHeight();
					
					// Width and height scale separately, with integer division truncating.
					// Example: on a 720×1280 screen a 100×50 background gives 720*100/480 = 150
					// and 1280*50/800 = 80.
					int scaledWidth = (displaymetrics.widthPixels*originalWidth)/480;
					int scaledHeight = (displaymetrics.heightPixels* originalHeight)/800;
					
					// getLayoutParams must be non-null here; onMeasure runs after the view has
					// been attached to a parent, which is where it gets them.
					this.getLayoutParams().height = scaledHeight;
					this.getLayoutParams().width = scaledWidth;
					
					this.setMeasuredDimension(scaledWidth, scaledHeight);
					
				} else
				if(this.getDrawable()!=null){
					// add code to resize it
				}
			}
	   }
	   
	   @Override
	   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		   if(!measured){
			   fitToScreen();
			   measured = true;
		   }
		   
		   // super.onMeasure still runs and sets the measured size from the incoming specs; the
		   // changed layout params shape the specs the parent passes on later measure passes.
		   super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	   }
}
