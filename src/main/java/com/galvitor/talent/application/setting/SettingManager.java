/*
 * Holds the calculator's user settings, stored as booleans and one int in a private
 * SharedPreferences file, and mirrors them as SettingItem rows for a settings list. A single
 * lazily created instance builds the rows once from the stored values. After that, each toggle
 * method flips the row's in-memory value, commits the new value to preferences, then updates the
 * row's value and hint. The get methods read preferences directly on every call, each with its own
 * default, so they do not depend on the rows.
 */
package com.galvitor.talent.application.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvitor.talent.CalcTalentApp;
import com.galvitor.talent.application.setting.view.adapter.SettingItem;

import java.util.ArrayList;
import java.util.List;

public class SettingManager {

	/**
	 * Name of the preferences file. Every getter and toggle opens it in private mode through the
	 * application context from CalcTalentApp.
	 */
	private static final String preferencesName = "com.galvitor.talent.application.setting.SettingApplication.SETTING_DATA";

	private static final String replaceDivideSignKey = "com.galvitor.talent.application.setting.SettingApplication.SETTING_REPLACE_PRODUCT_DIVIDE_SIGN";

	private static final String operatorReverseOrderKey = "com.galvitor.talent.application.setting.SettingApplication.SETTING_OPERATOR_REVERSE_ORDER";

	private static final String numberReverseOrderKey = "com.galvitor.talent.application.setting.SettingApplication.SETTING_NUMBER_REVERSE_ORDER";

	private static final String clickFeedbackKey = "com.galvitor.talent.application.setting.SettingApplication.SETTING_CLICK_FEEDBACK";

	private static final String soundFeedbackKey = "com.galvitor.talent.application.setting.SettingApplication.SETTING_SOUND_FEEDBACK";

	private static final String keyClickSoundFeedbackKey = "com.galvitor.talent.application.setting.SettingApplication.SETTING_KEY_CLICK_SOUND_FEEDBACK";

	private static final String usingCalcResultKey = "com.galvitor.talent.application.setting.SettingApplication.SETTING_USING_CALC_RESULT";

	private static final String savingResultWhenExitKey = "com.galvitor.talent.application.setting.SettingApplication.SETTING_SAVING_RESULT_WHEN_EXIT";

	private static final String calcPrecisionKey = "com.galvitor.talent.application.setting.SettingApplication.SETTING_CALC_PRECISION";

	/**
	 * Created by the first getInstance call and reused by every later call.
	 */
	private static SettingManager instance = null;

	/**
	 * Rows in display order; initItems also stores each row's index as its flags value.
	 */
	private List<SettingItem> items;

	private SettingItem replaceDivideSignItem;

	private SettingItem operatorReverseOrderItem;

	private SettingItem numberReverseOrderItem;

	private SettingItem soundFeedbackItem;

	private SettingItem clickFeedbackItem;

	private SettingItem keyClickSoundFeedbackItem;

	private SettingItem usingCalcResultItem;

	private SettingItem savingResultWhenExitItem;

	private SettingItem calcPrecisionItem;

	/**
	 * The first call runs initItems, which reads every stored setting. Rows therefore reflect
	 * preferences as of that moment and change afterwards only through the toggle and set methods.
	 */
	public static SettingManager getInstance() {
		if (instance == null) {
			instance = new SettingManager();
		}

		return instance;
	}

	private SettingManager() {
		initItems();
	}

	/**
	 * Returns the field itself, so callers see later value and hint changes made by the toggles.
	 */
	public List<SettingItem> getItems() {
		return items;
	}

	public boolean isDisabledByDefault() {
		return false;
	}

