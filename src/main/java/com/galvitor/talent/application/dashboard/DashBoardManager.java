/*
 * Process-wide holder of the dashboard menu entries. The mutators that report a change broadcast
 * ACTION_UPDATE_LIST and set a changed flag. A menu fragment that is resumed refreshes when the
 * broadcast arrives, and its receiver then calls clearChanged. A fragment that was paused checks
 * isChanged when it resumes.
 */
package com.galvitor.talent.application.dashboard;

import android.content.Intent;

import com.galvitor.talent.CalcTalentApp;
import com.galvitor.talent.application.dashboard.view.DashBoardMenuFragment;
import com.galvitor.talent.application.equation.view.EquationInputVariableFragment;
import com.galvitor.talent.calc.editor.Worksheet;
import com.galvitor.talent.common.view.adapter.ImageTextItem;

import java.util.ArrayList;
import java.util.List;

public class DashBoardManager {

	private static DashBoardManager instance;

	private List<ImageTextItem> items;
	
	private boolean changed=false;

	private DashBoardManager() {
		items = new ArrayList<ImageTextItem>();
	}

	/**
	 * Created lazily on the first call; every later call returns that same instance.
	 */
	public static DashBoardManager getInstance() {
		if (instance == null) {
			instance = new DashBoardManager();
		}
		return instance;
	}

	/**
	 * Unlike the other mutators, this neither broadcasts nor sets the changed flag.
	 */
	public void addItem(ImageTextItem item) {
		this.items.add(item);
	}

	public void removeItem(ImageTextItem item) {
		this.items.remove(item);
		this.notifyListChanged();
	}

	public List<ImageTextItem> getItems() {
		return this.items;
	}
	
	public ImageTextItem getItem(int i){
		return this.items.get(i);
	}
	
	/**
	 * Only the first item whose name equals key gets the new code; with no match nothing is
	 * broadcast.
	 */
	public void updateItem(String key, String rate){
		for(ImageTextItem item:this.items){
			if(item.getName().equals(key)){
				item.setCode(rate);
				this.notifyListChanged();
				break;
			}
		}
	}
	
	public void removeItemByKey(String key) {
		for (int i=0;i<this.items.size();i++) {
			if(this.items.get(i).getName().equals(key)){
				this.items.remove(i);
				this.notifyListChanged();
				break;
			}
		}
	}

	public void addCalcItem(Worksheet worksheet) {
		if (worksheet != null) {
			EquationInputVariableFragment fragment = new EquationInputVariableFragment();
			fragment.setCalcId(worksheet.getTitle());
			ImageTextItem item = new ImageTextItem(worksheet.getTitle(),
					worksheet.getNote(), worksheet.getIconResource(), fragment);
			if (this.items.size() > 0) {
				// Inserts before the current last entry so that entry stays at the end: with 3
				// items the new one lands at index 2, and the old last entry moves to index 3. An
				// empty list just appends.
				this.items.add(this.items.size() - 1, item);
			} else {
				this.items.add(item);
			}
			this.notifyListChanged();
		}
	}
	
	
	public boolean isChanged(){
		return this.changed;
	}
	
	public void clearChanged(){
		this.changed=false;
	}
	
	private void notifyListChanged(){
		Intent intent = new Intent();
		intent.setAction(DashBoardMenuFragment.ACTION_UPDATE_LIST);
		CalcTalentApp.getContext().sendBroadcast(intent);
		this.changed=true;
	}

}
