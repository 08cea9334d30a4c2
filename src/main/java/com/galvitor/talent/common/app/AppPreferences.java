/*
 * Keeps small app settings and state in one private SharedPreferences file reached through
 * CalcTalentApp.getContext(). It stores the first-start and tip flags, the calculator's current
 * result, expression and cursor position, the exchange-rate update time, several clicked flags and
 * a share-dialog counter. All methods are static: each getter reads one key with a fixed default,
 * and each setter writes through one editor and commits synchronously. A static initializer runs
 * when the class is first used. It resets the setting-click flag for old data and then stamps the
 * latest data version, so the application context must already be available at that point.
 */
package com.galvitor.talent.common.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvitor.talent.CalcTalentApp;

public class AppPreferences {
	
	/**
	 * This is the name of the preferences file. Every key below lives in it, so renaming it makes
	 * every stored value read back as its default.
	 */
	private static final String APP_DATA_PREFS_NAME = "com.galvitor.talent.common.calc.SharedPreferencesManager.APP_DATA";

	/**
	 * 是否是第一次启动
	 */
	private static final String KEY_IS_FIRST_START = "com.galvitor.talent.common.calc.SharedPreferencesManager.APP_IS_FIRST_START";
	private static final String KEY_IS_SHOW_MORE_CALC_TIP = "com.galvitor.talent.common.calc.SharedPreferencesManager.APP_IS_SHOW_MORE_CALC_TIP";
	
	/**
	 * 寄存当前计算器计算的结果、算式和算式光标位置
	 */
	private static final String KEY_CURRENT_RESULT = "com.galvitor.talent.common.calc.SharedPreferencesManager.APP_CURRENT_RESULT";
	private static final String KEY_CURRENT_EVAL = "com.galvitor.talent.common.calc.SharedPreferencesManager.APP_CURRENT_EVAL";
	private static final String KEY_CURRENT_SELECTION = "com.galvitor.talent.common.calc.SharedPreferencesManager.APP_CURRENT_SELECTION";
	
	/**
	 * 数据版本
	 */
	private static final String KEY_DATA_VERSION = "com.galvitor.talent.common.calc.SharedPreferencesManager.APP_DATA_VERSION";
	/**
	 * The static initializer writes this version on every class load. Stored versions 0 to 2
	 * trigger the reset there.
	 */
	private static final int DATA_VERSION_LATEST = 3;

	private static final String KEY_EXCHANGE_RATE_LAST_UPDATE_TIME = "com.galvitor.talent.common.calc.SharedPreferencesManager.APP_EXCHANGE_RATE_LAST_UPDATE_TIME";
	private static final String KEY_EXCHANGE_RATE_CLICK = "com.galvitor.talent.common.calc.SharedPreferencesManager.APP_EXCHANGE_RATE_CLICK";
	private static final String KEY_BMI_CLICK = "com.galvitor.talent.common.calc.SharedPreferencesManager.APP_BMI_CLICK";
	private static final String KEY_SETTING_CLICK = "com.galvitor.talent.common.calc.SharedPreferencesManager.APP_SETTING_CLICK";

	private static final String KEY_NEED_SHOW_SHARE_DIALOG = "com.galvitor.talent.common.calc.SharedPreferencesManager.APP_NEED_SHOW_SHARE_DIALOG";

	private static final int MIN_DATA_VERSION = 3;
	
	
	/**
	 * The default is true, so a fresh install counts as a first start until markFirstStartDone
	 * writes false.
	 */
	public static boolean isFirstStart() {
		return CalcTalentApp.getContext().getSharedPreferences(
				APP_DATA_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_IS_FIRST_START, true);
	}
	
