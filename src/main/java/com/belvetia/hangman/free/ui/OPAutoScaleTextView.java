/*
 * Enlarges its text once, before its first measure, by the ratio of the screen's shorter side to
 * 320 px; screens of 320 px or less keep the given size.
 */
package com.belvetia.hangman.free.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

public class OPAutoScaleTextView extends TextView {
	private boolean scaled = false;
	
    public OPAutoScaleTextView(Context context, AttributeSet attrs,int defStyle)
    {
        super(context, attrs,defStyle);
    }
    
    public OPAutoScaleTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs,0);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec,  int heightMeasureSpec)
    {
    	Resources r = getResources();
    	if (!scaled)
    	{
    		DisplayMetrics m = r.getDisplayMetrics();
    		int dim = m.widthPixels > m.heightPixels ? m.heightPixels : m.widthPixels;
    		
    		if (dim > 320)
    		{
    			float oldSize = getTextSize();
    			// Example: a shorter side of 480 px gives a factor of 1.5, so 20 px text becomes
    			// 30 px.
    			float newSize = (oldSize * (dim / 320.0f));
    			setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
    		}
    			// Set even when no scaling happened, so later measures never multiply the size
    			// again.
    			scaled = true;
    	}
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
}
