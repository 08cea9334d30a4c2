/*
 * Lists the formulas of the worksheet EquationManager holds as current. The user can open one for
 * editing, add one from the footer, or delete one while in edit mode. Tapping a row starts
 * EquationAddEquationActivity with the row position as an extra, and startAddEquation starts it
 * with no position. When either child returns RESULT_OK, the local copy of the formulas is
 * reloaded and this activity also reports RESULT_OK. The right title button toggles the adapter's
 * delete mode, and a delete request opens a confirm dialog whose result goes to
 * EditEquationDialogListener.
 */
package com.galvitor.talent.application.equation.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitor.talent.application.equation.view.adapter.FormulaEditAdapter;
import com.galvitor.talent.calc.editor.EquationManager;
import com.galvitor.talent.calc.editor.ExpressionUtil;
import com.galvitor.talent.calc.editor.Formula;
import com.galvitor.talent.calc.editor.Worksheet;
import com.galvitor.talent.common.activity.TitleBarActivity;
import com.galvitor.talent.common.dialog.CommonInputDialog;
import com.puntek.calculator.R;

import java.util.ArrayList;
import java.util.List;

public class EquationEditEquationListActivity extends TitleBarActivity implements
    AdapterView.OnItemClickListener, FormulaEditAdapter.FormulaDeleteListener {
  /**
   * Both request codes get the same handling in onActivityResult.
   */
  private static final int REQUEST_EDIT_EQUATION = 1;
  private static final int REQUEST_ADD_EQUATION = 2;
  private static final String EDIT_CALC_NAME_TAG =
      "com.galvitor.talent.application.equation.view.EquationEditEquationListActivity.TAG_EDIT_CALC_NAME";

  private LinearLayout nameLayout;
  TextView nameText;
  private ListView listView;
  private View footerView;
  FormulaEditAdapter adapter;
  /**
   * A separate copy of the worksheet's formulas that backs the adapter; reloadEquations clears and
   * refills it after a child activity reports a change.
   */
  List<Formula> equations;
  private boolean editing = false;
  /**
   * Receives the button result of the delete dialog that onDelete opens.
   */
  CommonInputDialog.OnInputListener dialogListener = new EditEquationDialogListener(this);
  Worksheet currentEquation;

  /**
   * Constructor
   */
  public EquationEditEquationListActivity() {
    super(R.string.equation_edit_equation_title, R.layout.equation_edit_equation_list_activity);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.galvitor.talent.common.activity.TitleBarActivity#onCreate(android.os.Bundle)
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleBar(R.drawable.common_navigation_back, R.string.equation_edit_equation_title,
        getString(R.string.common_btn_edit));

    currentEquation = EquationManager.getInstance().getCurrentEquation();
    // With no current worksheet the activity closes at once and initViews never runs, so adapter,
    // equations and the views stay null.
    if (currentEquation == null) {
      finish();
    } else {
      editing = false;
      initViews();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.galvitor.talent.common.activity.TitleBarActivity#onRightButtonClick(android.view.View)
   */
  @Override
  protected void onRightButtonClick(View view) {
    super.onRightButtonClick(view);
    // Each press flips between browsing and delete mode and sets the button text to the action the
    // next press will take.
    editing = !editing;
    adapter.setDeleteMode(editing);
    if (!editing) {
      setRightButtonText(getString(R.string.common_btn_edit));
    } else {
      setRightButtonText(getString(R.string.common_btn_finished));
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
   * android.view.View, int, long)
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The tapped list position is sent as the formula index under a literal extra key.
    Intent intent = new Intent(this, EquationAddEquationActivity.class);
    intent.putExtra("com.galvitor.talent.application.equation.view.EquationAddEquationActivity.EQUATION_INDEX",
        position);
    startActivityForResult(intent, REQUEST_EDIT_EQUATION);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.galvitor.talent.common.activity.TitleBarActivity#onActivityResult(int, int,
   * android.content.Intent)
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_EDIT_EQUATION:
      case REQUEST_ADD_EQUATION:
        // Any result other than RESULT_OK, including a cancelled edit, leaves the list as it was.
        switch (resultCode) {
          case RESULT_OK:
            reloadEquations();
            // Sets this activity's own result to OK, so its caller also learns the worksheet
            // changed.
            setResult(RESULT_OK);
            break;
          default:
            break;
        }
        break;
      default:
        break;
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.galvitor.talent.common.activity.TitleBarActivity#onLeftButtonClick(android.view.View)
   */
  @Override
  protected void onLeftButtonClick(View view) {
    super.onLeftButtonClick(view);
    finish();
  }

  /**
   * Initialize views
   */
  private void initViews() {
    nameLayout = (LinearLayout) findViewById(R.id.equation_edit_equation_name_layout);
    nameText = (TextView) findViewById(R.id.equation_edit_equation_name);
    listView = (ListView) findViewById(R.id.equation_edit_equation_list_view);
    footerView =
        LayoutInflater.from(this).inflate(R.layout.equation_variable_list_footer, null);
    // The footer is added before setAdapter, which older Android ListView versions require.
    listView.addFooterView(footerView);

    equations = new ArrayList<Formula>();
    equations.addAll(currentEquation.getFormulas());
    adapter = new FormulaEditAdapter(this, equations, this);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);

    nameLayout.setOnClickListener(new EditEquationNameClickListener(this));
    footerView.setOnClickListener(new AddEquationClickListener(this));

    // Passes equations.size() + 1 and equations.size() for the footer, for example 4 and 3 when
    // there are three formulas.
    ExpressionUtil.setListItemBackground(footerView, equations.size() + 1, equations.size());

    nameText.setText(currentEquation.getNote());
  }

  /**
   * Reload the equations of the current worksheet
   */
  private void reloadEquations() {
    // Clearing and refilling keeps the same list object that the adapter was constructed with.
    equations.clear();
    equations.addAll(currentEquation.getFormulas());
    adapter.notifyDataSetChanged();
    // The footer is styled again for the new row count.
    ExpressionUtil.setListItemBackground(footerView, equations.size() + 1, equations.size());
  }

  /**
   * Start the equation adding activity
   */
  final void startAddEquation() {
    startActivityForResult(new Intent(this, EquationAddEquationActivity.class),
        REQUEST_ADD_EQUATION);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.galvitor.talent.application.equation.view.adapter.FormulaEditAdapter.FormulaDeleteListener#
   * onDelete(int)
   */
  @Override
  public void onDelete(int index) {
    // The dialog tag is the decimal index, for example "2" for the third row; in this dialog the
    // confirm button comes first and cancel second.
    Formula equation = equations.get(index);
    showDialog(String.valueOf(index), R.string.equation_edit_delete_title,
        getString(R.string.equation_edit_delete_content, equation.getName()),
        new int[] {R.string.common_btn_confirm, R.string.common_btn_cancel}, dialogListener);
  }
}
