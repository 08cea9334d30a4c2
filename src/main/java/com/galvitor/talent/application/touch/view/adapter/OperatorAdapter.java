/*
 * Supplies rows for a list of operators, showing each one's title, description and, when present,
 * an example. Row views are recycled through a holder kept in the row's tag.
 */
package com.galvitor.talent.application.touch.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvitor.talent.calc.touch.op.IOperator;
import com.galvitor.talent.util.StringUtils;
import com.puntek.calculator.R;

import java.util.List;

/**
 * 选择运算符Adapter类
 */
public class OperatorAdapter extends BaseAdapter {
	private Context context;
	private List<IOperator> operators;

	private static final int NO_POSITION = -1;
	private int selectedPosition = AdapterView.INVALID_POSITION;

	public OperatorAdapter(Context context, List<IOperator> operators) {
		this.context = context;
		this.operators = operators;
	}

	@Override
	public int getCount() {
		// A null operator list yields an empty list instead of an exception.
		return operators == null ? 0 : operators.size();
	}

	@Override
	public Object getItem(int position) {
		return operators == null ? null : operators.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row id is 0, so positions, not ids, identify rows here.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OperatorViewHolder holder = null;

		// New rows are inflated and their three text views are cached in a holder. Recycled rows
		// take the holder back from the tag and skip the findViewById lookups.
		if (null == convertView) {
			holder = new OperatorViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.touch_operator_list_item, null);
			convertView.setTag(holder);

			holder.titleText = (TextView) convertView.findViewById(R.id.touch_operator_item_title);
			holder.descriptionText = (TextView) convertView.findViewById(R.id.touch_operator_item_description);
			holder.exampleText = (TextView) convertView.findViewById(R.id.touch_operator_item_example);
		} else {
			holder = (OperatorViewHolder) convertView.getTag();
		}

		IOperator item = (IOperator) getItem(position);
		holder.titleText.setText(item.getTitle());
		holder.descriptionText.setText(item.getDescription());
		// Visibility is set in both branches because a recycled row may still carry GONE or
		// VISIBLE from the operator it showed before.
		if (StringUtils.isEmpty(item.getExample())) {
			holder.exampleText.setVisibility(View.GONE);
		} else {
			holder.exampleText.setVisibility(View.VISIBLE);
			// The example is shown with a "例：" prefix.
			holder.exampleText.setText("例：" + item.getExample());
		}

		return convertView;
	}

	public interface OnOperatorClickListener {

		public void onOperatorClick(int position);
	}

	private class OperatorViewHolder {
		private TextView titleText;
		private TextView descriptionText;
		private TextView exampleText;
	}
}
