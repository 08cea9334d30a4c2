/*
 * Lets the user type a value for each variable of one worksheet, chosen by calcId, on a slide page
 * with one input row per variable. On resume the worksheet is made current in EquationManager and
 * the rows are built once per created view. The calculate button saves each row's value to the
 * variable store, recalculates, and swaps back to the group page for the same calcId. The menu
 * mirrors the group page, and results from the variable list rebuild the rows. variables and
 * itemViews are parallel lists whose positions must match.
 */
package com.galvitor.talent.application.equation.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galvitor.talent.CalcTalentApp;
import com.galvitor.talent.application.equation.view.item.BaseItemView;
import com.galvitor.talent.application.equation.view.item.EquationVariableInputView;
import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.calc.editor.EquationManager;
import com.galvitor.talent.calc.editor.Variable;
import com.galvitor.talent.calc.editor.Worksheet;
import com.galvitor.talent.common.activity.slide.BaseSlideFragment;
import com.galvitor.talent.common.database.EquationVariableDao;
import com.galvitor.talent.common.dialog.CommonInputDialog;
import com.puntek.calculator.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EquationInputVariableFragment extends BaseSlideFragment {
    /**
     * Used for the equation edit list; on RESULT_OK only the title is refreshed.
     */
    private static final int REQUEST_EDIT_VARIABLE = 1;
    /**
     * Used for the variable list; on RESULT_OK the rows are rebuilt.
     */
    private static final int REQUEST_VARIABLE_LIST = 2;
    private static final String RESET_CALC_TAG = "com.galvitor.talent.application.equation.view.EquationInputVariableFragment.TAG_RESET_CALC";
    private static final String SAVE_INSTANCE_CALC_ID_KEY = EquationInputVariableFragment.class.getName() + ".SAVE_INSTANCE_CALC_ID";
    private LinearLayout itemContainer;
    private Button calcButton;
    private Worksheet equation;
    private String calcId;
    /**
     * Package-visible so InputVariableButtonClickListener can hide the keyboard for it.
     */
    View rootView;
    /**
     * True until the first build after a view is made. loadCalc then clears it so later resumes
     * keep the rows and their typed text.
     */
    private boolean initialized = true;

    private CommonInputDialog.OnInputListener resetListener = new InputVariableResetListener(this);

    private List<Variable> variables = new ArrayList<Variable>();
    /**
     * Row views in the same order as variables; saveVariables pairs the two lists by index.
     */
    private List<BaseItemView> itemViews = new ArrayList<BaseItemView>();

    private String[] menuItems;

    public EquationInputVariableFragment() {
        menuItems = CalcTalentApp.getContext().getResources().getStringArray(R.array.equation_menu_input);
    }

    public void setCalcId(String calcId) {
        this.calcId = calcId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A page recreated by the fragment manager reads back the worksheet it showed.
        if (savedInstanceState != null) {
            calcId = savedInstanceState.getString(SAVE_INSTANCE_CALC_ID_KEY);
        }
        rootView = inflater.inflate(R.layout.equation_variable_input_fragment, null);

        itemContainer = (LinearLayout) rootView.findViewById(R.id.equation_input_list_layout);

        calcButton = (Button)rootView.findViewById(R.id.equation_input_item_calc_button);
        calcButton.setOnClickListener(new InputVariableButtonClickListener(this));

        // Set again for each new view so the next resume builds rows into the fresh container.
        initialized = true;

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        loadCalc();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String[] getMenuItems() {

        return menuItems;
    }

    @Override
    public void onMenuItemSelected(int position) {
        // Labels are matched by text against string resources; an unmatched label does nothing.
        String selectedMenuItem = menuItems[position];

        if (getString(R.string.equation_menu_edit_variable).equals(selectedMenuItem)) {
            openVariableList();
        } else if (getString(R.string.equation_menu_edit_equation).equals(selectedMenuItem)) {
            openEditEquationList();
        } else if (getString(R.string.equation_menu_reset_value).equals(selectedMenuItem)) {
            resetEquation();
        } else if (getString(R.string.equation_menu_reset_equation).equals(selectedMenuItem)) {
            showConfirmDialog(RESET_CALC_TAG, R.string.equation_menu_reset_equation_confirm_title, getString(R.string.equation_menu_reset_equation_confirm_content), new int[]{R.string.common_btn_confirm, R.string.common_btn_cancel}, resetListener);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString(SAVE_INSTANCE_CALC_ID_KEY, calcId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_EDIT_VARIABLE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Only the title is updated here; the rows are not rebuilt after the
                        // equation edit list returns.
                        updateTitle(equation.getNote());
                        break;
                    default:
                        break;
                }
                break;
            case REQUEST_VARIABLE_LIST:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        reloadVariables();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void loadCalc() {
        // A null or empty calcId builds no rows.
        if (!StringUtils.isEmpty(calcId)) {
            String equationTitle = calcId;
            if (!EquationManager.getInstance().isCurrentEquation(equationTitle)) {
                EquationManager.getInstance().loadEquation(equationTitle);
            }

            if (initialized) {
                reloadVariables();
                initialized = false;
            }
        }
    }

    private void reloadVariables() {
        variables.clear();
        equation = EquationManager.getInstance().getCurrentEquation();
        if (equation != null) {
            List<Variable> vs = equation.getVariables();
            // A null or empty variable list leaves the page with no rows.
            if (vs != null && !vs.isEmpty()) {
                variables.addAll(vs);
            }
        }

        renderItems();
    }

    private void renderItems() {
        itemContainer.removeAllViews();
        itemViews.clear();

        // scale is the variable count and digits is the row index. With three variables, each gets
        // scale 3, and their digits are 0, 1 and 2.
        int scale = variables.size();
        for (int i = 0; i < variables.size() ; i++) {
            Variable variable = variables.get(i);
            variable.setScale(scale);
            variable.setDigits(i);

            BaseItemView view = new EquationVariableInputView(getActivity(), variable);
            // A divider goes before every row except the first, so n rows get n-1 dividers.
            if (i != 0) {
                View split = LayoutInflater.from(getActivity()).inflate(R.layout.equation_item_devider_layout, null);
                itemContainer.addView(split);
            }

            itemViews.add(view);
            itemContainer.addView(view);
            // initView runs only after the row view has been added to the container.
            view.initView();
        }
    }

    private void saveVariables() {
        // Walks itemViews and takes the variable at the same index, so renderItems must build both
        // lists together.
        for (int i = 0; i < itemViews.size(); i++) {
            BaseItemView view = itemViews.get(i);
            Variable variable = variables.get(i);
            try {
                // The row text is parsed as a BigDecimal, so "2.50" stores 2.50. Text that isn't a
                // number, such as an empty field, throws, and the variable gets 0 through
                // setDouble instead.
                BigDecimal d = new BigDecimal(view.getValue());
                variable.setValue(d);
            } catch (NumberFormatException x) {
                variable.setDouble(0);
            }

            // Every variable is written back, whether or not its value changed.
            EquationVariableDao.getInstance().addOrUpdate(variable);
        }
    }

    final void saveAndReturn() {
        saveVariables();
        // Recalculating the current equation makes the group page's loadCalc reload it from storage.
        EquationManager.getInstance().recalculateCurrent();
        // A new group page for the same calcId; its initialized flag starts true, so its first
        // resume fills the list.
        EquationGroupCalcFragment fragment = new EquationGroupCalcFragment();
        fragment.setCalcId(calcId);
        // Needs equation to be non-null, since its title and note are passed to the group page.
        switchContent(fragment, equation.getTitle(), equation.getNote());
    }

    private void openVariableList() {
        Intent intent = new Intent(getActivity(), EquationVariableListActivity.class);
        startActivityForResult(intent, REQUEST_VARIABLE_LIST);
    }

    private void openEditEquationList() {
        Intent intent = new Intent(getActivity(), EquationEditEquationListActivity.class);
        // The edit list shares REQUEST_EDIT_VARIABLE, whose handler only refreshes the title.
        startActivityForResult(intent, REQUEST_EDIT_VARIABLE);
    }

    private void resetEquation() {
        // Values are reset in the manager and the rows rebuilt, so typed text is dropped. Unlike
        // the group page, this page stays open.
        EquationManager.getInstance().resetEquationValues(equation);
        reloadVariables();
    }

    /**
     * Runs from InputVariableResetListener after the user confirms. It deletes the worksheet by
     * title, rebuilds the rows from the manager's current equation, and shows that equation's
     * note.
     */
    final void onResetConfirmed() {
        EquationManager.getInstance().deleteEquation(equation.getTitle());
        reloadVariables();
        updateTitle(equation.getNote());
    }

}
