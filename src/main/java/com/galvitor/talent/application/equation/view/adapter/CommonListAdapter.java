/*
 * Binds CommonListItem rows to a ListView that may have header and footer views. Each row shows a
 * label, plus a value that is hidden when StringUtils.isEmpty says it is empty, plus an icon that
 * is hidden when the item's flag is false. getView then picks the row's background from
 * ExpressionUtil using the row's place among all list rows, headers and footers included.
 */
package com.galvitor.talent.application.equation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.calc.editor.ExpressionUtil;
import com.puntek.calculator.R;

import java.util.List;

public class CommonListAdapter extends BaseAdapter {

    private Context             context;
    private List<CommonListItem> items;
    /**
     * Read only for its header and footer counts when choosing row backgrounds.
     */
    private ListView listView;

    public CommonListAdapter(Context context,ListView listView, List<CommonListItem> items) {
        this.context = context;
        this.listView = listView;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    /**
     * All rows report id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        CommonItemHolder holder = null;

        if (view == null) {
            // A new row gets a holder stored in its tag. The holder is then read back from the tag
            // just below, for new and recycled rows alike.
            holder = new CommonItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.equation_common_list_item, null);
            view.setTag(holder);

            holder.labelView = (TextView) view.findViewById(R.id.equation_common_list_item_label);
            holder.valueView = (TextView) view.findViewById(R.id.equation_common_list_item_value);
            holder.iconView = (ImageView) view.findViewById(R.id.equation_common_list_item_icon);

        }

        holder = (CommonItemHolder) view.getTag();

        final CommonListItem item = (CommonListItem) getItem(i);

        holder.labelView.setText(item.getLabel());

        // Visibility is set in both branches because a recycled row may have shown or hidden its
        // value for an earlier item.
        if (StringUtils.isEmpty(item.getValue())) {
            holder.valueView.setVisibility(View.GONE);
        } else {
            holder.valueView.setVisibility(View.VISIBLE);
            holder.valueView.setText(item.getValue());
        }

        if (item.isIconVisible()) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        applyItemBackground(view, i);
        return view;
    }

    // Header and footer views count towards the row position and total.
    private void applyItemBackground(View view, int position) {
        // For example, 1 header, 1 footer and 3 items give a total of 5, and item 0 gets pos 1.
        int total = getCount() + listView.getFooterViewsCount()+listView.getHeaderViewsCount();
        int pos = listView.getHeaderViewsCount()+position;

        ExpressionUtil.setListItemBackground(view, total, pos);
    }

    private class CommonItemHolder {

        private TextView labelView;
        private TextView valueView;
        private ImageView iconView;
    }
}
