/*
 * Shows the categories that the equation category table returns for source 0, and opens
 * EquationVariableLibVariableListActivity for the tapped one. Each row's label is the entry's
 * output text, and that same text is sent as both the category name and the label, along with an
 * update time in local milliseconds. When the variable list returns RESULT_OK, this activity also
 * sets RESULT_OK and finishes, so picking a variable closes both screens.
 */
package com.galvitor.talent.application.equation.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galvitor.talent.application.equation.view.adapter.CommonListAdapter;
import com.galvitor.talent.application.equation.view.adapter.CommonListItem;
import com.galvitor.talent.datetime.CalendarDate;
import com.galvitor.talent.calc.editor.HistoryEntry;
import com.galvitor.talent.common.activity.TitleBarActivity;
import com.galvitor.talent.common.database.EquationCategoryTable;
import com.puntek.calculator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Category list activity for variable library
 * 
 */
public class EquationVariableLibCategoryListActivity extends TitleBarActivity implements
    AdapterView.OnItemClickListener {
  private static final int REQUEST_VARIABLE_LIST = 1;
  private ListView categoryListView;
  private CommonListAdapter categoryAdapter;
  private List<CommonListItem> categories;
  /**
   * Raw table rows, kept in the same order as categories so a single list position indexes both.
   */
  private List<HistoryEntry> libCategories;
  
  /**
   * Constructor
   */
  public EquationVariableLibCategoryListActivity() {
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
    setTitleBar(R.drawable.common_navigation_back, R.string.equation_variable_lib_category_title,
        -1);
    initViews();
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
   * android.view.View, int, long)
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // start variable list activity
    Intent intent = new Intent(this, EquationVariableLibVariableListActivity.class);
    intent.putExtra(EquationVariableLibVariableListActivity.EXTRA_CATEGORY_NAME,
        libCategories.get(position).getOutput());
    intent.putExtra(EquationVariableLibVariableListActivity.EXTRA_CATEGORY_LABEL,
        libCategories.get(position).getOutput());
    // An entry with no update time sends the current time instead.
    intent.putExtra(EquationVariableLibVariableListActivity.EXTRA_UPDATE_TIME,
        libCategories.get(position).getUpdateTime() == null ? CalendarDate.now().getLocalMillis()
            : libCategories.get(position).getUpdateTime().getLocalMillis());
    startActivityForResult(intent, REQUEST_VARIABLE_LIST);
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.galvitor.talent.common.activity.TitleBarActivity#onActivityResult(int,
   * int, android.content.Intent)
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_VARIABLE_LIST:
        switch (resultCode) {
          case RESULT_OK:
            setResult(RESULT_OK);
            // Finishing after setResult hands the OK result on to this activity's own caller.
            finish();
            break;
          default:
            break;
        }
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
    categoryListView = (ListView) findViewById(R.id.equation_common_list_view);
    // Must run before the adapter is built, because it creates the categories list that the
    // adapter receives.
    loadCategories();
    categoryAdapter = new CommonListAdapter(this, categoryListView, categories);
    categoryListView.setAdapter(categoryAdapter);
    categoryListView.setOnItemClickListener(this);
    categoryListView.setFooterDividersEnabled(false);
  }
  
  /**
   * Load equation category list items from equation library
   */
  private void loadCategories() {
    categories = new ArrayList<CommonListItem>();
    libCategories =
        EquationCategoryTable.getInstance().getCategoriesBySource(
            new int[] {0});
    // A null or empty query result leaves categories empty, which gives an empty list rather than
    // an error.
    if (libCategories != null && !libCategories.isEmpty()) {
      CommonListItem item;
      for (HistoryEntry category : libCategories) {
        item = new CommonListItem();
        item.setLabel(category.getOutput());
        item.setIconVisible(true);
        categories.add(item);
      }
    }
  }
}