	/**
	 * The default is false. markShowMoreCalcTipShown sets it to true, and no method here sets it
	 * back.
	 */
	public static boolean isShowMoreCalcTip() {
		return CalcTalentApp.getContext().getSharedPreferences(
				APP_DATA_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(
				KEY_IS_SHOW_MORE_CALC_TIP, false);
	}
	
	public static void markShowMoreCalcTipShown() {
		SharedPreferences sharedPreferences = CalcTalentApp.getContext()
				.getSharedPreferences(APP_DATA_PREFS_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(KEY_IS_SHOW_MORE_CALC_TIP, true);
		editor.commit();
	}
	
	public static void markFirstStartDone() {
		SharedPreferences sharedPreferences = CalcTalentApp.getContext()
				.getSharedPreferences(APP_DATA_PREFS_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(KEY_IS_FIRST_START, false);
		editor.commit();
	}
	
	/**
	 * The result, expression and cursor position go through one editor and one commit, so they are
	 * saved together. They are read back one at a time, with defaults "0", "" and 0 when nothing
	 * was saved.
	 */
	public static void saveCurrentCalc(String result, String eval, int selection) {
		SharedPreferences sharedPreferences = CalcTalentApp.getContext()
				.getSharedPreferences(APP_DATA_PREFS_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(KEY_CURRENT_RESULT, result);
		editor.putString(KEY_CURRENT_EVAL, eval);
		editor.putInt(KEY_CURRENT_SELECTION, selection);
		editor.commit();
	}
	
	public static String getCurrentResult() {
		return CalcTalentApp.getContext().getSharedPreferences(
				APP_DATA_PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CURRENT_RESULT, "0");
	}
	
	public static String getCurrentEval() {
		return CalcTalentApp.getContext().getSharedPreferences(
				APP_DATA_PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CURRENT_EVAL, "");
	}
	
	public static int getCurrentSelection() {
		return CalcTalentApp.getContext().getSharedPreferences(
				APP_DATA_PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_CURRENT_SELECTION, 0);
	}
	
	public static void setDataVersion(int version) {
		SharedPreferences sharedPreferences = CalcTalentApp.getContext()
				.getSharedPreferences(APP_DATA_PREFS_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(KEY_DATA_VERSION, version);
		editor.commit();
	}
	
	/**
	 * Returns 0 when no version was ever stored. The static initializer treats that like versions
	 * 1 and 2.
	 */
	public static int getDataVersion() {
		return CalcTalentApp.getContext().getSharedPreferences(
				APP_DATA_PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_DATA_VERSION, 0);
	}
	
	public static void setExchangeRateLastUpdateTime(long time) {
		SharedPreferences sharedPreferences = CalcTalentApp.getContext()
				.getSharedPreferences(APP_DATA_PREFS_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong(KEY_EXCHANGE_RATE_LAST_UPDATE_TIME, time);
		editor.commit();
	}
	
	/**
	 * Returns 0 when the time was never set. The unit is whatever the caller passed to
	 * setExchangeRateLastUpdateTime.
	 */
	public static long getExchangeRateLastUpdateTime() {
		return CalcTalentApp.getContext().getSharedPreferences(
				APP_DATA_PREFS_NAME, Context.MODE_PRIVATE).getLong(
						KEY_EXCHANGE_RATE_LAST_UPDATE_TIME, 0);
	}
	
	public static void setExchangeRateClicked(boolean isClicked) {
		SharedPreferences sharedPreferences = CalcTalentApp.getContext()
				.getSharedPreferences(APP_DATA_PREFS_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(KEY_EXCHANGE_RATE_CLICK, isClicked);
		editor.commit();
	}
	
	public static boolean isExchangeRateClicked() {
		return CalcTalentApp.getContext().getSharedPreferences(
				APP_DATA_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(
						KEY_EXCHANGE_RATE_CLICK, false);
	}
	
	public static void setBmiClicked(boolean isClicked) {
		SharedPreferences sharedPreferences = CalcTalentApp.getContext()
				.getSharedPreferences(APP_DATA_PREFS_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(KEY_BMI_CLICK, isClicked);
		editor.commit();
	}
	
	public static boolean isBmiClicked() {
		return CalcTalentApp.getContext().getSharedPreferences(
				APP_DATA_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(
						KEY_BMI_CLICK, false);
	}
	
	public static void setSettingClicked(boolean isClicked) {
		SharedPreferences sharedPreferences = CalcTalentApp.getContext()
				.getSharedPreferences(APP_DATA_PREFS_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(KEY_SETTING_CLICK, isClicked);
		editor.commit();
	}
	
	public static boolean isSettingClicked() {
		return CalcTalentApp.getContext().getSharedPreferences(
				APP_DATA_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(
						KEY_SETTING_CLICK, false);
	}
	
	// Data stored by older versions resets the setting-click flag, then the version is bumped.
	static {
		int dataVersion = getDataVersion();
		// Cases 0 to 2 fall through into default, which only breaks, so the reset runs for those
		// versions alone. Version 3 or higher skips it.
		switch (dataVersion) {
		case 0:
		case 1:
		case 2:
			setSettingClicked(false);
		default:
			break;
		}
		// This runs unconditionally, so the reset happens only once per stored data set: the next
		// load reads 3 and skips it.
		setDataVersion(DATA_VERSION_LATEST);
	}
	
	public static boolean isFeatureOff() {
		return false;
	}
	
	/**
	 * Returns true only when the stored counter equals exactly 2. Before any increment, the
	 * default 0 gives false. After two calls to increaseShareDialogCount it gives true. A third
	 * call moves the counter to 3, and from then on it gives false.
	 */
	public static boolean shouldShowShareDialog() {
		SharedPreferences sharedPreferences = CalcTalentApp.getContext()
				.getSharedPreferences(APP_DATA_PREFS_NAME,
						Context.MODE_PRIVATE);
		
		int dialogCnt = sharedPreferences.getInt(KEY_NEED_SHOW_SHARE_DIALOG, 0);
		
		sharedPreferences.edit();
		if (dialogCnt == 2) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Reads the counter (default 0) and commits it plus one. Nothing in this class lowers the
	 * counter.
	 */
	public static void increaseShareDialogCount() {
		SharedPreferences sharedPreferences = CalcTalentApp.getContext()
				.getSharedPreferences(APP_DATA_PREFS_NAME,
						Context.MODE_PRIVATE);
		
		int dialogCnt = sharedPreferences.getInt(KEY_NEED_SHOW_SHARE_DIALOG, 0);
		
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(KEY_NEED_SHOW_SHARE_DIALOG, dialogCnt + 1);
		editor.commit();
	}

}
