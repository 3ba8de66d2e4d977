/*
 * Sizes its text to fit the space it is measured into. After the normal measure, the text size
 * starts at the measured height in pixels and drops in 4 px steps. It drops first until the font's
 * full height fits that height, then until the text's one-line width fits within the measured
 * width times one fewer than the number of lines that height holds.
 */
package com.belvetia.hangman.free.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoFitMultiLineTextView extends TextView {

	public AutoFitMultiLineTextView(Context context,AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public AutoFitMultiLineTextView(Context context,AttributeSet attrs,int defStyle)
	{
		super(context, attrs, defStyle);
	}

	private static float fontHeight(Paint.FontMetrics fontMetrics)
	{
		// The full extent the font can draw, from its top bound to its bottom bound.
		return fontMetrics.bottom-fontMetrics.top;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		//get measured width and height
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int txtSize = getMeasuredHeight();
		setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);

		txtSize = getMeasuredHeight();
		Paint.FontMetrics fm = getPaint().getFontMetrics();
		float fontH = fontHeight(fm);

		//adjusting text size for height
		while((txtSize != 0) && (fontH > getMeasuredHeight())){
			txtSize-=4;
			setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
			//readjust height metrics
			fm = getPaint().getFontMetrics();
			fontH = fontHeight(fm);
		}

		//width
		String text = getText().toString();
		float w = getPaint().measureText(text);
		// Example: a measured height of 100 and a line height of 30 give 3 lines, so the text may
		// span at most 2 times the measured width.
		int lines = getMeasuredHeight()/getLineHeight();
		
		//adjusting text size for width
		while((txtSize != 0) && (w > (lines - 1)* getMeasuredWidth())){
			txtSize-=4;

			setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
			//readjust width metrics
			w = getPaint().measureText(text);
			lines = getMeasuredHeight()/getLineHeight();
		}
	}
}
