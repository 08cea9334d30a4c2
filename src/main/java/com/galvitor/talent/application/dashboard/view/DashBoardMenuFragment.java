/*
 * Menu list of the dashboard. It shows a local copy of the manager's items in a sticky-header list
 * and filters that copy by title as the user types. A tapped item becomes a fragment switch, a
 * feedback screen or a web-page screen. Item changes arrive as an ACTION_UPDATE_LIST broadcast
 * while the fragment is resumed; changes made while it was paused are picked up in onResume
 * through the manager's changed flag. The title bar offers back, feedback and settings through
 * small listener classes that call back into this fragment.
 */
package com.galvitor.talent.application.dashboard.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitor.talent.application.cordova.view.CordovaActivity;
import com.galvitor.talent.application.dashboard.DashBoardManager;
import com.galvitor.talent.application.dashboard.view.adapter.DashboardMenuAdapter;
import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.common.activity.slide.BaseSlideFragment;
import com.galvitor.talent.common.activity.slide.SlideFragment;
import com.galvitor.talent.common.app.AnalyticsManager;
import com.galvitor.talent.common.app.AppPreferences;
import com.galvitor.talent.common.view.adapter.ImageTextItem;
import com.puntek.calculator.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@SuppressLint("InflateParams")
public class DashBoardMenuFragment extends SlideFragment implements
		AdapterView.OnItemClickListener {

	public static final String ACTION_UPDATE_LIST = "com.galvitor.talent.application.dashboard.view.DashBoardMenuFragment.SEND_BROADCAST_ACTION_UPDATE_LIST";

	/**
	 * Copy of the manager's list that backs the adapter; refreshItems clears and refills this same
	 * list instead of replacing it.
	 */
	private List<ImageTextItem> items;
	private DashboardMenuAdapter adapter;
	
	private StickyListHeadersListView listView;
	private TextView feedbackView;
	private TextView settingView;
	
	private BroadcastReceiver updateReceiver;
	
	private Button backButton;
	
	EditText searchEdit;
	ImageView moreTipView;
	
	/**
	 * Created with the fragment, before any view exists; it is attached to the search box in
	 * onActivityCreated.
	 */
	private  TextWatcher searchWatcher=new TextChangeWatcher(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dashboard_menu_fragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.items = new ArrayList<ImageTextItem>();
		// The fragment keeps its own list rather than the manager's, so filterItems and
		// refreshItems work on a list the manager does not own.
		this.items.addAll(DashBoardManager.getInstance().getItems());
		adapter = new DashboardMenuAdapter(this.getActivity(), this.items);
		
		listView = (StickyListHeadersListView) getView().findViewById(
				R.id.dashboard_menu_fragment_list);
		listView.setAdapter(adapter);
		feedbackView = (TextView) getView().findViewById(
				R.id.dashbard_menu_feedback_view);
		feedbackView.setOnClickListener(new FeedbackClickListener(this));
		adapter.setListener(new MenuItemClickCallback(this));
		settingView = (TextView) getView().findViewById(
				R.id.dashbard_menu_setting_view);
		settingView.setOnClickListener(new SettingClickListener(this));

		
		backButton=(Button) getView().findViewById(R.id.dashboard_menu_fragment_title_bar_back_button);
		backButton.setOnClickListener(new BackClickListener(this));
		
		listView.setOnScrollListener(new ListScrollListener(this));
		
		searchEdit=(EditText) getView().findViewById(R.id.dashboard_menu_fragment_search_edittext);
		searchEdit.addTextChangedListener(searchWatcher);
		
		moreTipView=(ImageView)getView().findViewById(R.id.dashbard_menu_more_calc_tip);
		// The tip view is hidden when isShowMoreCalcTip returns true; otherwise it keeps its
		// layout visibility.
		if(AppPreferences.isShowMoreCalcTip()){
			moreTipView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The receiver only listens between onResume and onPause, so a broadcast sent while paused
		// is missed; the changed flag covers that gap.
		registerUpdateReceiver();
		if(DashBoardManager.getInstance().isChanged()){
		   this.refreshItems();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterUpdateReceiver();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is looked up in the manager's list, not in this fragment's copy or in the
		// adapter's filtered list, so those must be in the same order for the right item to be
		// chosen.
		ImageTextItem item = DashBoardManager.getInstance().getItem(position);
		this.handleItemClick(item);
	}

	

	/**
	 * Clears and refills the list the adapter was built on, then notifyDataSetChanged makes the
	 * adapter redraw with the new contents.
	 */
	private void refreshItems() {
		this.items.clear();
		this.items.addAll(DashBoardManager.getInstance().getItems());
		adapter.notifyDataSetChanged();
	}

	private void registerUpdateReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_UPDATE_LIST);
		this.updateReceiver = new UpdateListReceiver();
		// A fresh receiver is made on each resume; unregisterUpdateReceiver drops it on pause, and
		// its null check skips a second unregister.
		this.getActivity().registerReceiver(this.updateReceiver, filter);
	}

	private void unregisterUpdateReceiver() {
		if (this.updateReceiver != null) {
			this.getActivity().unregisterReceiver(this.updateReceiver);
			this.updateReceiver = null;
		}
	}
	
	private void switchToFragment(BaseSlideFragment fragment,String tag){
		// Inside the dashboard the fragment is swapped in place; any other host has the dashboard
		// show it, then finishes and plays the back animation.
		Activity activity = this.getActivity();
		if (activity != null) {
			if(activity instanceof DashBoardActivity){
				((DashBoardActivity)activity).openFragmentWithTag(fragment, tag);
			}else{
				DashBoardActivity.current.openFragmentWithTag(fragment, tag);
				DashBoardActivity.current.setTitle(activity.getTitle());
				activity.finish();
				activity.overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_from_left);
			}
		}
	}
	
	/**
	 * Items are handled in priority order. An item with an action fragment is switched to, with
	 * its code as the title. Otherwise an item whose name matches the feedback label opens the
	 * feedback screen. Otherwise an item carrying the web-page tag opens CordovaActivity, with its
	 * code as the title and its description as the URL. An item listener, when set, runs
	 * afterwards in every case.
	 */
	void handleItemClick(ImageTextItem item){
		BaseSlideFragment fragment = item.getAction();
		if (fragment != null) {
			String title=item.getCode();
			// 点击菜单，显示相应的标题
			getActivity().setTitle(title);
			this.switchToFragment(fragment, item.getName());
			
		} else if (this.getString(R.string.dashboard_back_item_feed_back)
				.equals(item.getName())) {
			com.umeng.fb.FeedbackAgent helper = new com.umeng.fb.FeedbackAgent(this.getActivity());
			helper.startFeedbackActivity();
		}else if("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA".equals(item.getName())){
			Intent intent = new Intent(this.getActivity(),
					CordovaActivity.class);
			intent.putExtra(CordovaActivity.EXTRA_KEY_TITLE, item.getCode());
			intent.putExtra(CordovaActivity.EXTRA_KEY_URL, item.getDescription());
			this.startActivity(intent);
			
			// Usage is logged only for web-page items whose timestamp equals the default category
			// id.
			if(DashBoardActivity.DEFAULT_CATEGORY_ID==item.getTimestamp()){
				AnalyticsManager.getInstance().logH5HotCalcUsage(item.getTitle());
			}
		}
		
		if(item.getActionListener()!=null){
			item.getActionListener().onAction();
		}
	}
	
	private  class UpdateListReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// After refreshing, the changed flag is cleared so the next onResume does not refresh
			// a second time.
			if (ACTION_UPDATE_LIST.equals(intent.getAction())) {
				DashBoardMenuFragment.this.refreshItems();
				DashBoardManager.getInstance().clearChanged();
			}
		}
	}
	
	/**
	 * An empty keyword restores the full copy. Otherwise titles are matched by case-sensitive
	 * substring: the keyword "Ta" keeps "Tax" but not "tax". With no match only a toast appears,
	 * and the adapter keeps showing whatever it showed before.
	 */
	void filterItems(String keyword) {
		if (StringUtils.isEmpty(keyword)) {
			this.adapter.updateItems(this.items);
		} else {
			List<ImageTextItem> matched = new ArrayList<ImageTextItem>();
			for (ImageTextItem item : this.items) {
				if (item.getTitle().contains(keyword)) {
					matched.add(item);
				}
			}
			if (matched.size() > 0) {
				this.adapter.updateItems(matched);
			} else {
				Toast.makeText(this.getActivity(), "没查到相关计算器，换个关键词试试吧~", Toast.LENGTH_SHORT).show();
			}
		}
	}


}
