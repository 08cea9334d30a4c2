/*
 * Screen for adding a formula to, or editing one in, the worksheet that EquationManager holds as
 * current. onCreate reads the optional formula index, creates an ExpressionEditor and calls
 * initViews. initViews builds a ViewPager of two keypad pages followed by variable pages, where
 * buildVariablePages packs variable buttons into rows by measured text width, four rows per page.
 * Each key press goes through onClick into the editor, and its display text and cursor are copied
 * into resultEditText. Save checks the editor for a format error before saveEquation writes to
 * EquationTable. A RESULT_OK from the variable list rebuilds the variable pages in place.
 */
package com.galvitor.talent.application.equation.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvitor.talent.util.ResourceLookup;
import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.calc.editor.ExpressionEditor;
import com.galvitor.talent.calc.editor.ExpressionUtil;
import com.galvitor.talent.calc.editor.EquationManager;
import com.galvitor.talent.calc.editor.Formula;
import com.galvitor.talent.calc.editor.Variable;
import com.galvitor.talent.calc.editor.Worksheet;
import com.galvitor.talent.common.activity.TitleBarActivity;
import com.galvitor.talent.common.database.EquationTable;
import com.galvitor.talent.common.dialog.CommonInputDialog;
import com.galvitor.talent.common.view.CommonCalcFontButton;
import com.galvitor.talent.common.view.CommonCalcFontEditText;
import com.puntek.calculator.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class EquationAddEquationActivity extends TitleBarActivity {

	final static String LOG_TAG = EquationAddEquationActivity.class.getSimpleName();

    private static final String EDIT_EQUATION_NAME_TAG = "com.galvitor.talent.application.equation.view.EquationAddEquationActivity." +
            "TAG_EDIT_EQUATION_NAME";

	private static final int REQUEST_VARIABLES = 1;

	/**
	 * Rows of variable buttons per variable page; the packing loops start a new page when their
	 * row counter reaches this value.
	 */
	private static final int ROWS_PER_PAGE = 4;

    /**
     * The intent param to specify the index of the equation if it's to edit the equation
     */
    public static final String EXTRA_EQUATION_INDEX = "com.galvitor.talent.application.equation.view.EquationAddEquationActivity." +
            "EQUATION_INDEX";
    /**
     * -1 means a new formula is being added; an index within the worksheet's formula list means
     * that formula is being edited.
     */
    private int equationIndex = -1;
	/**
	 * Set after an input error so that the next key press first redraws the display from the
	 * editor.
	 */
	private boolean resetPending = false;

	private ViewPager pager;
	/**
	 * The pager's data: indices 0 and 1 are the keypad pages, and variable pages follow.
	 */
	private List<View> pages;
	/**
	 * Row containers of all variable pages in order, four per page; refreshVariablePages reuses
	 * them by index.
	 */
	private List<LinearLayout> rowLayouts;
	/**
	 * Indexed like variables, so refreshVariablePages reuses the button at each position.
	 */
	private List<CommonCalcFontButton> variableButtons;
	private List<ImageView> pageIndicators;
	private ViewGroup pageIndicatorContainer;
	CommonCalcFontEditText resultEditText;
    TextView equationNameView;
    private LinearLayout equationNameLayout;
	private LinearLayout calcLayout;

    private List<Variable> variables;
	private Worksheet equation;
	ExpressionEditor expression;

	/**
	 * Pixel width a row of variable buttons may fill: the screen width minus calcLayout's left and
	 * right padding.
	 */
	private int mDisplayWidth;

    CommonInputDialog.OnInputListener inputListener = new EquationNameDialogListener(this);

	public EquationAddEquationActivity() {
		super(R.string.equation_add_title,
				R.layout.equation_calc_add_equation_activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setTitleBar(R.drawable.common_navigation_back,
                R.string.equation_add_title, getString(R.string.common_btn_save));
        // Stays -1 when the intent carries no index.
        equationIndex = getIntent().getIntExtra(EXTRA_EQUATION_INDEX, -1);
		expression = new ExpressionEditor();
		initViews();
		// Set after initViews, because resultEditText is only looked up there.
		resultEditText.setOnTouchListener(resultTouchListener);
        resultEditText.setOnLongClickListener(new AddEquationLongClickListener(this));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Repeated menu key events from holding the key are consumed; the first press still passes
		// through.
		if (event.getRepeatCount() > 0
				&& event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onLeftButtonClick(View view) {
		super.onLeftButtonClick(view);
        finish();
	}

	@Override
	protected void onRightButtonClick(View view) {
		super.onRightButtonClick(view);
		// A negative error position means the expression is valid.
		int errorPos = expression.getErrorPosition();
		if (errorPos >= 0) {
			showMessage(getString(R.string.equation_add_equation_format_error));
			expression.setCursor(errorPos);
			resultEditText.setSelection(expression.getCursor());
		} else {
			// Save the equation
            saveEquation();
            finish();
		}
	}

	private void initViews() {
		mDisplayWidth = getWindowManager().getDefaultDisplay().getWidth();
		Log.v("TEST", "mDisplayWidth: " + mDisplayWidth);

		calcLayout = (LinearLayout) findViewById(R.id.equation_calc_add_quation_layout);

		// Example: a 720-pixel display with 16 pixels of padding on each side leaves 688 for a
		// row.
		mDisplayWidth = mDisplayWidth - calcLayout.getPaddingLeft()
				- calcLayout.getPaddingRight();
		Log.v("TEST", "mDisplayWidth: " + mDisplayWidth);

		LayoutInflater inflater = getLayoutInflater();

		pages = new ArrayList<View>();
		rowLayouts = new ArrayList<LinearLayout>();
		variableButtons = new ArrayList<CommonCalcFontButton>();
		// The two keypad pages go in first; the trimming in refreshVariablePages counts on exactly
		// two pages before the variable pages.
		View pageView = inflater.inflate(R.layout.equation_add_page_2, null);
		pages.add(pageView);
		pageView = inflater.inflate(R.layout.equation_add_page_1, null);
		pages.add(pageView);

		// With no current worksheet, variables stay null, no variable pages are built and
		// saveEquation does nothing.
		equation = EquationManager.getInstance().getCurrentEquation();
        expression.setResolver(equation);
		if (equation != null) {
            variables = equation.getVariables();
		}
		buildVariablePages();

		pageIndicators = new ArrayList<ImageView>();

		pageIndicatorContainer = (ViewGroup) findViewById(R.id.add_equation_view_group);
		pager = (ViewPager) findViewById(R.id.add_equation_view_page);

		resultEditText = (CommonCalcFontEditText) findViewById(R.id.add_equation_result_edit_view);
        equationNameView = (TextView) findViewById(R.id.add_equation_name);
        equationNameLayout = (LinearLayout) findViewById(R.id.add_equation_equation_name_layout);
        if (equation != null) {
            List<Formula> formulae = equation.getFormulas();
            if (equationIndex >= 0 && equationIndex < formulae.size()) {
                // The stored value is shown first, then replaced by the editor's display text once
                // the formula's tokens are loaded.
                resultEditText.setText(formulae.get(equationIndex).getValue());
                equationNameView.setText(formulae.get(equationIndex).getName());
                List<String> tokens = new ArrayList<String>();
                tokens = ExpressionUtil.tokenize(formulae.get(equationIndex).getExpression());
                // The tokens and the raw expression are loaded into the editor so that later key
                // presses edit the existing formula.
                expression.appendWithVariables(tokens, formulae.get(equationIndex).getExpression());
                resultEditText.setText(expression.getDisplayText());
            }
        }
		// One indicator for each page built so far; only the first is marked selected, matching
		// the pager's starting page 0.
		for (int i = 0; i < pages.size(); i++) {
			ImageView imageView = createPageIndicator();
			pageIndicators.add(imageView);
			if (i == 0) {
				imageView
						.setBackgroundResource(R.drawable.img_pagination_selected);
			} else {
				imageView.setBackgroundResource(R.drawable.img_pagination);
			}
			pageIndicatorContainer.addView(imageView);
		}
		pager.setAdapter(new VariablePagerAdapter());
		pager.setOnPageChangeListener(new PageChangeListener());
        equationNameLayout.setOnClickListener(new EquationNameClickListener(this));
	}

	public void onClick(View v) {
		String input;
		// Keys with these ids map to string resources; any other view is read as a Button and its
		// label is used as input.
		switch (v.getId()) {
		case R.id.button_delete:
			input = getString(R.string.delete);
			break;
		case R.id.button_square:
			input = getString(R.string.square);
			break;
		case R.id.button_power:
			input = getString(R.string.power);
			break;
		case R.id.button_sqrt:
			input = getString(R.string.sqrt);
			break;
		case R.id.button_evolution:
			input = getString(R.string.evolution);
			break;
		default:
			input = ((Button) v).getText().toString();
		}

		Log.v("EquationAddEquationActivity", input);
		try {

			// After an error the field shows the error text, so the editor's cleared text is
			// restored before the new input is applied.
			if (resetPending) {
				resetPending = false;
                resultEditText.setText(expression.getDisplayText());
			}

			// Variable buttons carry their symbol as a tag, which is wrapped by
			// ExpressionUtil.wrapInBraces before input; views without a tag insert their text.
			if (v.getTag() != null) {
				expression.inputText(ExpressionUtil.wrapInBraces(v.getTag().toString()));
			} else {
				expression.inputText(input);
			}

            resultEditText.setText(expression.getDisplayText());
            resultEditText.setSelection(expression.getCursor());
		} catch (Exception e) {
			Log.e("EquationAddEquationActivity", "Error", e);
			expression.clear();
            resultEditText.setText(getString(R.string.calc_error));
			expression.setCursor(resultEditText.getSelectionStart());
			resetPending = true;
		}
	}

	private OnTouchListener resultTouchListener = new EquationInputTouchListener(this);

	private OnClickListener addVariableClickListener = new OpenVariableListClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_VARIABLES:
			switch (resultCode) {
			// Only RESULT_OK rebuilds the pages, and the OK is passed on as this screen's result
			// too; other results are ignored.
			case RESULT_OK:
				refreshVariablePages();
				setResult(Activity.RESULT_OK);
				break;
			}
			break;
		}
	}

	private void buildVariablePages() {

		LayoutInflater inflater = getLayoutInflater();

		// Without variables no variable page is built, leaving only the two keypad pages.
		if (variables == null || variables.isEmpty()) {
			return;
		}

		// The first variable page is always created here, with its add-variable button, and its
		// row_0 becomes the current row.
		View view = inflater.inflate(R.layout.equation_add_page_4, null);
		CommonCalcFontButton button = (CommonCalcFontButton) view
				.findViewById(R.id.equation_add_add_variable_button);
		button.setOnClickListener(addVariableClickListener);
		pages.add(view);
		String rowId = "row_" + 0;
		int id = ResourceLookup.findId(this, rowId);
		LinearLayout layout = (LinearLayout) view.findViewById(id);
		rowLayouts.add(layout);
		int rowCount = 0;
		float totalLength = 0;
		for (int i = 0; i < variables.size(); i++) {
			Variable variable = variables.get(i);

			String label = variable.getLabel();
			CommonCalcFontButton buttonTmp = (CommonCalcFontButton) inflater
					.inflate(R.layout.equation_add_variable_item, null);
			variableButtons.add(buttonTmp);
			int extraLength = buttonTmp.getPaddingLeft()
					+ buttonTmp.getPaddingRight();
			// Text is measured with the button's paint before its text is set; text width plus
			// horizontal padding is the space the button is counted as taking.
			float length = buttonTmp.getPaint().measureText(label);

			buttonTmp.setText(label);
			buttonTmp.setTag(variable.getSymbol());

			// TODO: test only
			Log.v("TEST", "Label: " + variable.getLabel());
			Log.v("TEST", "Length: " + length);

			// Example with a 688-pixel row and buttons of 200 each: totals of 200, 400 and 600
			// fit, but a fourth would reach 800, so it starts a new row with a total of 200. The
			// first button is always placed, however wide it is.
			if (i == 0 || totalLength + length + extraLength < mDisplayWidth) {
				totalLength += length + extraLength;
				layout.addView(buttonTmp);
			} else {
				rowCount++;
				totalLength = length + extraLength;
				// rowCount only reaches 4 on the fifth row, which then becomes row_0 of a new
				// page, so the ids looked up run from row_0 to row_3.
				if (rowCount == ROWS_PER_PAGE) {
					rowCount = 0;
					view = inflater.inflate(R.layout.equation_add_page_4, null);
					pages.add(view);
					button = (CommonCalcFontButton) view
							.findViewById(R.id.equation_add_add_variable_button);
					button.setOnClickListener(addVariableClickListener);
				}
				rowId = "row_" + rowCount;
				id = ResourceLookup.findId(this, rowId);
				layout = (LinearLayout) view.findViewById(id);
				rowLayouts.add(layout);

				layout.addView(buttonTmp);
			}
		}
	}

	private void refreshVariablePages() {
		LayoutInflater inflater = getLayoutInflater();

        if (equation != null) {
            // Variables are read again from the worksheet instead of using the list loaded
            // earlier.
            variables = equation.getVariables();
        }

		// With no variables, it returns before touching any row, so existing rows and pages stay
		// as they were.
		if (variables == null || variables.isEmpty()) {
			return;

		}
        int rowCount = 0;
        int allRowCount = 0;

        // Every row is emptied first so that buttons can be added again in order without one
        // sitting in two rows.
        for (final LinearLayout rowLayout : rowLayouts) {
            rowLayout.removeAllViews();
        }

        // New rows go on the last variable page until it is full.
        View view = pages.get(pages.size() - 1);
        LinearLayout layout = rowLayouts.get(0);

        float totalLength = 0;
        for (int i = 0; i < variables.size(); i++) {
            Variable variable = variables.get(i);

            String label = variable.getLabel();
            CommonCalcFontButton buttonTmp;
            // The button at this index is reused; a new one is inflated only when there are more
            // variables than before.
            if (variableButtons.size() > i) {
                buttonTmp = variableButtons.get(i);
            } else {
                buttonTmp = (CommonCalcFontButton) inflater
                        .inflate(R.layout.equation_add_variable_item, null);
                variableButtons.add(buttonTmp);
            }

            int extraLength = buttonTmp.getPaddingLeft()
                    + buttonTmp.getPaddingRight();
            float length = buttonTmp.getPaint().measureText(label);

            buttonTmp.setText(label);
            buttonTmp.setTag(variable.getSymbol());
            // Same fitting rule as in buildVariablePages.
            if (i == 0 || totalLength + length + extraLength < mDisplayWidth) {
                totalLength += length + extraLength;
                layout.addView(buttonTmp);
            } else {
                rowCount++;
                totalLength = length + extraLength;
                // While old row layouts remain, the next one is reused; allRowCount is the index
                // of the current row in rowLayouts.
                if (rowLayouts.size() > allRowCount + 1) {
                    allRowCount++;
                    layout = rowLayouts.get(allRowCount);
                    // The page-local counter is reset at each page boundary (row indices 4, 8, …)
                    // so it stays in step once new rows must be created.
                    if ((allRowCount) % ROWS_PER_PAGE == 0) {
                        rowCount = 0;
                    }
                } else {
                    // When the old rows run out, a new row is appended, on a new page once
                    // rowCount reaches four, as in buildVariablePages.
                    allRowCount++;
                    if (rowCount == ROWS_PER_PAGE) {
                        rowCount = 0;
                        view = inflater.inflate(R.layout.equation_add_page_4,
                                null);
                        pages.add(view);
                        CommonCalcFontButton button = (CommonCalcFontButton) view
                                .findViewById(R.id.equation_add_add_variable_button);
                        button.setOnClickListener(addVariableClickListener);
                    }
                    String rowId = "row_" + rowCount;
                    int id = ResourceLookup.findId(this, rowId);
                    layout = (LinearLayout) view.findViewById(id);
                    rowLayouts.add(layout);
                }

                layout.addView(buttonTmp);

            }
        }
        // trim the extra rows
        if (allRowCount < rowLayouts.size() - 1) {
            // The number of variable pages, rounded up. allRowCount is the index of the last row
            // used, so rows used are one more. Example: allRowCount 4 gives 5 rows, 5/4 = 1,
            // remainder 1, so 2 pages.
            int currentPage = (allRowCount + 1)/ROWS_PER_PAGE;
            currentPage += (allRowCount + 1)%ROWS_PER_PAGE != 0 ? 1 : 0;
            // The two keypad pages come before the variable pages, so 2 variable pages keep pager
            // indices 0 to 3.
            int pageCount = currentPage + 2;
            int pagesLen = pages.size();
            if (pageCount < pagesLen) {
                int pageItem = pager.getCurrentItem();
                // If the pager is showing a page about to be removed, it moves to the last kept
                // page, and the selected indicator moves with it.
                if (pageItem >= pageCount) {
                    pageIndicators.get(pageItem).setBackgroundResource(R.drawable.img_pagination);
                    pageIndicators.get(pageCount - 1).setBackgroundResource(R.drawable.img_pagination_selected);
                    pager.setCurrentItem(pageCount - 1);
                }
                // Pages are removed from the end so the indices still to be removed stay valid.
                for (int i = pagesLen - 1; i >= pageCount; i--) {
                    pages.remove(i);
                }
            }
            // rowLayouts holds only variable page rows. Example: 2 variable pages × 4 gives 8;
            // rows at list index 8 and above are dropped.
            int removeFrom = currentPage*ROWS_PER_PAGE;
            if (removeFrom < rowLayouts.size()) {
                for (int i = rowLayouts.size() - 1; i >= removeFrom; i--) {
                    rowLayouts.remove(i);
                }
            }
        }

        // The pager reads the changed pages list only after it is told.
        pager.getAdapter().notifyDataSetChanged();

            // add or remove pager indicators to match the pages
		if (pages.size() > pageIndicators.size()) {
			// Added indicators start unselected.
			int indicatorsToAdd = pages.size() - pageIndicators.size();
			for (int i = 0; i < indicatorsToAdd; i++) {
				ImageView imageView = createPageIndicator();
				pageIndicators.add(imageView);
				imageView.setBackgroundResource(R.drawable.img_pagination);
				pageIndicatorContainer.addView(imageView);
			}
		} else if (pages.size() < pageIndicators.size()) {
			// pageIndicators and the container's children were added in step, so index i names the
			// same indicator in both lists.
			for (int i = pageIndicators.size() - 1; i >= pages.size(); i--) {
				pageIndicators.remove(i);
				pageIndicatorContainer.removeViewAt(i);
			}
		}

        // The display is reset from the editor and the cursor is put at the end of the text.
        resultEditText.setText(expression.getDisplayText());
        resultEditText.setSelection(resultEditText.getText().length());
	}

	private ImageView createPageIndicator() {
		// Create the indicator image view
		ImageView imageView = new ImageView(this);
		// Wrap-content size with the same small margin on the left and right, to space indicators
		// apart.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(getResources().getDimensionPixelSize(
				R.dimen.common_small_margin_dimen), 0,
				getResources().getDimensionPixelSize(
						R.dimen.common_small_margin_dimen), 0);
		imageView.setLayoutParams(params);

		return imageView;
	}

    private void saveEquation() {
        // Without a current worksheet there is nothing to save the equation into.
        if (this.equation == null) {
            return;
        }
        // Save the equation
        List<Formula> formulae = this.equation.getFormulas();
        String equationName = equationNameView.getText().toString();
        String equationExpression = expression.getRawText();
        // An index within range edits that formula in place; anything else adds a new formula.
        if (equationIndex >= 0 && equationIndex < formulae.size()) {
            Formula formula = formulae.get(equationIndex);
            // ret is true when the edited expression differs from the stored one.
            boolean ret = !formula.getExpression().equals(equationExpression) ? true : false;
            // Nothing is written, and no result is set, when neither the name nor the expression
            // changed.
            if (!formula.getName().equals(equationName) || ret) {
                formula.setName(equationNameView.getText().toString());
                formula.setExpression(equationExpression);
                EquationTable.getInstance().saveEquation(formula);
                // reload equations into memory if expression is changed.
                if (ret) {
                    // A change to the name only is saved without reloading.
                    EquationManager.getInstance().reloadCurrent();
                }
                setResult(Activity.RESULT_OK);
            }
        } else {
            // Save as equation
            if (!StringUtils.isEmpty(equationExpression)) {
                // An empty expression is not saved as a new formula.
                String name = equationName;
                // A blank name is replaced by a default name from EquationManager.
                if (StringUtils.isEmpty(name)) {
                    name = EquationManager.getInstance().generateDefaultName();
                }

                Formula formula = new Formula();
                formula.setGroupName(this.equation.getTitle());
                formula.setCode(StringUtils.generateUuid());
                formula.setName(name);
                formula.setExpression(equationExpression);
                formula.setSource(2);
                // The sequence comes from EquationTable.getMaxSequence for this worksheet's title
                // and the default modes.
                formula.setSequence(EquationTable.getInstance().getMaxSequence(
                        this.equation.getTitle(), ExpressionUtil.getDefaultModes()));
                formula.setStatus(2);
                EquationTable.getInstance().saveEquation(formula);
                // The formula goes into the in-memory worksheet as well as the table before the
                // current worksheet is reloaded.
                this.equation.addFormula(formula);
                EquationManager.getInstance().reloadCurrent();
                setResult(Activity.RESULT_OK);
            }
        }
    }

    final void openVariableList() {
        // The result comes back to onActivityResult under REQUEST_VARIABLES.
        startActivityForResult(new Intent(EquationAddEquationActivity.this,
                EquationVariableListActivity.class),
                REQUEST_VARIABLES);
    }

	class PageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int page) {
			// The selected page's indicator gets the selected image and every other index the
			// plain one.
			for (int i = 0; i < pageIndicators.size(); i++) {
				pageIndicators.get(page).setBackgroundResource(
						R.drawable.img_pagination_selected);
				if (page != i) {
					pageIndicators.get(i).setBackgroundResource(
							R.drawable.img_pagination);
				}
			}
		}
	}

	/**
	 * Serves the pages list directly; each page's View is also the key object that instantiateItem
	 * returns.
	 */
	class VariablePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object arg1) {
			// Compared by identity, because the keys are the page views themselves.
			return view == arg1;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages.get(position));

			return pages.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// The page object is removed itself: a shortened pages list no longer holds its position.
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getItemPosition(Object object) {
			// PagerAdapter's default reports an unchanged position, so after notifyDataSetChanged
			// the pager keeps the page views it already holds.
			return super.getItemPosition(object);
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager saves no adapter state of its own.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
	}
}
