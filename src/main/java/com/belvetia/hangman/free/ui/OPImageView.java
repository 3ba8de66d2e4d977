/*
 * ImageView that scales its background by one ratio on screens wider than 480 px. Width and height
 * are both multiplied by screen width / 480, so the aspect ratio is kept. This happens once, on
 * the first measure pass, and sets the layout params and the measured size.
 */
package com.belvetia.hangman.free.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class OPImageView extends ImageView {
	/**
	 * Set after the first onMeasure so the size is computed only once per instance.
	 */
	private boolean measured = false;
	 public OPImageView(Context context) {
	     super(context);
	   }
	 
	   public OPImageView(Context context, AttributeSet attrs) {
	     super(context, attrs);
	   }
	 
	   public OPImageView(Context context, AttributeSet attrs, int defStyle) {
	     super(context, attrs, defStyle);
	   }
	   
	   private void fitToScreen() {
		    DisplayMetrics displaymetrics = this.getResources().getDisplayMetrics();    	
			if(displaymetrics.widthPixels>480 & this.getBackground()!=null){
					Drawable back = this.getBackground();
					int originalWidth = back.getIntrinsicWidth();
					int originalHeight = back.getIntrinsicHeight();
					
					// One width-based factor serves both axes. Example: a 720 px wide screen gives
					// 1.5, so a 100×50 background becomes 150×75; the int casts truncate
					// fractions.
					float ratio = displaymetrics.widthPixels/480F;
					
					int scaledWidth = (int) (ratio*originalWidth);
					int scaledHeight = (int) (ratio*originalHeight);
					
					this.getLayoutParams().height = scaledHeight;
					this.getLayoutParams().width = scaledWidth;
					
					this.setMeasuredDimension(scaledWidth, scaledHeight);
			}
	   }
	   
	   @Override
	   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		   if(!measured){
			   fitToScreen();
			   measured = true;
		   }
		   
		   super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	   }
}
