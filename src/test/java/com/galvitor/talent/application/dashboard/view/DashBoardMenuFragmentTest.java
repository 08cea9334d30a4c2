/*
 * Tests the menu screen that the dashboard opens on a first start, under Robolectric. Before each
 * test, openMenu launches the dashboard through DashBoardActivityTest.launch, builds the menu
 * activity from the intent the dashboard started, and drains the main looper. The tests then type
 * into the menu's search box, click list rows and the feedback entry, or drive the list adapter
 * directly. They check the filtered titles, that the menu finishes, the page the dashboard pager
 * lands on, a logged line, and the visibility of a row's new marker.
 */
package com.galvitor.talent.application.dashboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvitor.talent.common.view.adapter.ImageTextItem;
import com.galvitor.talent.common.view.adapter.ImageTextListAdapter;
import com.puntek.calculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class DashBoardMenuFragmentTest {

	/**
	 * The dashboard that started the menu; a test reads its pager after the menu has finished.
	 */
	private DashBoardActivity home;
	private DashBoardMenuActivity menu;

	@Before
	public void openMenu() {
		// the welcome menu of the first start
		home = DashBoardActivityTest.launch();
		// The menu is built from the dashboard's next started intent, so it gets the same extras a
		// real first start would pass it.
		menu = Robolectric.buildActivity(DashBoardMenuActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		// Runs the work the two activities posted during setup, so a test reads the menu in its
		// settled state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Typing into the search field is expected to filter the list at once. Each adapter entry is
	 * itself a list of items, so the titles of every group are flattened in adapter order. The
	 * unchecked cast depends on getItem returning a List of ImageTextItem.
	 */
	@SuppressWarnings("unchecked")
	private List<String> search(String text) {
		((EditText) menu.findViewById(R.id.dashboard_menu_fragment_search_edittext)).setText(text);
		StickyListHeadersListView list = menu.findViewById(R.id.dashboard_menu_fragment_list);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			for (ImageTextItem item : (List<ImageTextItem>) list.getAdapter().getItem(i)) {
				titles.add(item.getTitle());
			}
		}
		return titles;
	}

	@Test
	public void searchKeepsItemsMatchingTheTitle() {
		// Checking that the list is not empty first keeps the loop below from passing with nothing
		// to check.
		List<String> byName = search("房贷");
		assertFalse(byName.isEmpty());
		for (String title : byName) {
			assertTrue(title, title.contains("房贷"));
		}
	}

	/**
	 * Depth-first search in child order that returns the first TextView whose whole text equals
	 * the given string, or null when none does.
	 */
	private View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void unitItemReturnsToTheDashboardOnTheUnitPage() {
		// The title's parent is the clickable row. If the unit title is not in the list, unitTitle
		// is null and the test fails with a NullPointerException.
		View unitTitle = findText(menu.findViewById(R.id.dashboard_menu_fragment_list),
				menu.getString(R.string.dashboard_back_item_unit));
		((View) unitTitle.getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The menu closes itself, and the dashboard pager is expected on page index 3.
		assertTrue(menu.isFinishing());
		assertEquals(3, ((ViewPager) home.findViewById(R.id.touch_calc_view_page)).getCurrentItem());
	}

	@Test
	public void feedbackEntryOpensTheFeedbackAgent() {
		menu.findViewById(R.id.dashbard_menu_feedback_view).performClick();
		// The click is checked only through a log line tagged "feedback", not through a started
		// activity.
		assertFalse(ShadowLog.getLogsForTag("feedback").isEmpty());
	}

	/** A header drawn into a recycled row that showed a menu item marked new. */
	@Test
	public void headerInARecycledRowHidesTheNewMarker() {
		// Marking the item new makes its row show the new icon first.
		ImageTextItem unit = new ImageTextItem("unit", menu.getString(R.string.dashboard_back_item_unit), R.drawable.img_category_danwei);
		unit.setNew(true);
		ImageTextListAdapter adapter = new ImageTextListAdapter(menu,
				Arrays.asList(unit, new ImageTextItem("header", "常用", true)));
		// A null convertView makes the adapter inflate a fresh row.
		View row = adapter.getView(0, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.common_image_text_list_item_new_icon).getVisibility());
		// The same row is passed back as convertView for the header at position 1. The assertion
		// checks that binding the header sets the icon to GONE rather than keeping the VISIBLE
		// state left by the item.
		adapter.getView(1, row, null);
		assertEquals(View.GONE, row.findViewById(R.id.common_image_text_list_item_new_icon).getVisibility());
	}
}
