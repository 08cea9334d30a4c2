/*
 * Binds formula groups to rows showing a name, a value with its unit and the formula text, and
 * also serves as the list's item click listener. onItemClick runs only once this adapter is
 * registered on the ListView as its OnItemClickListener. It forwards the tapped position to the
 * listener given through setSelectListener, if one is set.
 */
package com.galvitor.talent.application.equation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvitor.talent.calc.editor.ExpressionUtil;
import com.galvitor.talent.calc.editor.Formula;
import com.puntek.calculator.R;

import java.util.List;

/**
 * Lists formula groups. The selected position starts as NO_POSITION and nothing in this class
 * changes it. A tapped row is handed to the select listener.
 */
public class GroupAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private static final int NO_POSITION = -1;

    private List<Formula> groups;
    private Context context;
    private GroupSelectListener listener;
    private int selectedPosition = NO_POSITION;

    public GroupAdapter(Context context, List<Formula> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Can be replaced at any time. A null listener makes taps do nothing.
     */
    public void setSelectListener(GroupSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int i) {
        return groups == null ? null : groups.get(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        GroupHolder holder = null;

        // A new row gets a holder stored in its tag, and the holder is read back from the tag
        // below for new and recycled rows alike.
        if (view == null) {
            holder = new GroupHolder();
            view = LayoutInflater.from(context).inflate(R.layout.equation_group_list_item, null);
            view.setTag(holder);

            holder.labelView = (TextView) view.findViewById(R.id.equation_group_item_label);
            holder.valueView = (TextView) view.findViewById(R.id.equation_group_item_value);
            holder.formulaView = (TextView) view.findViewById(R.id.equation_edit_equation_list_item_formula);

        }

        holder = (GroupHolder) view.getTag();

        final Formula item = (Formula) getItem(i);

        applyItemBackground(view, i);

        holder.labelView.setText(item.getName());
        holder.valueView.setText(item.formatWithUnit());
        holder.formulaView.setText(item.getValue());
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onSelect(position);
        }
    }

    // A selected last row is drawn as if another row followed it.
    private void applyItemBackground(View view, int position) {
        int total = getCount();

        // For example, with 4 groups and selectedPosition 3, row 3 is drawn with a total of 5. Any
        // other row, or any row while selectedPosition is NO_POSITION, keeps a total of 4.
        if (position == (total - 1) && position == selectedPosition) {
            total += 1;
        }

        ExpressionUtil.setListItemBackground(view, total, position);
    }

    /**
     * Receives the tapped position from onItemClick.
     */
    public interface GroupSelectListener {
        void onSelect(int position);
    }

    private class GroupHolder {

        private TextView labelView;
        private TextView valueView;
        private TextView formulaView;
    }

}
