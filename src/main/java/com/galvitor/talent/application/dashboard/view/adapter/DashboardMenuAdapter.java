/*
 * Shows a flat list of ImageTextItem entries as a sticky-header list whose rows hold one to four
 * items each. groupItems splits the input into the shared rows list, both when the adapter is
 * built and on updateItems, which also tells the list to redraw. getView fills four fixed slots
 * per row from rows. getHeaderView and getHeaderId read each row's first item. A click on a slot
 * goes through ItemClickListener to whatever OnItemClickListener setListener stored.
 */
package com.galvitor.talent.application.dashboard.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitor.talent.common.util.CollectionUtil;
import com.galvitor.talent.common.view.adapter.ImageTextItem;
import com.puntek.calculator.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The adapter to show the dashboard menu items<br/>
 * There will be at most four items in each row in the list
 * 
 *
 */
@SuppressLint("InflateParams")
public class DashboardMenuAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	/**
	 * Each inner list is one displayed row of 1 to 4 items that all share one timestamp;
	 * groupItems refills this same list object.
	 */
	private ArrayList<ArrayList<ImageTextItem>> rows;
	private Context context;
	/**
	 * Package-visible so ItemClickListener can read it when the click happens; it may be null.
	 */
	OnItemClickListener listener;

	public interface OnItemClickListener {
		public void onItemClick(ImageTextItem item);
	}

	public DashboardMenuAdapter(final Context context, List<ImageTextItem> items) {
		super();
		this.context = context;
		// Grouping here leaves rows non-null before the list first asks for a count.
		groupItems(items);
	}

	public void updateItems(List<ImageTextItem> items) {
		groupItems(items);
		// The list is notified only after regrouping, so it reads the new row count.
		notifyDataSetChanged();
	}

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * group consecutive menu items sharing the same timestamp into rows, each
	 * row will only contain 4 items at most
	 */
	private void groupItems(List<ImageTextItem> items) {
		// The existing list is cleared and reused, so rows always reflect only the latest items;
		// null or empty input leaves zero rows.
		if (this.rows == null) {
			this.rows = new ArrayList<ArrayList<ImageTextItem>>();
		} else {
			this.rows.clear();
		}
		if (CollectionUtil.isNullOrEmpty(items)) {
			return;
		}
		ArrayList<ImageTextItem> row = new ArrayList<ImageTextItem>();
		final int numInRow = 4;
		long preTsp = items.get(0).getTimestamp();
		for (ImageTextItem item : items) {
			// Example: timestamps 1,1,1,1,1,2 give rows [1,1,1,1], [1], [2]. The fifth item finds
			// the row full, and the sixth item's timestamp differs from the one before it.
			if (row.size() == numInRow || preTsp != item.getTimestamp()) {
				this.rows.add(row);
				row = new ArrayList<ImageTextItem>();
				row.add(item);
			} else {
				row.add(item);
			}
			// Only the previous item is compared, so grouping follows runs of consecutive equal
			// timestamps; a timestamp that appears again later starts a new row.
			preTsp = item.getTimestamp();
		}
		// The loop always leaves the current item in row, so this adds the last row whenever items
		// was non-empty.
		if (row.size() > 0) {
			this.rows.add(row);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		// The holder is built once for each inflated view and kept as its tag, so recycled views
		// skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dashboard_menu_list_item, null);
			holder = new ItemHolder();
			holder.itemLayouts = new View[4];
			holder.iconViews = new ImageView[4];
			holder.titleViews = new TextView[4];
			holder.itemLayouts[0] = convertView
					.findViewById(R.id.dashboard_menu_item_1_layout);
			holder.iconViews[0] = (ImageView) convertView
					.findViewById(R.id.dashboard_menu_list_item_1_icon);
			holder.titleViews[0] = (TextView) convertView
					.findViewById(R.id.dashboard_menu_list_item_1_title);
			holder.itemLayouts[1] = convertView
					.findViewById(R.id.dashboard_menu_item_2_layout);
			holder.iconViews[1] = (ImageView) convertView
					.findViewById(R.id.dashboard_menu_list_item_2_icon);
			holder.titleViews[1] = (TextView) convertView
					.findViewById(R.id.dashboard_menu_list_item_2_title);
			holder.itemLayouts[2] = convertView
					.findViewById(R.id.dashboard_menu_item_3_layout);
			holder.iconViews[2] = (ImageView) convertView
					.findViewById(R.id.dashboard_menu_list_item_3_icon);
			holder.titleViews[2] = (TextView) convertView
					.findViewById(R.id.dashboard_menu_list_item_3_title);
			holder.itemLayouts[3] = convertView
					.findViewById(R.id.dashboard_menu_item_4_layout);
			holder.iconViews[3] = (ImageView) convertView
					.findViewById(R.id.dashboard_menu_list_item_4_icon);
			holder.titleViews[3] = (TextView) convertView
					.findViewById(R.id.dashboard_menu_list_item_4_title);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		ArrayList<ImageTextItem> itemsInRow = rows.get(position);
		// Slots beyond the row's size are made INVISIBLE rather than GONE, which keeps their space
		// in the layout.
		for (int i = 0; i < 4; i++) {
			if (i < itemsInRow.size()) {
				ImageTextItem item = itemsInRow.get(i);
				holder.itemLayouts[i].setVisibility(View.VISIBLE);
				holder.iconViews[i].setImageResource(item.getIconResId());
				holder.titleViews[i].setText(item.getTitle());
				// A new listener is set on every bind because a recycled view may now show a
				// different item.
				holder.itemLayouts[i]
						.setOnClickListener(new ItemClickListener(this, item));
			} else {
				holder.itemLayouts[i].setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows == null ? null : rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	class ItemHolder {
		private View[] itemLayouts;
		private ImageView[] iconViews;
		private TextView[] titleViews;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dashboard_menu_list_item_head, null);
			holder = new HeaderHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.dashboard_menu_list_item_head_title_textview);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}
		// The header text comes from the row's first item. Rows are never empty because groupItems
		// adds only rows that hold at least one item.
		ImageTextItem first = rows.get(position).get(0);
		holder.titleView.setText(first.getExtra());
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Consecutive rows with the same timestamp return the same id, so they share one sticky
		// header, including rows split apart by the four-item limit.
		return rows.get(position).get(0).getTimestamp();
	}

	class HeaderHolder {
		private TextView titleView;
	}
}
