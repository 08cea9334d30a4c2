/*
 * Feeds a sticky-header list of past calculations. Each row shows the expression and its result,
 * and adds a label and a delete control when the item has a label. Rows are grouped under headers
 * by day of creation. Items come from the list given at construction or later through setItems.
 * The optional DeleteListener receives a row position through DeleteClickListener, which reads the
 * package-level deleteListener field at click time.
 */
package com.galvitor.talent.application.touch.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvitor.talent.calc.touch.ExpressionEvaluator;
import com.galvitor.talent.calc.touch.model.Evaluation;
import com.galvitor.talent.util.StringUtils;
import com.puntek.calculator.R;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter类，显示历史计算列表项
 */
public class HistoryAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	private Context context;
	private List<Evaluation> items;

	public HistoryAdapter(Context context, List<Evaluation> items, DeleteListener deleteListener) {
		this.context = context;
		this.items = items;
		this.deleteListener = deleteListener;
	}

	/**
	 * 设置列表项
	 * 
	 * @param items
	 */
	public void setItems(List<Evaluation> items) {
		// Replacing the list and calling notifyDataSetChanged makes the list view re-query
		// getCount, getView and the header ids. A null list shows zero rows.
		this.items = items;
		notifyDataSetChanged();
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;

		// Only a freshly inflated row gets a new holder with its views looked up. A recycled
		// convertView already carries its holder as the tag, which the following read handles for
		// both cases.
		if (convertView == null) {
			holder = new ItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.touch_calc_item_layout, null);
			convertView.setTag(holder);
			holder.deleteText = (TextView) convertView.findViewById(R.id.touch_calc_item_delete_desc);
			holder.descText = (TextView) convertView.findViewById(R.id.touch_calc_item_desc);
			holder.divider = convertView.findViewById(R.id.touch_calc_item_divider);
			holder.resultText = (TextView) convertView.findViewById(R.id.touch_calc_item_result_edit_view);
		}

		holder = (ItemHolder) convertView.getTag();

		Evaluation item = (Evaluation) getItem(position);

		// Unlabelled items hide the label, the delete text and the divider, so only labelled
		// entries offer deletion.
		if (StringUtils.isEmpty(item.getLabel())) {
			holder.deleteText.setVisibility(View.GONE);
			holder.descText.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.deleteText.setVisibility(View.VISIBLE);
			holder.descText.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);

			// A new listener is attached on every bind because recycled rows change position;
			// otherwise the position of the previously shown item would be reported.
			holder.deleteText.setOnClickListener(new DeleteClickListener(this, position));
			holder.descText.setText(item.getLabel());
		}

		holder.resultText.setText(item.getExpression() + "=" + item.getResult());
		ExpressionEvaluator.getInstance().formatView(holder.resultText);

		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder = null;

		if (convertView == null) {
			holder = new HeaderHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.touch_calc_history_list_head_item, null);
			convertView.setTag(holder);
			holder.timeText = (TextView) convertView.findViewById(R.id.touch_calc_history_list_header_item_time);
		}

		holder = (HeaderHolder) convertView.getTag();

		Evaluation item = (Evaluation) getItem(position);

		// The header text uses the creation time, by which getHeaderId groups rows.
		holder.timeText.setText(item.getCreateTime().formatLocal("yyyy年MM月dd日 E"));

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		Evaluation item = (Evaluation) getItem(position);
		// The header id is whole days since the epoch, from integer division by 86,400,000 ms. For
		// example, 90,000,000 ms gives 1, so rows with equal day counts share one header. A
		// missing creation time falls into day 0.
		return item.getCreateTime() == null ? 0 : item.getCreateTime().getMillis() / (1000 * 60 * 60 * 24);
	}

	// 列表项持有者类
	private class ItemHolder {
		private TextView descText;
		private TextView deleteText;
		private TextView resultText;
		private View divider;
	}

	// Header持有者类
	private class HeaderHolder {
		private TextView timeText;

	}

	public interface DeleteListener {
		public void onDelete(int position);
	}

	/**
	 * DeleteClickListener reads this at click time, so leaving it null disables deletion.
	 */
	DeleteListener deleteListener;
}
