/*
 * Supplies ImageTextItem rows to an Android list, drawing each one from a single layout with an
 * icon, a title and a "new" marker. getView reuses the recycled row view when one is passed in. It
 * then sets every property that differs between header and menu rows, so a view recycled from one
 * kind shows correctly as the other.
 */
package com.galvitor.talent.common.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.puntek.calculator.R;

import java.util.List;

public class ImageTextListAdapter extends BaseAdapter {

    private Context context;

    private List<ImageTextItem> items;

    public ImageTextListAdapter(Context context, List<ImageTextItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageTextItem item = items.get(position);
                if (convertView == null) {
                    // Inflated with a null parent, so the layout's own root layout parameters are
                    // not applied; later calls reuse this view.
                    convertView = LayoutInflater.from(context).inflate(R.layout.common_image_text_list_item, null);
                }
                ImageView icon = (ImageView) convertView.findViewById(R.id.common_image_text_list_item_icon);
                TextView label = (TextView) convertView.findViewById(R.id.common_image_text_list_item_title);
                ImageView newIcon = (ImageView) convertView.findViewById(R.id.common_image_text_list_item_new_icon);
                // Both branches set visibility, background and clickability because a recycled
                // view may still carry the other kind's state. A clickable header row handles its
                // own touches, so the list's item click listener does not fire for it.
                if(item.isHeader()){
                    icon.setVisibility(View.GONE);
                    newIcon.setVisibility(View.GONE);
                    convertView.setBackgroundResource(0);
                    convertView.setClickable(true);
                }else {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(item.getIconResId());
                    convertView.setBackgroundResource(R.drawable.dashboard_menu_list_item_bg);
                    convertView.setClickable(false);
                    // Only menu rows show the "new" marker; headers hide it above.
                    if(item.isNew()){
                        newIcon.setVisibility(View.VISIBLE);
                    }else{
                        newIcon.setVisibility(View.GONE);
                    }
                }
                label.setText(item.getTitle());
        return convertView;
    }
    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
}
