/*
 * Robolectric tests of worksheets that are added to the dashboard from a library, and of the
 * expression helpers behind them. setUp clears the EquationManager singleton through reflection,
 * starts the dashboard and adds the house-loan worksheet from the library page, so each test
 * begins with that worksheet available. Tests open a worksheet through its dashboard item, type
 * into its input rows, press calculate and read formula values from the group list. Other tests
 * drive the variable and equation editors as a chain of activities, each built from the intent the
 * previous one started. Helpers find views by text or id, answer dialog fragments by tag, and idle
 * the main looper after each step so posted work has run before the next check.
 */
package com.galvitor.talent.application.equation.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitor.talent.application.dashboard.DashBoardManager;
import com.galvitor.talent.application.dashboard.view.DashBoardActivity;
import com.galvitor.talent.application.equation.view.item.EquationVariableInputView;
import com.galvitor.talent.calc.editor.EquationManager;
import com.galvitor.talent.calc.editor.ExpressionUtil;
import com.galvitor.talent.calc.editor.Formula;
import com.galvitor.talent.calc.editor.Variable;
import com.galvitor.talent.calc.editor.Worksheet;
import com.galvitor.talent.common.activity.slide.BaseSlideFragment;
import com.galvitor.talent.common.database.EquationTable;
import com.galvitor.talent.common.database.EquationVariableDao;
import com.galvitor.talent.common.util.PinyinUtil;
import com.galvitor.talent.common.view.CommonCalcFontButton;
import com.galvitor.talent.common.view.adapter.ImageTextItem;
import com.puntek.calculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EquationWorksheetTest {

	/**
	 * Tests that build a new dashboard replace this field, and every helper reads the current
	 * value.
	 */
	private DashBoardActivity home;
	/**
	 * The house-loan worksheet's library note. It is also the key for the DAO and table lookups.
	 */
	private String houseLoan;

	@Before
	public void setUp() throws Exception {
		// A new app process starts without the worksheet cache of an earlier test.
		Field instance = EquationManager.class.getDeclaredField("instance");
		// The field is private and static, so reflection is the only way to set it to null and
		// drop whatever manager an earlier test left in it.
		instance.setAccessible(true);
		instance.set(null, null);
		home = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
		houseLoan = home.getString(R.string.dashboard_back_item_house_loan_calc);
		// Adding from the library here means each test starts with the house loan saved, so a
		// dashboard built later in the test can find it.
		addFromLibrary(houseLoan);
	}

	@Test
	public void addedWorksheetOpensFromTheDashboardOfTheNextStart() {
		// A second dashboard checks that the added worksheet is read back, not only held by the
		// first activity.
		home = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
		openHouseLoan();
		// The house-loan worksheet shows 8 input rows; other tests depend on the same count.
		assertEquals(8, inputRows().size());
	}

	@Test
	public void worksheetShownAgainWhenTheScreenIsRecreated() {
		ActivityController<DashBoardActivity> controller = Robolectric.buildActivity(DashBoardActivity.class).setup();
		home = controller.get();
		openHouseLoan();
		// recreate destroys and rebuilds the activity, so home must be read again from the
		// controller.
		controller.recreate();
		home = controller.get();
		idle();
		assertEquals(8, inputRows().size());

		// Back still leads to the touch calculator.
		home.onBackPressed();
		idle();
		// Only the touch calculator shows the equals key, so its visibility shows that back left
		// the worksheet.
		assertTrue(home.findViewById(R.id.button_equal).isShown());
	}

	@Test
	public void calculatesTheMonthlyPayment() {
		openHouseLoan();
		enter(R.string.house_variable_house_provident_fund_loan_amount, "120000");
		enter(R.string.house_variable_house_provident_fund_loan_rate, "6");
		enter(R.string.house_variable_house_provident_fund_loan_years, "10");
		home.findViewById(R.id.equation_input_item_calc_button).performClick();
		idle();
		// 1332.2 agrees with an annuity of 120000 at 0.5% a month over 120 months: 600 × 1.005^120
		// / (1.005^120 − 1) ≈ 1332.25.
		assertEquals("1332.2", result(home.getString(R.string.house_equation_provident_fund_loan_repayment_month)));
	}

	/** The pinyin initials of a worksheet note, whose full-width punctuation has no reading. */
	@Test
	public void pinyinInitialsKeepACharWithoutReading() {
		// Each Chinese character gives one uppercase initial. The full-width comma has no reading,
		// so it stays unchanged in its own slot.
		assertArrayEquals(new String[] {"F", "D", "，", "Y"}, PinyinUtil.toUpperPinyinArray("房贷，月"));
	}

	@Test
	public void renamesAndTakesVariablesThenResetsTheWorksheet() {
		openHouseLoan();
		EquationVariableListActivity list = fromMenu(R.string.equation_menu_edit_variable, EquationVariableListActivity.class);
		ListView rows = list.findViewById(R.id.equation_variable_list_view);
		// Clicking row 0 opens a rename dialog whose tag is the row position, "0"; the right
		// button confirms the typed label.
		rows.performItemClick(null, 0, 0);
		answer(list, "0", "每平米单价", R.id.common_dialog_right_button);
		assertEquals("每平米单价", label(rows, 0));
		// The DAO is checked as well, so the rename was saved and not only shown.
		assertTrue(labels(EquationVariableDao.getInstance().getEquationVariables(houseLoan, ExpressionUtil.getDefaultModes())).contains("每平米单价"));

		// The last row is the add entry. Building it with getView gives a view whose click reaches
		// the list's handler.
		rows.getAdapter().getView(rows.getCount() - 1, null, rows).performClick();
		// With no text typed, the left button leads on to the library categories that started()
		// expects next.
		answer(list, "com.galvitor.talent.application.equation.view.EquationVariableListActivity.TAG_ADD_VARIABLE", "",
				R.id.common_dialog_left_button);
		Activity categories = started(list, EquationVariableLibCategoryListActivity.class);
		((ListView) categories.findViewById(R.id.equation_common_list_view)).performItemClick(null, 0, 0);
		ListView library = started(categories, EquationVariableLibVariableListActivity.class)
				.findViewById(R.id.equation_common_list_view);
		// Taking library entry 1 raises the variable count from 8 to 9, both in the manager and in
		// the DAO.
		library.performItemClick(null, 1, 0);
		Worksheet worksheet = EquationManager.getInstance().getCurrentEquation();
		assertEquals(9, worksheet.getVariables().size());
		assertEquals(9, EquationVariableDao.getInstance().getEquationVariables(houseLoan, ExpressionUtil.getDefaultModes()).size());

		menu(R.string.equation_menu_reset_equation);
		// The left button confirms the reset. Afterwards the worksheet is back to its 8 library
		// variables and the renamed label is gone.
		answer(home, "com.galvitor.talent.application.equation.view.EquationInputVariableFragment.TAG_RESET_CALC", "",
				R.id.common_dialog_left_button);
		worksheet = EquationManager.getInstance().getCurrentEquation();
		assertEquals(8, worksheet.getVariables().size());
		assertFalse(labels(worksheet.getVariables()).contains("每平米单价"));
	}

	@Test
	public void addsAnEquationWithTheKeypadAndDeletesIt() {
		openHouseLoan();
		String unitPrice = home.getString(R.string.house_house_unit_price);
		// A value for unit price is entered and calculated so that the new formula has something
		// to compute from.
		enter(R.string.house_house_unit_price, "5");
		home.findViewById(R.id.equation_input_item_calc_button).performClick();
		idle();
		EquationEditEquationListActivity list = fromMenu(R.string.equation_menu_edit_equation, EquationEditEquationListActivity.class);
		ListView rows = list.findViewById(R.id.equation_edit_equation_list_view);
		// As in the variable list, the last row is the add entry.
		rows.getAdapter().getView(rows.getCount() - 1, null, rows).performClick();
		EquationAddEquationActivity editor = started(list, EquationAddEquationActivity.class);
		// A formula with brackets inside it is valid: "(unit price × 2) + 1".
		press(editor.getWindow().getDecorView(), home.getString(R.string.open_paren));
		((ViewPager) editor.findViewById(R.id.add_equation_view_page)).setCurrentItem(2);
		// Page 2 of the editor pager holds the variable keys; editVariables uses the same page.
		idle();
		// assertTrue fails if no key reads unit price, which would mean the page did not show the
		// variables.
		assertTrue(press(editor.getWindow().getDecorView(), unitPrice));
		for (int key : new int[]{R.string.product, R.string.two, R.string.close_paren, R.string.plus, R.string.one}) {
			press(editor.getWindow().getDecorView(), home.getString(key));
		}
		// The editor finishes only when the right title button accepts the formula.
		editor.findViewById(R.id.common_title_bar_right_button).performClick();
		assertTrue(editor.isFinishing());

		openHouseLoan();
		home.findViewById(R.id.equation_input_item_calc_button).performClick();
		idle();
		String name = home.getString(R.string.equation_add_equation_defualt_name, "1");
		// (5 × 2) + 1 = 11. The new formula takes the default name filled with "1".
		assertEquals("11", result(name));
		((ListView) home.findViewById(R.id.equation_group_list_view)).performItemClick(null, 11, 0);
		// The new formula is at index 11, after the 11 it is deleted back to below. Clicking it
		// starts the editor with that index.
		assertEquals(11, shadowOf(home).getNextStartedActivity().getIntExtra(EquationAddEquationActivity.EXTRA_EQUATION_INDEX, -1));

		list = fromMenu(R.string.equation_menu_edit_equation, EquationEditEquationListActivity.class);
		// The right title button puts the list into the mode whose rows show the delete button
		// used below.
		list.findViewById(R.id.common_title_bar_right_button).performClick();
		rows = list.findViewById(R.id.equation_edit_equation_list_view);
		// count − 2 skips the add row at the end, which leaves the formula just added.
		int last = rows.getCount() - 2;
		rows.getAdapter().getView(last, null, rows).findViewById(R.id.equation_edit_equation_list_item_delete).performClick();
		// The delete confirmation is tagged with the row position as a string.
		answer(list, String.valueOf(last), "", R.id.common_dialog_left_button);
		assertEquals(11, EquationManager.getInstance().getCurrentEquation().getFormulas().size());
		assertEquals(11, EquationTable.getInstance().getEquations(houseLoan, ExpressionUtil.getDefaultModes()).size());
	}

	@Test
	public void smallNegativeValueReadsBackWithItsSign() {
		openHouseLoan();
		// Opening the worksheet again rebuilds the input rows, so shown() reads the value as it
		// comes back, not the text that was typed.
		enter(R.string.house_house_unit_price, "-0.0005");
		home.findViewById(R.id.equation_input_item_calc_button).performClick();
		idle();
		openHouseLoan();
		assertEquals("-0.0005", shown(R.string.house_house_unit_price));
	}

	@Test
	public void salaryTaxAndWallpaperComputeByTheirFormulas() {
		String salaryTax = home.getString(R.string.dashboard_back_item_salary_tax_calc);
		addFromLibrary(salaryTax);
		open(salaryTax);
		enter(R.string.salary_tax_total_income, "8000");
		enter(R.string.salary_tax_insurances, "1000");
		home.findViewById(R.id.equation_input_item_calc_button).performClick();
		idle();
		// 8000 - 1000 - 3500 = 3500 is taxed 1500 x 3% + 2000 x 10%.
		assertEquals("245", result(home.getString(R.string.salary_tax_total_tax)));
		// 8000 − 1000 − 245 = 6755.
		assertEquals("6755", result(home.getString(R.string.salary_tax_after_tax_income)));

		String wallPaper = home.getString(R.string.dashboard_back_item_wall_paper_calc);
		// The wallpaper result's formula name is the worksheet title followed by the total-number
		// string.
		addFromLibrary(wallPaper);
		open(wallPaper);
		enter(R.string.wall_brick_house_length, "6");
		enter(R.string.wall_brick_house_width, "7");
		enter(R.string.wall_brick_house_height, "2.6");
		home.findViewById(R.id.equation_input_item_calc_button).performClick();
		idle();
		// (6 + 7) x 2.6 x 2 / 5.2 = 13 rolls, and 10% more.
		assertEquals("14.3", result(wallPaper + home.getString(R.string.wall_paper_wall_paper_total_number)));
	}

	@Test
	public void writesExponentNumbersOutInFull() {
		// The exponent moves the decimal point: 15e3 three places right gives 15000, and 15e-3
		// three places left gives 0.015. The sign is kept.
		assertEquals("15000", ExpressionUtil.normalizeNumber("15e3"));
		assertEquals("0.015", ExpressionUtil.normalizeNumber("15e-3"));
		assertEquals("-0.0015", ExpressionUtil.normalizeNumber("-1.5e-3"));
	}

	@Test
	public void closesUnclosedBracketsInnermostFirst() {
		// The operator is padded with spaces to match how tokens are separated in the expression
		// strings.
		String plus = " " + home.getString(R.string.plus) + " ";
		// sqrt((7 + (3 + 6))) = 4
		assertEquals(4, ExpressionUtil.evaluateToDecimal("sqrt((7" + plus + "(3" + plus + "6").intValue());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void editorVariablePagesFollowTheVariableList() {
		openHouseLoan();
		EquationEditEquationListActivity list = fromMenu(R.string.equation_menu_edit_equation, EquationEditEquationListActivity.class);
		ListView rows = list.findViewById(R.id.equation_edit_equation_list_view);
		rows.getAdapter().getView(rows.getCount() - 1, null, rows).performClick();
		EquationAddEquationActivity editor = started(list, EquationAddEquationActivity.class);
		ViewPager pager = editor.findViewById(R.id.add_equation_view_page);
		// The eight variables fill the four rows of one variable page.
		assertEquals(3, pager.getAdapter().getCount());
		// Both sides are sorted, so the check ignores order on the pages. Duplicates collapse
		// because shownVariables gathers labels into a set.
		assertEquals(sortedLabels(), shownVariables(pager));

		// Each long name takes a row of its own: the first opens a second variable page, the
		// second goes on that page.
		String first = "每月物业管理费用合计金额";
		String second = "每年房屋维修基金合计金额";
		// Each change goes through editVariables, then the list, then closeVariables, so the
		// editor receives the list's result and rebuilds its pages.
		EquationVariableListActivity variables = editVariables(editor);
		addVariable(variables, first);
		closeVariables(editor, variables);
		variables = editVariables(editor);
		addVariable(variables, second);
		closeVariables(editor, variables);
		// Each long name takes a row of its own, so the variables no longer fit one page and a
		// second variable page makes 4.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(sortedLabels(), shownVariables(pager));

		// Five rows still need both variable pages; four rows need one.
		variables = editVariables(editor);
		deleteVariable(variables, second);
		closeVariables(editor, variables);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(sortedLabels(), shownVariables(pager));
		variables = editVariables(editor);
		deleteVariable(variables, first);
		closeVariables(editor, variables);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(sortedLabels(), shownVariables(pager));

		// Adding the first name again checks that the second variable page comes back after it was
		// removed.
		variables = editVariables(editor);
		addVariable(variables, first);
		closeVariables(editor, variables);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(sortedLabels(), shownVariables(pager));
	}

	@Test
	public void editorRestartedWithoutAWorksheetClosesOnSave() throws Exception {
		// After the process was ended, the editor comes back before any worksheet is loaded.
		Field instance = EquationManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// The editor is built without an intent, so it has no equation index, and the manager
		// field was just cleared.
		EquationAddEquationActivity editor = Robolectric.buildActivity(EquationAddEquationActivity.class).setup().get();
		// The keypad is expected to work with no worksheet loaded.
		assertTrue(press(editor.getWindow().getDecorView(), home.getString(R.string.two)));
		editor.findViewById(R.id.common_title_bar_right_button).performClick();
		assertTrue(editor.isFinishing());
	}

	/**
	 * Switches to the add-calc fragment of each dashboard item, then clicks add on every library
	 * row whose note matches. The add button is clicked on a row built by getView, not on a
	 * laid-out child, so rows scrolled out of view are reached too.
	 */
	private void addFromLibrary(String note) {
		for (ImageTextItem item : DashBoardManager.getInstance().getItems()) {
			// Skips the switch when that fragment is already the content, so the page is not
			// switched onto itself.
			if (item.getAction() instanceof EquationAddCalcFragment && item.getAction() != content()) {
				home.switchFragment(item.getAction(), item.getName());
			}
		}
		idle();
		ListView list = home.findViewById(R.id.equation_add_calc_list_view);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (note.equals(((Worksheet) list.getAdapter().getItem(i)).getNote())) {
				list.getAdapter().getView(i, null, list).findViewById(R.id.equation_add_calc_add_button).performClick();
			}
		}
	}

	private void openHouseLoan() {
		open(houseLoan);
	}

	/**
	 * Switches to every dashboard item whose name matches. With no match nothing switches, and
	 * later lookups read whatever content is shown.
	 */
	private void open(String title) {
		for (ImageTextItem item : DashBoardManager.getInstance().getItems()) {
			if (title.equals(item.getName())) {
				home.switchFragment(item.getAction(), item.getName());
			}
		}
		idle();
	}

	/**
	 * Keeps only the direct children that are input rows and leaves any other child views out.
	 */
	private List<EquationVariableInputView> inputRows() {
		List<EquationVariableInputView> rows = new ArrayList<>();
		ViewGroup layout = home.findViewById(R.id.equation_input_list_layout);
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof EquationVariableInputView) {
				rows.add((EquationVariableInputView) layout.getChildAt(i));
			}
		}
		return rows;
	}

	/**
	 * Sets the value in every row with the given name. The text is set between requestFocus and
	 * clearFocus, so the row sees the same focus gain and loss as a user who types and then leaves
	 * the field.
	 */
	private void enter(int nameId, String value) {
		for (EquationVariableInputView row : inputRows()) {
			if (home.getString(nameId).equals(((TextView) row.findViewById(R.id.equation_variable_input_name)).getText().toString())) {
				EditText input = row.findViewById(R.id.equation_variable_input_value);
				input.requestFocus();
				input.setText(value);
				input.clearFocus();
			}
		}
	}

	/**
	 * Returns the value of the first row with the given name, or null if no row has it.
	 */
	private String shown(int nameId) {
		for (EquationVariableInputView row : inputRows()) {
			if (home.getString(nameId).equals(((TextView) row.findViewById(R.id.equation_variable_input_name)).getText().toString())) {
				return ((EditText) row.findViewById(R.id.equation_variable_input_value)).getText().toString();
			}
		}
		return null;
	}

	/**
	 * Finds the formula by name in the adapter data, then builds its row to read the formatted
	 * value. Commas are removed so that, for example, "1,332.2" compares as "1332.2". Returns null
	 * when no formula has the name.
	 */
	private String result(String name) {
		ListView list = home.findViewById(R.id.equation_group_list_view);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((Formula) list.getAdapter().getItem(i)).getName())) {
				View row = list.getAdapter().getView(i, null, list);
				return ((TextView) row.findViewById(R.id.equation_group_item_value)).getText().toString().replace(",", "");
			}
		}
		return null;
	}

	/**
	 * The page fragment currently shown in content_frame.
	 */
	private BaseSlideFragment content() {
		return (BaseSlideFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private <T extends Activity> T fromMenu(int labelId, Class<T> type) {
		menu(labelId);
		return started(home, type);
	}

	/**
	 * The label's position among the page's menu items is passed as the item id. An unknown label
	 * gives −1, and assertTrue fails when no item handles the click.
	 */
	private void menu(int labelId) {
		// The dashboard's options menu shows the page's menu items.
		BaseSlideFragment page = content();
		assertTrue(shadowOf(home).clickMenuItem(Arrays.asList(page.getMenuItems()).indexOf(home.getString(labelId))));
	}

	/**
	 * Takes the next intent the activity started, so each call uses up one. It checks the target
	 * class before building the activity with that intent.
	 */
	private static <T extends Activity> T started(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Idles first so the dialog fragment is attached before it is looked up by tag; a missing tag
	 * throws a NullPointerException. An empty text leaves the input as it is, and dialogs without
	 * an input field are answered by the button alone.
	 */
	private static void answer(FragmentActivity activity, String tag, String text, int buttonId) {
		idle();
		View dialog = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
		EditText input = dialog.findViewById(R.id.common_dialog_input_edit_text);
		if (input != null && !text.isEmpty()) {
			input.setText(text);
		}
		dialog.findViewById(buttonId).performClick();
		idle();
	}

	/**
	 * Page 2 holds the add-variable button, so the pager is moved there before the click.
	 */
	private static EquationVariableListActivity editVariables(EquationAddEquationActivity editor) {
		((ViewPager) editor.findViewById(R.id.add_equation_view_page)).setCurrentItem(2);
		idle();
		editor.findViewById(R.id.equation_add_add_variable_button).performClick();
		return started(editor, EquationVariableListActivity.class);
	}

	/**
	 * Clicks the add entry in the last row. The right button confirms the typed name, while the
	 * left button is the route into the library.
	 */
	private static void addVariable(EquationVariableListActivity list, String name) {
		ListView rows = list.findViewById(R.id.equation_variable_list_view);
		rows.getAdapter().getView(rows.getCount() - 1, null, rows).performClick();
		answer(list, "com.galvitor.talent.application.equation.view.EquationVariableListActivity.TAG_ADD_VARIABLE", name,
				R.id.common_dialog_right_button);
	}

	/**
	 * The right title button shows the delete buttons. The loop stops one short to skip the add
	 * row. The delete dialog's tag ends with the row position, and a name that is not found
	 * throws.
	 */
	private static void deleteVariable(EquationVariableListActivity list, String name) {
		list.findViewById(R.id.common_title_bar_right_button).performClick();
		ListView rows = list.findViewById(R.id.equation_variable_list_view);
		for (int i = 0; i < rows.getCount() - 1; i++) {
			if (name.equals(label(rows, i))) {
				rows.getAdapter().getView(i, null, rows).findViewById(R.id.equation_variable_list_item_delete).performClick();
				answer(list, "com.galvitor.talent.application.equation.view.EquationVariableListActivity.TAG_DELETE_VARIABLE" + i, "",
						R.id.common_dialog_right_button);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	/** Goes back to the editor, which gets the list's result. */
	private static void closeVariables(EquationAddEquationActivity editor, EquationVariableListActivity list) {
		list.findViewById(R.id.common_title_bar_left_button).performClick();
		assertTrue(list.isFinishing());
		// The list and the editor were built separately, so the list's result code and intent are
		// handed to the editor through receiveResult.
		shadowOf(editor).receiveResult(new Intent(editor, EquationVariableListActivity.class),
				shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		idle();
	}

	/** The labels of the variable buttons on the pages the pager shows, swiping through each page. */
	private static List<String> shownVariables(ViewPager pager) {
		// A set merges labels seen more than once, because the pager's children can include
		// neighbouring pages during several swipes.
		Set<String> shown = new HashSet<>();
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			pager.setCurrentItem(page);
			idle();
			for (int i = 0; i < pager.getChildCount(); i++) {
				collectButtons(pager.getChildAt(i), shown);
			}
		}
		List<String> labels = new ArrayList<>(shown);
		Collections.sort(labels);
		return labels;
	}

	/**
	 * Only CommonCalcFontButton views that carry a tag count as variable keys; keys without a tag
	 * are left out.
	 */
	private static void collectButtons(View view, Set<String> labels) {
		if (view instanceof CommonCalcFontButton && view.getTag() != null) {
			labels.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collectButtons(((ViewGroup) view).getChildAt(i), labels);
		}
	}

	/**
	 * Depth-first search that clicks the first TextView whose text matches exactly. It returns
	 * what performClick returns, or false when nothing matches.
	 */
	private static boolean press(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (press(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the row fresh and reads its label, so rows that are not laid out can be read too.
	 */
	private static String label(ListView rows, int position) {
		return ((TextView) rows.getAdapter().getView(position, null, rows)
				.findViewById(R.id.equation_variable_list_item_label)).getText().toString();
	}

	/**
	 * The current worksheet's variable labels, sorted for comparison with shownVariables.
	 */
	private static List<String> sortedLabels() {
		List<String> labels = labels(EquationManager.getInstance().getCurrentEquation().getVariables());
		Collections.sort(labels);
		return labels;
	}

	private static List<String> labels(List<Variable> variables) {
		List<String> labels = new ArrayList<>();
		for (Variable variable : variables) {
			labels.add(variable.getLabel());
		}
		return labels;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
