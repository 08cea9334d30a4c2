/*
 * EditText that takes a typeface from the app's assets, chosen by an index in its XML attributes.
 * applyFont reads that index from the first styleable entry, looks up a file name in the fonts
 * string array and loads fonts/<name>. Built from code alone, it gets null and keeps the default
 * font.
 */
package com.galvitor.talent.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.puntek.calculator.R;

@SuppressLint("Recycle")
public class CommonCalcFontEditText extends EditText {
	private String[] fontNames;

	public CommonCalcFontEditText(Context context) {
		super(context);
		applyFont(null);
	}
	
	public CommonCalcFontEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(context.obtainStyledAttributes(attrs, R.styleable.CommonCalcFontEditText));
	}
	
	public CommonCalcFontEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont(context.obtainStyledAttributes(attrs, R.styleable.CommonCalcFontEditText));
	}
	
	private void applyFont(TypedArray a) {
		if(a != null) {
			fontNames = getResources().getStringArray(R.array.fonts);
			int fontIndex = a.getInt(0, -1);
			// With three names in the array, index 2 loads the third file, while -1 (attribute
			// absent) or 3 skips the lookup; the TypedArray is recycled either way.
			if(fontIndex >= 0 && fontIndex < fontNames.length) {
				Typeface tf = Typeface.createFromAsset(getResources().getAssets(), "fonts/" + fontNames[fontIndex]);
				setTypeface(tf);
			}
			a.recycle();
		}
	}
}
