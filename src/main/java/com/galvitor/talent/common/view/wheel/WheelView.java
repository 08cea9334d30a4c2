/*
 * Vertical picker whose child views are five rows taken from the adapter and centred on
 * currentItem. Drags and flings build up a pixel offset, which turns into whole-item moves through
 * setCurrentItem; that call rebuilds the rows and tells every changed listener. Any leftover
 * offset shifts the rows until the touch ends, and changes to the adapter's data also rebuild the
 * rows.
 */
package com.galvitor.talent.common.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.galvitor.talent.common.view.wheel.wheeladapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: shows the items around the current one, scrolls and flings by touch and tells
 * its changed listeners when the centred item changes.
 */
public class WheelView extends LinearLayout {

    /**
     * An odd count, so the current item sits in the middle with two rows on each side.
     */
    private static final int VISIBLE_ITEMS = 5;

    private AbstractWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private int textSize = 18;
    private int textSizeChange = 9;
    /**
     * Pixels dragged but not yet turned into whole items; reset to 0 when the touch ends.
     */
    private float scrollOffset;

    private final List<OnWheelChangedListener> changedListeners = new ArrayList<OnWheelChangedListener>();
    private final GestureDetector gestureDetector;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollItems(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling moves once by one eighth of its velocity in pixels. The velocity is
                // negated to match the sign of scroll distances, where dragging up is positive.
                scrollItems(-velocityY / 8);
                return true;
            }
        });
    }

    public void setViewAdapter(AbstractWheelAdapter viewAdapter) {
        adapter = viewAdapter;
        adapter.registerDataSetObserver(dataObserver);
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps in both directions; with a count of 7, -1 becomes 6 and 8 becomes 1.
            index = (index % count + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuildItems();
            // Iterating over a copy lets a listener add listeners while it is being told.
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changedListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuildItems();
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        rebuildItems();
    }

    public void setTextSizeChange(int textSizeChange) {
        this.textSizeChange = textSizeChange;
        rebuildItems();
    }

    /**
     * A row is as high as the selected text size, which is the normal size plus the change.
     */
    private int getItemHeight() {
        // With the defaults, (18 + 9) * 1.6 = 43.2 sp, truncated to whole pixels after scaling.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (textSize + textSizeChange) * 1.6f,
                getResources().getDisplayMetrics());
    }

    private void rebuildItems() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemsCount();
        for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
            int index = cyclic && count > 0 ? (i % count + count) % count : i;
            // Out-of-range positions get an empty View, so the current item stays in the middle
            // row even at the ends of a non-cyclic list.
            View item = index >= 0 && index < count ? adapter.getItem(index, null, this) : new View(getContext());
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, getItemHeight()));
        }
    }

    /**
     * Moves by whole items as the drag passes each row; the rest of the drag shifts the rows.
     */
    private void scrollItems(float distance) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        scrollOffset += distance;
        // Truncates toward zero. With 43-pixel rows, a 100-pixel drag gives 2 steps and leaves 14
        // pixels in the offset.
        int steps = (int) (scrollOffset / getItemHeight());
        if (steps != 0 && count > 0) {
            scrollOffset -= steps * getItemHeight();
            int index = currentItem + steps;
            // A non-cyclic wheel is clamped to its first or last item. setCurrentItem wraps a
            // cyclic index and ignores an unchanged one.
            setCurrentItem(cyclic ? index : Math.max(0, Math.min(count - 1, index)));
        }
        scrollTo(0, (int) scrollOffset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        // The detector has already seen the up event, so a fling's whole steps are applied before
        // the leftover offset is cleared and the rows snap back.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            scrollOffset = 0;
            scrollTo(0, 0);
        }
        return true;
    }
}
