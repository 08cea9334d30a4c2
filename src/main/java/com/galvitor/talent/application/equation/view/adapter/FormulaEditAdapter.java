/*
 * Binds formulas to rows showing name and value, with a delete button shown only while delete mode
 * is on. setDeleteMode rebinds every row. A tapped delete button reports its row position to the
 * FormulaDeleteListener given at construction. Row backgrounds come from ExpressionUtil, using a
 * total one larger than the formula count.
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
import com.galvitor.talent.calc.editor.Formula;
import com.puntek.calculator.R;

import java.util.List;

public class FormulaEditAdapter extends BaseAdapter {

    private boolean deleteMode = false;
    private List<Formula> formulas;
    private Context context;

    /**
     * Package-private so FormulaDeleteClickListener can read it at click time. It may be null, in
     * which case delete taps are ignored.
     */
    FormulaDeleteListener listener;

    public FormulaEditAdapter(Context context, List<Formula> formulas,
            FormulaDeleteListener listener) {
        this.context = context;
        this.formulas = formulas;
        this.listener = listener;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return formulas == null ? 0 : formulas.size();
    }

    @Override
    public Object getItem(int i) {
        return formulas == null ? null : formulas.get(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        FormulaHolder holder = null;

        // The holder is stored as the view's tag on inflation and read back just below, for both
        // new and recycled views.
        if (view == null) {
            holder = new FormulaHolder();
            view = LayoutInflater.from(context).inflate(R.layout.equation_edit_equation_list_item, null);
            view.setTag(holder);

            holder.deleteButton = (ImageButton) view.findViewById(R.id.equation_edit_equation_list_item_delete);
            holder.labelView = (TextView) view.findViewById(R.id.equation_edit_equation_list_item_label);
            holder.formulaView = (TextView) view.findViewById(R.id.equation_edit_equation_list_item_formula);

        }

        holder = (FormulaHolder) view.getTag();

        final Formula item = (Formula) getItem(i);

        // Visibility and listener are both reset on each bind because rows are recycled across
        // positions and modes.
        if (deleteMode) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new FormulaDeleteClickListener(this, i));

        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.deleteButton.setOnClickListener(null);

        }

        holder.labelView.setText(item.getName());
        holder.formulaView.setText(item.getValue());

        applyItemBackground(view, i);

        return view;
    }

    private void applyItemBackground(View view, int position) {
        // With 3 formulas the total is 4, so positions 0 to 2 never reach total minus 1.
        int total = getCount() + 1;
        ExpressionUtil.setListItemBackground(view, total, position);
    }

    private class FormulaHolder {

        private ImageButton deleteButton;

        private TextView labelView;
        private TextView formulaView;
    }

    /**
     * Receives the list position of the formula whose delete button was tapped.
     */
    public interface FormulaDeleteListener {
        void onDelete(int position);
    }

}
