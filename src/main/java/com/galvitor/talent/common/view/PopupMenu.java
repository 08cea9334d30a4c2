/*
 * Screen-filling popup that lists strings and reports which one was tapped. The constructor
 * inflates the menu layout, binds a MenuAdapter that reads the shared items list, and wraps it all
 * in a transparent PopupWindow. Tapping a row calls the ItemClickListener with the row position
 * and then dismisses; tapping the surrounding layout dismisses through DismissClickListener.
 * Callers fill items, optionally set listeners, then call one of the show methods.
 */
package com.galvitor.talent.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.puntek.calculator.R;

import java.util.ArrayList;

public class PopupMenu implements OnItemClickListener {
    /**
     * Package-private so DismissClickListener can close the window directly.
     */
    PopupWindow popupWindow;
    private Context context;
    private LayoutInflater inflater;
    private View menuLayout;
    private ListView listView;
    /**
     * Backing list for MenuAdapter; row positions reported to ItemClickListener index into it in
     * insertion order.
     */
    private ArrayList<String> items;

    private ItemClickListener itemClickListener;

    public PopupMenu(Context context) {
        this.context = context;
        items = new ArrayList<String>(5);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.common_popmenu, null);
        // The outer layout covers the whole window, so its click listener catches taps outside the
        // list and closes the menu.
        menuLayout = contentView.findViewById(R.id.common_popmeu_layout);
        listView = (ListView) contentView.findViewById(R.id.listView);
        listView.setAdapter(new MenuAdapter());
        listView.setOnItemClickListener(this);
        menuLayout.setOnClickListener(new DismissClickListener(this));
        // Full-width and full-height window, with the backdrop layout filling the screen behind
        // the list.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickListener != null) {
            itemClickListener.onItemSelected(position);
        }
        dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setItemClickListener(ItemClickListener oicl) {
        this.itemClickListener = oicl;
    }

    public void addItems(String[] itemNames) {
        // Appends in array order and keeps duplicates; a null array throws NullPointerException.
        for (String itemName : itemNames) {
            items.add(itemName);
        }
    }

    public void addItem(String item) {
        items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    public void showAsDropDown(View parent) {
        popupWindow.showAsDropDown(parent, 0, 0);
        // Focus and outside-touch settings changed on a showing PopupWindow apply only after
        // update().
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void showAtViewLocation(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        // Places the window's top-left corner at the view's bottom-left on screen: a view at (40,
        // 200) with height 60 puts the menu at (40, 260).
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, loc[0], loc[1] + view.getHeight());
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

    public interface ItemClickListener {
        public void onItemSelected(int itemIndex);
    }

    private final class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row gets a ViewHolder stored as its tag, and a reused row
            // hands it back, saving the findViewById lookup.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.common_pomenu_item, null);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
                viewHolder.label = (TextView) convertView.findViewById(R.id.textView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.label.setText(items.get(position));
            return convertView;
        }

        private final class ViewHolder {
            TextView label;
        }
    }
}
