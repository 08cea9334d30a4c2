/*
 * Supplies a list of strings to an Android list, one text row per item, built from the common
 * dialog list-item layout. A null list acts as empty: getCount gives 0 and getItem gives null.
 */
package com.galvitor.talent.common.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.puntek.calculator.R;

import java.util.List;

public class DialogListAdapter extends BaseAdapter {
	
	private Context context;
	private List<String> items;

	public DialogListAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the item root's layout params are not taken from
			// the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.common_dialog_list_item, null);
			convertView.setTag(holder);
			holder.label = (TextView) convertView.findViewById(R.id.common_dialog_list_item_label);
		} else {
			// A recycled row already carries its holder, so the label lookup is skipped.
			holder = (ViewHolder) convertView.getTag();
		}
		
		String item = (String) getItem(position);
		holder.label.setText(item);
		
		return convertView;
	}
	
	private class ViewHolder {
		private TextView label;
	}
}
