/*
 * Shows the settings screen as a list. When its view is created, it fetches the setting items from
 * SettingManager, wraps them in a SettingAdapter and hands row taps to SettingItemClickListener.
 * The adapter field is package-visible so the click and dialog listeners can redraw rows after a
 * setting changes.
 */
package com.galvitor.talent.application.setting.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galvitor.talent.application.setting.SettingManager;
import com.galvitor.talent.application.setting.view.adapter.SettingAdapter;
import com.galvitor.talent.application.setting.view.adapter.SettingItem;
import com.galvitor.talent.common.activity.slide.SlideFragment;
import com.puntek.calculator.R;

import java.util.List;

/**
 * 设置页面
 * 
 */
public class SettingFragment extends SlideFragment {

	private static final String TAG = SettingFragment.class.getSimpleName();

	private View rootView;
	private ListView listView;

	/**
	 * Package-visible so SettingItemClickListener and PrecisionSelectListener can call
	 * notifyDataSetChanged on it; it stays null until onCreateView has run.
	 */
	SettingAdapter adapter;

	private List<SettingItem> settingItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().setTitle(R.string.dashboard_back_item_setting);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout is not attached here; the fragment framework
		// adds the returned view to the container.
		rootView = inflater.inflate(R.layout.setting_fragment, null);
		listView = (ListView) rootView.findViewById(R.id.setting_list_view);
		settingItems = SettingManager.getInstance().getItems();
		adapter = new SettingAdapter(getActivity(), settingItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SettingItemClickListener(this));
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

}
