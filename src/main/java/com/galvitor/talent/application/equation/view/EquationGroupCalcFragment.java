/*
 * Shows the formulas of one worksheet, chosen by calcId, as a list page inside a slide container.
 * Its menu can edit variables, edit equations, reset values or reset the worksheet. calcId comes
 * from setCalcId or from saved state; on resume the worksheet is made current in EquationManager,
 * and the list is filled from the manager's current equation once per created view. The calculate
 * button swaps in the variable input page for the same calcId, and results from the edit and add
 * screens refill the list. The manager's current equation is the state this page shares with the
 * input page and the dialog listeners.
 */
package com.galvitor.talent.application.equation.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.galvitor.talent.CalcTalentApp;
import com.galvitor.talent.application.equation.view.adapter.GroupAdapter;
import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.calc.editor.EquationManager;
import com.galvitor.talent.calc.editor.Formula;
import com.galvitor.talent.calc.editor.Worksheet;
import com.galvitor.talent.common.activity.slide.BaseSlideFragment;
import com.galvitor.talent.common.dialog.CommonInputDialog;
import com.puntek.calculator.R;

import java.util.ArrayList;
import java.util.List;

public class EquationGroupCalcFragment extends BaseSlideFragment {
    /**
     * Public so AddEquationItemListener can start the add screen with it; onActivityResult handles
     * it the same way as REQUEST_EDIT_EQUATION.
     */
    public static final int REQUEST_ADD_EQUATION = 2;
    private static final int REQUEST_EDIT_EQUATION = 1;
    private static final String RESET_CALC_TAG = "com.galvitor.talent.application.equation.view.EquationGroupCalcFragment.TAG_RESET_CALC";
    private static final String SAVE_INSTANCE_CALC_ID_KEY = EquationGroupCalcFragment.class.getName() + ".SAVE_INSTANCE_CALC_ID";
    private ListView listView;
    private GroupAdapter adapter;
    private Button calcButton;
    private Worksheet equation;
    private String calcId;
    /**
     * True until the first reload after a view is made. loadCalc then clears it so later resumes
     * leave the list as it is.
     */
    private boolean initialized = true;

    /**
     * Listeners are built along with the fragment, so they exist before onCreateView attaches
     * them.
     */
    private GroupAdapter.GroupSelectListener itemListener = new AddEquationItemListener(this);
    private CommonInputDialog.OnInputListener resetListener = new ResetCalcDialogListener(this);

    /**
     * This is the list the adapter shows. It is cleared and refilled in place, so the adapter
     * keeps holding the same list.
     */
    private List<Formula> calcs = new ArrayList<Formula>();

    private String[] menuItems;

    public EquationGroupCalcFragment() {
        // Menu labels are read through the app-wide context in the constructor, so they exist
        // before the fragment is attached.
        menuItems = CalcTalentApp.getContext().getResources().getStringArray(R.array.equation_menu_group);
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
        View rootView = inflater.inflate(R.layout.equation_group_calc_fragment, null);

        listView = (ListView)rootView.findViewById(R.id.equation_group_list_view);
        adapter = new GroupAdapter(getActivity(), calcs);
        adapter.setSelectListener(itemListener);
        listView.setAdapter(adapter);
        // The adapter also acts as the row click listener and hands picks on to itemListener.
        listView.setOnItemClickListener(adapter);

        calcButton = (Button)rootView.findViewById(R.id.equation_group_item_calc_button);
        calcButton.setOnClickListener(new CalcButtonClickListener(this));

        // Set again for each new view so the next resume fills the fresh list.
        initialized = true;

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        loadCalc();
    }

    @Override
    public String[] getMenuItems() {

        return menuItems;
    }

    @Override
    public void onMenuItemSelected(int position) {
        // Menu items are matched by label text, so each branch needs its array entry to equal its
        // string resource. A label that matches none does nothing.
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
        // Saved so a recreated page knows which worksheet to load.
        savedInstanceState.putString(SAVE_INSTANCE_CALC_ID_KEY, calcId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_EDIT_EQUATION:
            case REQUEST_ADD_EQUATION:

                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Uses the worksheet from the last reload, which must be non-null here,
                        // before refilling the list.
                        updateTitle(equation.getNote());
                        reloadEquations();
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
        // A null or empty calcId loads nothing and leaves the list empty.
        if (!StringUtils.isEmpty(calcId)) {
            String equationTitle = calcId;
            // The manager loads only when another worksheet is current, so coming back to the same
            // one skips the load.
            if (!EquationManager.getInstance().isCurrentEquation(equationTitle)) {
                EquationManager.getInstance().loadEquation(equationTitle);
            }

            if (initialized) {
                reloadEquations();
                initialized = false;
            }
        }
    }

    private void reloadEquations() {
        calcs.clear();
        // The current equation is read fresh each time, so after a load, delete or reset the page
        // shows what the manager now holds. A null equation gives an empty list.
        equation = EquationManager.getInstance().getCurrentEquation();
        if (equation != null) {
            calcs.addAll(equation.getFormulas());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Needs equation to be non-null. The new input page gets the same calcId, and the worksheet's
     * title and note are passed along with it.
     */
    final void openInputFragment() {
        EquationInputVariableFragment fragment = new EquationInputVariableFragment();
        fragment.setCalcId(calcId);
        switchContent(fragment, equation.getTitle(), equation.getNote());
    }

    private void openVariableList() {
        Intent intent = new Intent(getActivity(), EquationVariableListActivity.class);
        startActivity(intent);
    }

    private void openEditEquationList() {
        Intent intent = new Intent(getActivity(), EquationEditEquationListActivity.class);
        startActivityForResult(intent, REQUEST_EDIT_EQUATION);
    }

    private void resetEquation() {
        // Values are cleared through the manager and this list is refilled, then the page moves
        // straight to the input page.
        EquationManager.getInstance().resetEquationValues(equation);
        reloadEquations();
        openInputFragment();
    }

    /**
     * Runs from ResetCalcDialogListener after the user confirms. The worksheet is deleted by
     * title, the list is refilled from whatever the manager then holds as current, and the title
     * shows that equation's note.
     */
    final void onResetConfirmed() {
        EquationManager.getInstance().deleteEquation(equation.getTitle());
        reloadEquations();
        updateTitle(equation.getNote());
    }
}
