/*
 * Binds SettingItem objects to rows of the settings list, reusing each row's views through a
 * holder stored as the row tag. Download items show a separate layout with two buttons that open
 * or fetch other apps. All other items show a title, an optional hint and, for checkbox items, a
 * checked or unchecked image taken from the item's value.
 */
package com.galvitor.talent.application.setting.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitor.talent.util.StringUtils;
import com.puntek.calculator.R;

import java.util.List;

public class SettingAdapter extends BaseAdapter {

	/**
	 * Package-visible so the open-app click listeners can launch or download apps with it.
	 */
	Context context;

	private List<SettingItem> items;

	public SettingAdapter(Context context, List<SettingItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		if (items == null && items.size() > 0) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * Caches a row's child views once per inflated row, so rebinding a recycled row skips
	 * findViewById.
	 */
	private class ViewHolder {
		View rowLayout;
		TextView titleView;
		TextView hintView;
		ImageView checkView;

		View downloadLayout;
		TextView jijiButton;
		TextView clockButton;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.setting_list_item, null);
			holder = new ViewHolder();
			holder.rowLayout = convertView
					.findViewById(R.id.setting_list_item_layout);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.setting_list_item_title);
			holder.hintView = (TextView) convertView
					.findViewById(R.id.setting_list_item_hint);
			holder.checkView = (ImageView) convertView
					.findViewById(R.id.setting_list_item_check);

			holder.downloadLayout = convertView
					.findViewById(R.id.setting_list_item_download_layout);
			holder.jijiButton = (TextView) convertView
					.findViewById(R.id.setting_list_item_download_jijiriji);
			holder.clockButton = (TextView) convertView
					.findViewById(R.id.setting_list_item_download_clock);

			// The holder is stored as the row's tag so a recycled convertView yields it back in
			// the else branch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final SettingItem item = items.get(position);
		// A recycled row may have been bound to either kind of item, so each branch sets the
		// visibility of both layouts, and of the hint and check views, explicitly.
		if (item.getType() == SettingItem.TYPE_DOWNLOAD) {
			holder.rowLayout.setVisibility(View.GONE);
			holder.downloadLayout.setVisibility(View.VISIBLE);

			// New listeners are attached on every bind; they hold only the adapter, so they do not
			// depend on the row's position.
			holder.clockButton.setOnClickListener(new OpenClockAppClickListener(this));
			holder.jijiButton.setOnClickListener(new OpenJijiAppClickListener(this));
		} else {
			holder.rowLayout.setVisibility(View.VISIBLE);
			holder.downloadLayout.setVisibility(View.GONE);

			holder.titleView.setText(item.getTitle());

			if (StringUtils.isEmpty(item.getHint())) {
				holder.hintView.setVisibility(View.GONE);
			} else {
				holder.hintView.setText(item.getHint());
				holder.hintView.setVisibility(View.VISIBLE);
			}

			if (item.getType() == SettingItem.TYPE_CHECKBOX) {
				holder.checkView.setVisibility(View.VISIBLE);
				// Checkbox items must carry a Boolean value: another type fails the cast and null
				// fails the unboxing.
				if ((Boolean) item.getValue()) {
					holder.checkView
							.setImageResource(R.drawable.img_setting_checkbox_selected);
				} else {
					holder.checkView
							.setImageResource(R.drawable.img_setting_checkbox);
				}
			} else {
				holder.checkView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
