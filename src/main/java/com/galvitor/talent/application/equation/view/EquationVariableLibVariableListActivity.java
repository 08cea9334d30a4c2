/*
 * Lists the library variables of one category under a header showing the category's update date,
 * and copies the tapped variable into the worksheet EquationManager holds as current. The category
 * name, title label and update time arrive as intent extras from the category screen. On a tap,
 * the chosen Variable gets a fresh UUID name, the worksheet title as its group, the next sequence
 * number and type 1. It is then saved through EquationVariableDao and added to the worksheet, and
 * the activity returns RESULT_OK.
 */
package com.galvitor.talent.application.equation.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitor.talent.application.equation.view.adapter.CommonListAdapter;
import com.galvitor.talent.application.equation.view.adapter.CommonListItem;
import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.datetime.CalendarDate;
import com.galvitor.talent.calc.editor.EquationManager;
import com.galvitor.talent.calc.editor.ExpressionUtil;
import com.galvitor.talent.calc.editor.Variable;
import com.galvitor.talent.calc.editor.Worksheet;
import com.galvitor.talent.common.activity.TitleBarActivity;
import com.galvitor.talent.common.database.EquationVariableDao;
import com.puntek.calculator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the variables of one variable library category and adds the picked one to the current
 * worksheet
 * 
 */
public class EquationVariableLibVariableListActivity extends TitleBarActivity implements
    AdapterView.OnItemClickListener {
  /**
   * Key for the category name used to query this screen's variables.
   */
  public static final String EXTRA_CATEGORY_NAME =
      "com.galvitor.talent.application.equation.view.EquationVariableLibVariableListActivity.INTENT_EXTRA_VARIABLE_LIB_CATEGORY_NAME";
  /**
   * Key for the text shown in the title bar.
   */
  public static final String EXTRA_CATEGORY_LABEL =
      "com.galvitor.talent.application.equation.view.EquationVariableLibVariableListActivity.INTENT_EXTRA_VARIABLE_LIB_CATEGORY_LABEL";
  /**
   * Key for a long millisecond timestamp; if the extra is missing, onCreate uses the current time.
   */
  public static final String EXTRA_UPDATE_TIME =
      "com.galvitor.talent.application.equation.view.EquationVariableLibVariableListActivity.INTENT_EXTRA_VARIABLE_LIB_UPDATE_TIME";
  private ListView variableListView;
  private CommonListAdapter variableAdapter;
  private List<CommonListItem> items;
  /**
   * Kept in the same order as items, so a row index minus the header count selects the matching
   * Variable.
   */
  private List<Variable> variables;
  private View headerView;
  private TextView updateTimeText;
  private String categoryName;
  private String categoryLabel;
  private CalendarDate updateTime;
  private Worksheet currentEquation;
  
  /**
   * Constructor
   */
  public EquationVariableLibVariableListActivity() {
    super(R.string.equation_variable_lib_category_title, R.layout.equation_common_list_activity);
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.galvitor.talent.common.activity.TitleBarActivity#onCreate(android.os.Bundle)
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    currentEquation = EquationManager.getInstance().getCurrentEquation();
    // With no current worksheet there is nothing to add to, so the activity finishes before
    // reading extras or building views.
    if (currentEquation == null) {
      finish();
    } else {
      categoryName = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);
      categoryLabel = getIntent().getStringExtra(EXTRA_CATEGORY_LABEL);
      updateTime =
          new CalendarDate(getIntent().getLongExtra(EXTRA_UPDATE_TIME,
              CalendarDate.now().getLocalMillis()));
      setTitleBar(R.drawable.common_navigation_back, categoryLabel, -1);
      initViews();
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
    // Taps on the header row are ignored. With one header, for example, position 3 maps to
    // variables index 2.
    if (position >= variableListView.getHeaderViewsCount()) {
      int index = position - variableListView.getHeaderViewsCount();
      Variable variable = variables.get(index);
      // The Variable held in the loaded list is itself changed here, before it is saved and added.
      variable.setName(StringUtils.generateUuid());
      variable.setGroupName(currentEquation.getTitle());
      // The variable comes after the worksheet's current maximum sequence for the default modes.
      variable.setSequence(EquationVariableDao.getInstance().getMaxSequence(
          currentEquation.getTitle(), ExpressionUtil.getDefaultModes()) + 1);
      variable.setType(1);
      EquationVariableDao.getInstance().addOrUpdate(variable);
      currentEquation.addVariable(variable);
      setResult(RESULT_OK);
      finish();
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
    variableListView = (ListView) findViewById(R.id.equation_common_list_view);
    headerView = LayoutInflater.from(this).inflate(R.layout.equation_variable_lib_variable_list_header, null);
    updateTimeText = (TextView) headerView.findViewById(R.id.equation_variable_lib_variable_list_header_textview);
    // The header is added before setAdapter, which older Android ListView versions require.
    variableListView.addHeaderView(headerView);
    loadVariables();
    variableAdapter = new CommonListAdapter(this, variableListView, items);
    variableListView.setAdapter(variableAdapter);
    variableListView.setOnItemClickListener(this);
    variableListView.setFooterDividersEnabled(false);
    
    // Passes items.size() + 1 and 0 for the header, for example 6 and 0 when there are five
    // variables.
    ExpressionUtil.setAltListItemBackground(headerView, items.size() + 1, 0);
    // The update date is formatted in local time as year/month/day, for example 2020/01/31.
    updateTimeText.setText(getString(R.string.equation_variable_lib_variable_update_time, updateTime
        .formatLocal("yyyy/MM/dd")));
  }
  
  /**
   * Load equation variable list items from equation library
   */
  private void loadVariables() {
    items = new ArrayList<CommonListItem>();
    variables =
        EquationVariableDao.getInstance().getEquationVariablesByCategoryName(categoryName,
            new int[] {0});
    // A null or empty query leaves items empty, so only the header row is shown.
    if (variables != null && !variables.isEmpty()) {
      CommonListItem item;
      for (Variable variable : variables) {
        item = new CommonListItem();
        item.setLabel(variable.getLabel());
        item.setValue(variable.getValue());
        item.setIconVisible(false);
        items.add(item);
      }
    }
  }
}
