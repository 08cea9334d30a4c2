/*
 * Wraps any inflated layout in a transparent, content-sized PopupWindow and offers several ways to
 * place it. Callers fill the layout through getContentView, then call one show method. Every show
 * method makes the window focusable and dismissable by outside touches, and calls update() so
 * those settings apply to the window just shown.
 */
package com.galvitor.talent.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.puntek.calculator.R;

public class ViewPopup {
	private Context context;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View contentView;
    
    public ViewPopup(Context context, int layoutId) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(layoutId, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    
    /**
     * Root view inflated from the constructor's layout id, for binding data or listeners before
     * showing.
     */
    public View getContentView() {
    	return contentView;
    }
    
    public void showAsDropDown(View anchor) {
    	popupWindow.showAsDropDown(anchor, 10, context.getResources().getDimensionPixelSize(R.dimen.common_popmenu_yoff));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }
    
    public void showAtLocation(View parent) {
    	int[] loc = new int[2];
        parent.getLocationOnScreen(loc);
        // Uses screen coordinates: a parent at (30, 400) with height 50 places the popup's
        // top-left at (30, 450).
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, loc[0], loc[1] + parent.getHeight());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }
    
    public void showAboveView(View parent) {
    	int[] loc = new int[2];
        parent.getLocationOnScreen(loc);
        // Lifts the popup above the parent: with the parent at y 500, height 80 and a float offset
        // of 20 pixels, y becomes 500 - 40 - 20 = 440.
        popupWindow.showAtLocation(parent, Gravity.TOP, loc[0], loc[1] - parent.getHeight() / 2 - context.getResources().getDimensionPixelSize(R.dimen.common_float_view_yoff));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }
    
    public void showAtPosition(View parent, int x, int y) {
    	// x and y are used as given, with Gravity.TOP as the reference.
    	popupWindow.showAtLocation(parent, Gravity.TOP, x, y);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }
    
    public void showAsDropDownAnimated(View parent, int xoff, int yoff, int resId) {
    	Log.v("Test", "popupWindow.getWidth()=" + popupWindow.getWidth());
    	Log.v("Test", "popupWindow.getHeight()=" + popupWindow.getHeight());
    	// The animation style is set before showing so the window enters with it.
    	popupWindow.setAnimationStyle(resId);
    	popupWindow.showAsDropDown(parent, xoff, yoff);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }
    
    public void dismiss() {
    	popupWindow.dismiss();
    }
    
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }
}
