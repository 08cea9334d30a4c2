/*
 * Shows the current worksheet's variables with a footer row for adding one, and a right title
 * button that toggles the adapter's delete mode. A delete request opens a dialog tagged with
 * DELETE_VARIABLE_TAG followed by the row index; isDeleteTag and parseDeleteIndex reverse that
 * encoding. When a child started with REQUEST_REFRESH returns RESULT_OK, the list is refreshed and
 * RESULT_OK is passed on to this activity's caller.
 */
package com.galvitor.talent.application.equation.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.galvitor.talent.application.equation.view.adapter.VariableAdapter;
import com.galvitor.talent.calc.editor.EquationManager;
import com.galvitor.talent.calc.editor.ExpressionUtil;
import com.galvitor.talent.calc.editor.Variable;
import com.galvitor.talent.calc.editor.Worksheet;
import com.galvitor.talent.common.activity.TitleBarActivity;
import com.galvitor.talent.common.dialog.CommonInputDialog;
import com.puntek.calculator.R;

import java.util.ArrayList;
import java.util.List;

public class EquationVariableListActivity extends TitleBarActivity implements
    VariableAdapter.VariableDeleteListener {
  /**
   * The only request code onActivityResult acts on.
   */
  static final int REQUEST_REFRESH = 1;
  private static final String ADD_VARIABLE_TAG =
      "com.galvitor.talent.application.equation.view.EquationVariableListActivity.TAG_ADD_VARIABLE";
  private static final String DELETE_VARIABLE_TAG =
      "com.galvitor.talent.application.equation.view.EquationVariableListActivity.TAG_DELETE_VARIABLE";

  private ListView listView;
  private View footerView;
  VariableAdapter adapter;
  private boolean editing = false;
  CommonInputDialog.OnInputListener dialogListener =
      new VariableDialogListener(this);
  Worksheet currentEquation;
  /**
   * Assigned from the worksheet's getVariables in initViews, and that list is the one given to the
   * adapter.
   */
  List<Variable> variables = new ArrayList<Variable>();

  /**
   * Constructor
   */
  public EquationVariableListActivity() {
    super(R.string.equation_variable_list_title, R.layout.equation_variable_list_activity);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.galvitor.talent.common.activity.TitleBarActivity#onCreate(android.os.Bundle)
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleBar(R.drawable.common_navigation_back, R.string.equation_variable_list_title,
        getString(R.string.common_btn_edit));

    currentEquation = EquationManager.getInstance().getCurrentEquation();
    if (currentEquation == null) {
      finish();
    } else {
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
    editing = !editing;
    adapter.setDeleteMode(editing);
    if (!editing) {
      setRightButtonText(getString(R.string.common_btn_edit));
    } else {
      setRightButtonText(getString(R.string.common_btn_finished));
    }
  }

  /**
   * Any other request code or result leaves the list and this activity's result unchanged.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
    case REQUEST_REFRESH:
      switch (resultCode) {
      case RESULT_OK:
        variables = this.currentEquation.getVariables();
        adapter.notifyDataSetChanged();
        // Passes the change on to this activity's caller.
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
    listView = (ListView) findViewById(R.id.equation_variable_list_view);
    footerView = LayoutInflater.from(this).inflate(R.layout.equation_variable_list_footer,
        null);
    // The footer is added before setAdapter, which older Android ListView versions require.
    listView.addFooterView(footerView);

    variables = currentEquation.getVariables();
    adapter = new VariableAdapter(this, variables, this);
    listView.setAdapter(adapter);

    listView.setOnItemClickListener(new VariableItemClickListener(this));
    // Passes variables.size() + 1 and variables.size() for the footer, for example 3 and 2 for two
    // variables.
    ExpressionUtil.setListItemBackground(footerView, variables.size() + 1,
        variables.size());
    footerView.setOnClickListener(new AddVariableClickListener(this));
  }

  /**
   * Builds the dialog tag used to delete the variable at the given index
   */
  private String buildDeleteTag(int index) {
    StringBuilder sb = new StringBuilder();
    sb.append(DELETE_VARIABLE_TAG);
    sb.append(index);
    return sb.toString();
  }

  /**
   * A plain prefix test; calling it with a null tag throws NullPointerException.
   */
  boolean isDeleteTag(String tag) {
    return tag.startsWith(DELETE_VARIABLE_TAG);
  }

  /**
   * Parses everything after the prefix as an int, so a tag with no digits after the prefix throws
   * NumberFormatException.
   */
  int parseDeleteIndex(String tag) {
    String indexStr = tag.substring(DELETE_VARIABLE_TAG.length());
    return Integer.parseInt(indexStr);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.galvitor.talent.application.equation.view.adapter.VariableAdapter.VariableDeleteListener#
   * onDelete(int)
   */
  @Override
  public void onDelete(int index) {
    Variable variable = variables.get(index);
    // In this dialog cancel is listed before confirm, the reverse of the order used by the formula
    // delete dialog.
    showDialog(buildDeleteTag(index), R.string.equation_variable_delete_title,
        getString(R.string.equation_variable_delete_content, variable.getLabel()),
        new int[] {R.string.common_btn_cancel, R.string.common_btn_confirm},
        dialogListener);
  }
}
