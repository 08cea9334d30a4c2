/*
 * Small transparent popup that shows a piece of text below an anchor view. Its width comes from a
 * dimension resource and its height wraps the text. showText may be called before or while the
 * window is showing, and dismiss closes it.
 */
package com.galvitor.talent.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.puntek.calculator.R;

public class TextPopup {
	public interface SelectionListener {
		void onSelected(int tag);
	}
	
	private Context context;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private TextView textView;
    
    public TextPopup(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.common_pop_view, null);
        textView = (TextView) contentView.findViewById(R.id.textView);
        popupWindow = new PopupWindow(contentView, context.getResources().getDimensionPixelSize(R.dimen.common_popmenu_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    
    public void showText(String text) {
    	textView.setText(text);
    }
    
    public void showBelow(View anchor) {
    	// Shifts the window 10 pixels right of the anchor's bottom-left corner and down by the
    	// common_popmenu_yoff dimension. It then makes the window focusable and closable by
    	// outside touch, applied through update().
    	popupWindow.showAsDropDown(anchor, 10, context.getResources().getDimensionPixelSize(R.dimen.common_popmenu_yoff));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }
    
    public void dismiss() {
    	popupWindow.dismiss();
    }
}
