/*
 * Button that loads its typeface from the app's assets. The constructors given an AttributeSet
 * obtain this view's styleable attributes and pass them to applyFont, which picks a file name from
 * the fonts string array and loads it from the fonts/ asset folder. The code-only constructor
 * passes null, so the default typeface stays.
 */
package com.galvitor.talent.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.puntek.calculator.R;

@SuppressLint("Recycle")
public class CommonCalcFontButton extends Button {
	private String[] fontNames;

	public CommonCalcFontButton(Context context) {
		super(context);
		applyFont(null);
	}
	
	public CommonCalcFontButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(context.obtainStyledAttributes(attrs, R.styleable.CommonCalcFontButton));
	}
	
	public CommonCalcFontButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont(context.obtainStyledAttributes(attrs, R.styleable.CommonCalcFontButton));
	}
	
	private void applyFont(TypedArray a) {
		if(a != null) {
			fontNames = getResources().getStringArray(R.array.fonts);
			int fontIndex = a.getInt(0, -1);
			// An unset attribute yields -1, and an index past the array end leaves the typeface
			// unchanged.
			if(fontIndex >= 0 && fontIndex < fontNames.length) {
				Typeface tf = Typeface.createFromAsset(getResources().getAssets(), "fonts/" + fontNames[fontIndex]);
				setTypeface(tf);
			}
			a.recycle();
		}
	}
}
