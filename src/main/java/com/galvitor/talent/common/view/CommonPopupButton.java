/*
 * CommonCalcFontButton subtype whose constructors forward directly to the matching parent
 * constructors, so it gets the same XML-driven asset font and nothing more.
 */
package com.galvitor.talent.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CommonPopupButton extends CommonCalcFontButton {
	private View.OnClickListener clickListener;

	public CommonPopupButton(Context context) {
		super(context);
	}

	public CommonPopupButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CommonPopupButton(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
}