	/**
	 * The flip is based on the item's current value, not on the stored preference. The value
	 * written equals enabled, because both negate the same item value.
	 */
	public void toggleReplaceDivideSign() {
		boolean enabled = !(Boolean) replaceDivideSignItem.getValue();

		SharedPreferences settings = CalcTalentApp.getContext().getSharedPreferences(
				preferencesName, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(replaceDivideSignKey,
				(Boolean) replaceDivideSignItem.getValue() ? false : true);
		editor.commit();

		replaceDivideSignItem.setValue(enabled);
		// The hint shows the operator pair for the new state: true gives "[*][/]", false gives
		// "[×][÷]".
		replaceDivideSignItem.setHint(getDivideSignLabel(enabled));
	}

	public boolean isEnabledByDefault() {
		return true;
	}

	public void toggleOperatorReverseOrder() {
		boolean enabled = !(Boolean) operatorReverseOrderItem.getValue();

		SharedPreferences settings = CalcTalentApp.getContext().getSharedPreferences(
				preferencesName, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(operatorReverseOrderKey,
				(Boolean) operatorReverseOrderItem.getValue() ? false : true);
		editor.commit();

		operatorReverseOrderItem.setValue(enabled);
		// The hint shows the operator order for the new state, for example true gives
		// "[÷][×][—][+]".
		operatorReverseOrderItem.setHint(getOperatorOrderLabel(enabled));
	}

	public boolean getNumberReverseOrder() {
		SharedPreferences settings = CalcTalentApp.getContext().getSharedPreferences(
				preferencesName, Context.MODE_PRIVATE);
		// Defaults to true when nothing was stored, so a fresh install starts in the reversed
		// state, labeled "[9]-[1]".
		return settings.getBoolean(numberReverseOrderKey, true);
	}

	/**
	 * The preference is committed before the item changes. Once this returns,
	 * getNumberReverseOrder and the item agree.
	 */
	public void toggleNumberReverseOrder() {
		boolean enabled = !(Boolean) numberReverseOrderItem.getValue();

		SharedPreferences settings = CalcTalentApp.getContext().getSharedPreferences(
				preferencesName, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(numberReverseOrderKey,
				(Boolean) numberReverseOrderItem.getValue() ? false : true);
		editor.commit();

		numberReverseOrderItem.setValue(enabled);
		numberReverseOrderItem.setHint(getNumberOrderLabel(enabled));
	}

	public boolean getClickFeedback() {
		SharedPreferences settings = CalcTalentApp.getContext().getSharedPreferences(
				preferencesName, Context.MODE_PRIVATE);
		// Defaults to true; the two sound settings below default to false.
		return settings.getBoolean(clickFeedbackKey, true);
	}

	/**
	 * Checkbox rows without a label get an empty hint again after each toggle.
	 */
	public void toggleClickFeedback() {
		boolean enabled = !(Boolean) clickFeedbackItem.getValue();

		SharedPreferences settings = CalcTalentApp.getContext().getSharedPreferences(
				preferencesName, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(clickFeedbackKey, enabled ? true : false);
		editor.commit();

		clickFeedbackItem.setValue(enabled);
		clickFeedbackItem.setHint("");
	}

	public boolean getSoundFeedback() {
		SharedPreferences settings = CalcTalentApp.getContext().getSharedPreferences(
				preferencesName, Context.MODE_PRIVATE);
		return settings.getBoolean(soundFeedbackKey, false);
	}

	public void toggleSoundFeedback() {
		boolean enabled = !(Boolean) soundFeedbackItem.getValue();

		SharedPreferences settings = CalcTalentApp.getContext().getSharedPreferences(
				preferencesName, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(soundFeedbackKey, enabled ? true : false);
		editor.commit();

		soundFeedbackItem.setValue(enabled);
		soundFeedbackItem.setHint("");
	}

	public boolean getKeyClickSoundFeedback() {
		SharedPreferences settings = CalcTalentApp.getContext().getSharedPreferences(
				preferencesName, Context.MODE_PRIVATE);
		return settings.getBoolean(keyClickSoundFeedbackKey, false);
	}

	public void toggleKeyClickSoundFeedback() {
		boolean enabled = !(Boolean) keyClickSoundFeedbackItem.getValue();

		SharedPreferences settings = CalcTalentApp.getContext().getSharedPreferences(
				preferencesName, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(keyClickSoundFeedbackKey, enabled ? true : false);
		editor.commit();

		keyClickSoundFeedbackItem.setValue(enabled);
		keyClickSoundFeedbackItem.setHint("");
	}

	public boolean getUsingCalcResult() {
		SharedPreferences settings = CalcTalentApp.getContext().getSharedPreferences(
				preferencesName, Context.MODE_PRIVATE);
		// Defaults to true when nothing was stored.
		return settings.getBoolean(usingCalcResultKey, true);
	}

	public void toggleUsingCalcResult() {
		boolean enabled = !(Boolean) usingCalcResultItem.getValue();

		SharedPreferences settings = CalcTalentApp.getContext().getSharedPreferences(
				preferencesName, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(usingCalcResultKey, enabled ? true : false);
		editor.commit();

		usingCalcResultItem.setValue(enabled);
		usingCalcResultItem.setHint("");
	}

	public boolean getSavingResultWhenExit() {
		SharedPreferences settings = CalcTalentApp.getContext().getSharedPreferences(
				preferencesName, Context.MODE_PRIVATE);
		// Defaults to true, so the previous result is shown until the user turns this off.
		return settings.getBoolean(savingResultWhenExitKey, true);
	}

	public void toggleSavingResultWhenExit() {
		boolean enabled = !(Boolean) savingResultWhenExitItem.getValue();

		SharedPreferences settings = CalcTalentApp.getContext().getSharedPreferences(
				preferencesName, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(savingResultWhenExitKey, enabled ? true : false);
		editor.commit();

		savingResultWhenExitItem.setValue(enabled);
		// Unlike the other checkbox rows, this one refreshes a text hint describing the new state.
		savingResultWhenExitItem.setHint(getSavingResultLabel(enabled));
	}

	public int getCalcPrecision() {
		SharedPreferences settings = CalcTalentApp.getContext().getSharedPreferences(
				preferencesName, Context.MODE_PRIVATE);
		// Defaults to 8 digits when nothing was stored.
		return settings.getInt(calcPrecisionKey, 8);
	}

	/**
	 * Stores any int with no range check. A negative value makes the hint read "未设置" instead of a
	 * digit count.
	 */
	public void setCalcPrecision(int precision) {
		SharedPreferences settings = CalcTalentApp.getContext().getSharedPreferences(
				preferencesName, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(calcPrecisionKey, precision);
		editor.commit();

		calcPrecisionItem.setValue(precision);
		calcPrecisionItem.setHint(getPrecisionLabel(precision));
	}

	/**
	 * Builds the rows in a fixed display order. Each row's flags is set to items.size() just
	 * before it is added, so flags equals its index: number order 0, result speech 1, key speech
	 * 2, vibration 3, result as new expression 4, previous result on opening 5, precision 6,
	 * series apps 7. Inserting or moving a row shifts the flags of every row after it.
	 */
	private void initItems() {
		items = new ArrayList<SettingItem>();

		numberReverseOrderItem = new SettingItem();
		numberReverseOrderItem.setTitle("[1]-[9]逆序");
		// Preferences are read twice for this row, once for the hint and once for the value; both
		// reads return the same stored setting.
		numberReverseOrderItem.setHint(getNumberOrderLabel(getNumberReverseOrder()));
		numberReverseOrderItem.setType(SettingItem.TYPE_CHECKBOX);
		numberReverseOrderItem.setValue(getNumberReverseOrder());
		numberReverseOrderItem.setFlags(items.size());
		items.add(numberReverseOrderItem);

		soundFeedbackItem = new SettingItem();
		soundFeedbackItem.setTitle("语音播报计算结果");
		soundFeedbackItem.setHint("");
		soundFeedbackItem.setType(SettingItem.TYPE_CHECKBOX);
		soundFeedbackItem.setValue(getSoundFeedback());
		soundFeedbackItem.setFlags(items.size());
		items.add(soundFeedbackItem);

		keyClickSoundFeedbackItem = new SettingItem();
		keyClickSoundFeedbackItem.setTitle("语音播报按键");
		keyClickSoundFeedbackItem.setHint("");
		keyClickSoundFeedbackItem.setType(SettingItem.TYPE_CHECKBOX);
		keyClickSoundFeedbackItem.setValue(getKeyClickSoundFeedback());
		keyClickSoundFeedbackItem.setFlags(items.size());
		items.add(keyClickSoundFeedbackItem);

		clickFeedbackItem = new SettingItem();
		clickFeedbackItem.setTitle("按键震动反馈");
		clickFeedbackItem.setHint("");
		clickFeedbackItem.setType(SettingItem.TYPE_CHECKBOX);
		clickFeedbackItem.setValue(getClickFeedback());
		clickFeedbackItem.setFlags(items.size());
		items.add(clickFeedbackItem);

		usingCalcResultItem = new SettingItem();
		usingCalcResultItem.setTitle("将计算结果作为新算式");
		usingCalcResultItem.setHint("");
		usingCalcResultItem.setType(SettingItem.TYPE_CHECKBOX);
		usingCalcResultItem.setValue(getUsingCalcResult());
		usingCalcResultItem.setFlags(items.size());
		items.add(usingCalcResultItem);

		savingResultWhenExitItem = new SettingItem();
		savingResultWhenExitItem.setTitle("打开应用时显示前一次结果");
		savingResultWhenExitItem.setHint(getSavingResultLabel(getSavingResultWhenExit()));
		savingResultWhenExitItem.setType(SettingItem.TYPE_CHECKBOX);
		savingResultWhenExitItem.setValue(getSavingResultWhenExit());
		savingResultWhenExitItem.setFlags(items.size());
		items.add(savingResultWhenExitItem);

		calcPrecisionItem = new SettingItem();
		calcPrecisionItem.setTitle("小数点后保留位数");
		calcPrecisionItem.setHint(getPrecisionLabel(getCalcPrecision()));
		// The precision row is plain rather than a checkbox. Its value is an Integer, unlike the
		// Boolean values the toggle methods cast.
		calcPrecisionItem.setType(SettingItem.TYPE_PLAIN);
		calcPrecisionItem.setValue(getCalcPrecision());
		calcPrecisionItem.setFlags(items.size());
		items.add(calcPrecisionItem);

		// The last row has no value and is not kept in a field, so no method here changes it after
		// construction.
		SettingItem appSeriesItem = new SettingItem();
		appSeriesItem.setTitle("系列应用");
		appSeriesItem.setHint("");
		appSeriesItem.setType(SettingItem.TYPE_DOWNLOAD);
		appSeriesItem.setFlags(items.size());
		items.add(appSeriesItem);
	}

	private String getDivideSignLabel(boolean replaceDivideSign) {
		return replaceDivideSign ? "[*][/]" : "[×][÷]";
	}

	/**
	 * Hint for the operator order: true gives "[÷][×][—][+]", false "[+][—][×][÷]".
	 */
	private String getOperatorOrderLabel(boolean reverseOrder) {
		return reverseOrder ? "[÷][×][—][+]" : "[+][—][×][÷]";
	}

	/**
	 * Hint for the number order: true gives "[9]-[1]", false "[1]-[9]".
	 */
	private String getNumberOrderLabel(boolean reverseOrder) {
		return reverseOrder ? "[9]-[1]" : "[1]-[9]";
	}

	private String getSavingResultLabel(boolean enableSaving) {
		return enableSaving ? "打开应用时显示上一次结果" : "打开应用时不显示上一次结果";
	}

	/**
	 * For example, 8 gives "8位", 0 gives "0位", and -1 gives "未设置".
	 */
	private String getPrecisionLabel(int precision) {
		return precision >= 0 ? (precision + "位") : "未设置";
	}
}
