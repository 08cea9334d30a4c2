/*
 * Binds worksheets to rows that show either an add button or an added button, chosen by each
 * worksheet's selected flag. Tapping add goes through AddClickListener to addEquation, which
 * registers the worksheet with the EquationManager singleton and logs it. Tapping added goes
 * through RemoveClickListener to confirmRemoval, which opens a confirm dialog; its result reaches
 * ConfirmDialogHandler and then removeEquation. Both paths end in notifyDataSetChanged, so rows
 * are rebound and read the selected flag again.
 */
package com.galvitor.talent.application.equation.view.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galvitor.talent.calc.editor.EquationManager;
import com.galvitor.talent.calc.editor.Worksheet;
import com.galvitor.talent.common.activity.ToastUtil;
import com.galvitor.talent.common.app.AnalyticsManager;
import com.galvitor.talent.common.dialog.CommonInputDialog;
import com.puntek.calculator.R;

import java.util.List;

public class EquationAddAdapter extends BaseAdapter {

    private FragmentActivity activity;
    private List<Worksheet> equations;

    /**
     * One handler is shared by every removal dialog this adapter opens, and it tells them apart
     * only by the dialog tag.
     */
    private CommonInputDialog.OnInputListener confirmListener = new ConfirmDialogHandler(this);

    /**
     * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class AddItemHolder {

        private TextView nameView;
        private TextView addedCountView;
        private TextView descriptionView;

        private Button addButton;
        private Button addedButton;
    }

    public EquationAddAdapter(FragmentActivity activity, List<Worksheet> equations) {
        this.activity = activity;
        this.equations = equations;
    }

    @Override
    public int getCount() {
        return equations == null ? 0 : equations.size();
    }

    @Override
    public Object getItem(int i) {
        return equations == null ? null : equations.get(i);
    }

    /**
     * Every row reports id 0, so ids do not distinguish rows.
     */
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        AddItemHolder holder = null;

        if (view == null) {

            holder = new AddItemHolder();

            view = LayoutInflater.from(activity).inflate(R.layout.equation_add_calc_list_item, null);
            view.setTag(holder);

            holder.nameView = (TextView) view.findViewById(R.id.equation_add_calc_item_name);
            holder.addedCountView = (TextView) view.findViewById(R.id.equation_add_calc_item_added_num);
            holder.descriptionView = (TextView) view.findViewById(R.id.equation_add_calc_item_description);
            holder.addButton = (Button) view.findViewById(R.id.equation_add_calc_add_button);
            holder.addedButton = (Button) view.findViewById(R.id.equation_add_calc_added_button);

        } else {
            holder = (AddItemHolder) view.getTag();
        }

        final Worksheet item = (Worksheet) getItem(i);

        // Each branch sets both buttons' visibility and listener because rows are recycled.
        // Otherwise a reused view could keep the other state, or a listener bound to an earlier
        // position and worksheet.
        if (item.isSelected()) {
            holder.addButton.setVisibility(View.GONE);
            holder.addButton.setOnClickListener(null);

            holder.addedButton.setVisibility(View.VISIBLE);
            holder.addedButton.setOnClickListener(new RemoveClickListener(this, i, item));

        } else {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.addButton.setOnClickListener(new AddClickListener(this, i, item));

            holder.addedButton.setVisibility(View.GONE);
            holder.addedButton.setOnClickListener(null);

        }

        holder.nameView.setText(item.getNote());
        // The sort order and the hint are passed as format arguments to the string resources.
        holder.addedCountView.setText(activity.getString(R.string.equation_add_calc_added_num, item.getSortOrder()));
        holder.descriptionView.setText(activity.getString(R.string.equation_add_calc_added_description, item.getHint()));

        return view;
    }

    final void addEquation(int position, Worksheet item) {

        EquationManager.getInstance().addEquation(item);
        AnalyticsManager.getInstance().logAddCalc(item.getNote());

        // Rebinding lets each visible row read isSelected again after the manager change.
        notifyDataSetChanged();
    }

    // The position travels as the dialog tag and is read back in ConfirmDialogHandler.
    final void confirmRemoval(int position, Worksheet item) {
        ToastUtil.showConfirm(activity, String.valueOf(position), R.string.equation_add_calc_remove_confirm_title,
                activity.getString(R.string.equation_add_calc_remove_confirm_content, item.getNote()),
                new int[]{R.string.common_btn_confirm, R.string.common_btn_cancel},
                confirmListener);
    }

    /**
     * ConfirmDialogHandler calls this with a null holder and with the worksheet it looked up by
     * position.
     */
    final void removeEquation(int position, AddItemHolder holder, Worksheet item) {

        EquationManager.getInstance().removeEquation(item);

        notifyDataSetChanged();
    }

}
