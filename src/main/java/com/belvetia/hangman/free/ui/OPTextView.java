package com.belvetia.hangman.free.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text view that sizes its text to fill the measured height, then shrinks it in 2 px steps until
 * one line fits both height and width.
 */
public class OPTextView extends TextView {
	public OPTextView(Context context) {
		this(context,null);
	}
	
	public OPTextView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	
	public OPTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private static float lineHeight(Paint.FontMetrics metrics)
	{
		return metrics.bottom - metrics.top;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {	
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int textSize = 0;
		
		// use views measured height
			textSize = this.getMeasuredHeight();
			// The starting text size equals the full view height, in pixels.
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		// The textSize check stops the loop when the size reaches 0. An odd starting height
		// steps past 0 to negative values, so this check then never holds.
		while(textSize!=0 && lineHeight(this.getPaint().getFontMetrics())>this.getMeasuredHeight()){
			textSize-=2;
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		
		String text  = this.getText().toString();
		float currentWidth = this.getPaint().measureText(text);
		// Width fitting measures the whole text as a single line.
		while(textSize!=0 && (currentWidth>getMeasuredWidth()))
		{
			// decrease text size
			textSize -= 2;
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);		
			currentWidth = this.getPaint().measureText(text );
		}
	}
}
