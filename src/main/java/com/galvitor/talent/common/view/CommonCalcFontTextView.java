/*
 * TextView whose font comes from a file in the assets fonts/ folder, named by an index attribute
 * set in XML. Each constructor with attributes obtains them and lets applyFont resolve the index
 * against the fonts string array; the Context-only constructor skips font loading entirely.
 */
package com.galvitor.talent.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.puntek.calculator.R;

@SuppressLint("Recycle")
public class CommonCalcFontTextView extends TextView {
	private String[] fontNames;

	public CommonCalcFontTextView(Context context) {
		super(context);
		applyFont(null);
	}
	
	public CommonCalcFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(context.obtainStyledAttributes(attrs, R.styleable.CommonCalcFontTextView));
	}
	
	public CommonCalcFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont(context.obtainStyledAttributes(attrs, R.styleable.CommonCalcFontTextView));
	}
	
	private void applyFont(TypedArray a) {
		if(a != null) {
			fontNames = getResources().getStringArray(R.array.fonts);
			int fontIndex = a.getInt(0, -1);
			// Only an index within the array loads a font; -1, the default when the attribute is
			// absent, falls through to recycling the attributes.
			if(fontIndex >= 0 && fontIndex < fontNames.length) {
				Typeface tf = Typeface.createFromAsset(getResources().getAssets(), "fonts/" + fontNames[fontIndex]);
				setTypeface(tf);
			}
			a.recycle();
		}
	}
}
