/*
 * Renders wheel items as centered single-line TextViews. Each item's text comes from the subclass
 * through getItemText, and each view is styled with the adapter's current size and color.
 * Subclasses supply the text and the count, and call notifyDataChanged to tell each registered
 * observer to refresh.
 */
package com.galvitor.talent.common.view.wheel.wheeladapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter showing each item as one line of text.
 */
public abstract class AbstractWheelAdapter {

    private final Context context;
    private final DataSetObservable observable = new DataSetObservable();
    private int textSize = 18;
    private int textColor = Color.BLACK;

    public AbstractWheelAdapter(Context context) {
        this.context = context;
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        // A recycled TextView is reused, and any other or null convertView is replaced by a new
        // one, so callers may pass back whatever they got earlier.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(getItemText(index));
        // Styling is reapplied on every call, so any view handed out after setTextSize or
        // setTextColor shows the new values, reused ones included. The setters themselves notify
        // no observer.
        configureTextView(view);
        return view;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setTextSize(textSize);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
    }

    public abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    protected void notifyDataChanged() {
        observable.notifyChanged();
    }
}
