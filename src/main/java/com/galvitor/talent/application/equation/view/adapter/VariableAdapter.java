/*
 * Binds variables to rows showing a label, with a value line that shows the variable's title only
 * for type 1, and a delete button shown only in delete mode. setDeleteMode rebinds all rows. A
 * tapped delete button reports its row position through VariableDeleteClickListener to the
 * VariableDeleteListener given at construction. Backgrounds come from ExpressionUtil, using a
 * total one larger than the variable count.
 */
package com.galvitor.talent.application.equation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvitor.talent.calc.editor.ExpressionUtil;
import com.galvitor.talent.calc.editor.Variable;
import com.puntek.calculator.R;

import java.util.List;

public class VariableAdapter extends BaseAdapter {

    private boolean deleteMode = false;
    private List<Variable> variables;
    private Context context;

    /**
     * Package-private so VariableDeleteClickListener can read it at click time. A null listener
     * makes delete taps do nothing.
     */
    VariableDeleteListener listener;

    public VariableAdapter(Context context, List<Variable> variables,
            VariableDeleteListener listener) {
        this.context = context;
        this.variables = variables;
        this.listener = listener;
    }

    /**
     * Notifying the change makes every visible row rebind and pick up the new delete-button state.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return variables == null ? 0 : variables.size();
    }

    @Override
    public Object getItem(int i) {
        return variables == null ? null : variables.get(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        VariableHolder holder = null;

        if (view == null) {
            holder = new VariableHolder();
            view = LayoutInflater.from(context).inflate(R.layout.equation_variable_list_item, null);
            view.setTag(holder);

            holder.deleteButton = (ImageButton) view.findViewById(R.id.equation_variable_list_item_delete);
            holder.labelView = (TextView) view.findViewById(R.id.equation_variable_list_item_label);
            holder.valueView = (TextView) view.findViewById(R.id.equation_variable_list_item_value);

        }

        holder = (VariableHolder) view.getTag();

        final Variable item = (Variable) getItem(i);

        // Both branches set visibility and listener because a recycled row may come from a
        // position bound in the other mode.
        if (deleteMode) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new VariableDeleteClickListener(this, i));

        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.deleteButton.setOnClickListener(null);

        }

        holder.labelView.setText(item.getLabel());

        // Every other type hides the value view, so a recycled row never shows an earlier
        // variable's title.
        if(item.getType() == 1) {
            holder.valueView.setVisibility(View.VISIBLE);
            holder.valueView.setText(item.getTitle());
        } else {
            holder.valueView.setVisibility(View.GONE);
        }

        applyItemBackground(view, i);

        return view;
    }

    private void applyItemBackground(View view, int position) {
        // With 5 variables the total is 6, so positions 0 to 4 never reach total minus 1.
        int total = getCount() + 1;
        ExpressionUtil.setListItemBackground(view, total, position);
    }

    private class VariableHolder {

        private ImageButton deleteButton;

        private TextView labelView;
        private TextView valueView;
    }

    /**
     * Receives the list position of the variable whose delete button was tapped.
     */
    public interface VariableDeleteListener {
        void onDelete(int position);
    }

}
