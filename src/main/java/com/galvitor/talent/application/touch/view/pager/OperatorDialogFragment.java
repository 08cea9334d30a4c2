/*
 * Dialog that shows operator categories as swipeable pages, one per category, with a tab indicator
 * over a ViewPager; each page is a list of that category's operators. setCategories must be called
 * before the view is created, because onCreateView builds all pages once from the stored list. A
 * row click goes through OperatorItemClickListener to the static dispatchOperatorSelected bridge,
 * then to notifyOperatorSelected, which hands the dialog and the chosen operator to the registered
 * listener. The inner pager adapter keeps page views and titles in two parallel lists indexed by
 * page position.
 */
package com.galvitor.talent.application.touch.view.pager;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galvitor.talent.application.touch.view.adapter.OperatorAdapter;
import com.galvitor.talent.calc.touch.op.IOperator;
import com.galvitor.talent.calc.touch.op.OperatorCat;
import com.puntek.calculator.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择运算符对话框类
 */
public class OperatorDialogFragment extends DialogFragment {

	private List<OperatorCat> categories;
	private View rootView;

	private TabHost tabHost;
	private OnOperatorSelectedListener listener;

	private ViewPager viewPager;
	private TabPageIndicator indicator;
	private OperatorPagerAdapter pagerAdapter;

	// 供同包的列表点击监听调用
	static void dispatchOperatorSelected(OperatorDialogFragment dialog, IOperator op) {
		dialog.notifyOperatorSelected(op);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Drops the dialog title bar and applies the indicator style.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.StyledIndicators);
	}

	/**
	 * 设置分类数据
	 * 
	 * @param cats
	 */
	public void setCategories(List<OperatorCat> cats, OnOperatorSelectedListener listener) {
		this.categories = cats;
		setOnOperatorSelectedListener(listener);
	}

	public void setOnOperatorSelectedListener(OnOperatorSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.touch_operator_view_page_list_dialog_layout_1, container);

		// With no categories set, an empty list is used, so setupViews adds no pages instead of
		// failing.
		if (null == categories) {
			categories = new ArrayList<OperatorCat>();
		}

		setupViews(inflater);
		return rootView;
	}

	private void setupViews(LayoutInflater inflater) {

		viewPager = (ViewPager) rootView.findViewById(R.id.common_view_page_list_pager);
		indicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
		pagerAdapter = new OperatorPagerAdapter(getActivity(), indicator, viewPager);
		// Pages are added in category order, each titled by its category name, so the tab order
		// follows the list order.
		for (OperatorCat cat : categories) {

			pagerAdapter.addPage(cat.getName(), createOperatorList(inflater, cat));
		}
	}

	private void onPageSelected(int position) {

	}

	private View createTabView(String name) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.touch_operator_view_page_tab, null);

		TabHolder holder = new TabHolder();
		holder.titleText = (TextView) view.findViewById(R.id.touch_operator_view_page_tab_textview);
		holder.titleText.setText(name);
		return view;
	}

	private View createOperatorList(LayoutInflater inflater, OperatorCat cat) {
		View view = inflater.inflate(R.layout.touch_operator_list_fragment, null);
		ListView listView = (ListView) view.findViewById(R.id.touch_operator_list_view);
		listView.setAdapter(new OperatorAdapter(getActivity(), cat.getOperators()));
		// The listener keeps the category so that a row position can be mapped back to the
		// operator shown in that row.
		listView.setOnItemClickListener(new OperatorItemClickListener(this, cat));
		return view;
	}

	private void notifyOperatorSelected(IOperator op) {
		// A selection made with no listener registered is dropped.
		if (null != listener) {
			listener.onOperatorSelected(this, op);
		}
	}

	public interface OnOperatorSelectedListener {
		public void onOperatorSelected(DialogFragment fragment, IOperator op);
	}

	public class OperatorPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

		public OperatorPagerAdapter(FragmentActivity context, TabPageIndicator indicator, ViewPager pager) {
			super();
			this.context = context;
			this.indicator = indicator;
			this.pager = pager;

			// The adapter must be set on the pager before the indicator is bound, because
			// TabPageIndicator.setViewPager rejects a pager that has no adapter.
			this.pager.setAdapter(this);
			this.pager.setOnPageChangeListener(this);
			this.indicator.setViewPager(this.pager);

		}

		public void addPage(String name, View view) {
			// Titles and views are appended together to keep the two lists aligned by index. Both
			// the pager and the indicator are notified so that the new page and its tab appear.
			pageTitles.add(name);
			pageViews.add(view);
			notifyDataSetChanged();
			indicator.notifyDataSetChanged();
		}

		private final Context context;

		private final ViewPager pager;

		private final TabPageIndicator indicator;

		private List<View> pageViews = new ArrayList<View>();

		private List<String> pageTitles = new ArrayList<String>();

		/**
		 * Removes the view from the pager but keeps it in pageViews, so instantiateItem can add
		 * the same view back later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so a page matches its key
			// by identity.
			return view == object;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public int getItemPosition(Object object) {

			return super.getItemPosition(object);
		}

		@Override
		public void restoreState(Parcelable parcelable, ClassLoader classLoader) {

		}

		@Override
		public Parcelable saveState() {

			// No pager state is saved, and restoreState ignores its input.
			return null;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles.get(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	private class TabHolder {
		private TextView titleText;
	}

}
