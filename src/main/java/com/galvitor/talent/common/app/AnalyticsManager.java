/*
 * Sends usage events to the Umeng MobclickAgent analytics SDK, always with the context from
 * CalcTalentApp.getContext(). A lazily created singleton offers one method per user action, and
 * each method sends a fixed event id from the constants below. Some of these methods attach a
 * HashMap of attributes, such as a selected name or a bucketed expression length. Methods that
 * carry a free-text value send nothing when that value is empty. The class holds no state besides
 * the instance, so its methods can be called in any order.
 */
package com.galvitor.talent.common.app;

import com.galvitor.talent.CalcTalentApp;
import com.galvitor.talent.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AnalyticsManager {
	
	/**
	 * These are the event ids passed to MobclickAgent.onEvent, so changing a value reports the
	 * action under a different event id.
	 */
	public static final String ADD_CALC = "add_calc";
	public static final String OPEN_APP = "open_app";
	
	public static final String CLICK_PASTE_KEY = "click_paste_key";
	
	public static final String CLICK_MOVE_LEFT = "click_move_left";
	public static final String CLICK_MOVE_RIGHT = "click_move_right";
	public static final String CLICK_MOVE_LEFT_RIGHT = "click_move_left_right";
	public static final String CLICK_REVERT = "click_revert";
	public static final String CLICK_AC = "click_ac";
	public static final String CLICK_HIDE_KEYBOARD = "click_hide_keyboard";
	
	public static final String CLICK_FUNCTION = "click_function";
	public static final String SELECT_FUNCTION = "select_function";
	
	public static final String CLICK_CONSTANT = "click_constant";
	public static final String SELECT_CONSTANT = "select_constant";
	
	public static final String CLICK_EQUAL_ERROR = "click_equal_error";
	public static final String CLICK_EQUAL_CORRECT = "click_equal_correct";
	public static final String CALC_RESULT = "calc_result";
	
	public static final String CLICK_COPY_EVAL = "click_copy_eval";
	public static final String CLICK_COPY_RESULT = "click_copy_result";
	public static final String CLICK_USE_RESULT = "click_use_result";
	public static final String CLICK_ADD_DESC = "click_add_desc";
	public static final String CLICK_DELETE_HISTORY_EVAL = "click_delete_history_eval";
	public static final String CLEAR_CURRENT_DAY_HISTORY_EVALS = "clear_current_day_history_evals";
	public static final String CLEAR_CURRENT_DAY_HISTORY_EVALS_SUCCESS = "clear_current_day_history_evals_success";
	public static final String CLEAR_ALL_HISTORY_EVALS = "clear_all_history_evals";
	public static final String CLEAR_ALL_HISTORY_EVALS_SUCCESS = "clear_all_history_evals_success";
	public static final String CLICK_SHOW_HISTORY = "click_show_history";
	
	public static final String CLICK_HISTORY = "click_history";
	
	public static final String USE_EXCHANGE_CALC = "use_exchange_calc";
	public static final String USE_UNIT_CALC = "use_unit_calc";
	
	public static final String BMI_SHARE = "bmi_share";
	public static final String BMI_SHARE_DONE = "bmi_share_done";

	public static final String H5_HOT_CALC_USAGE = "h5_hot_calc_usage";
	
	private static AnalyticsManager instance = null;
	
	private AnalyticsManager() {
		
	}

	/**
	 * The instance is created on the first call and returned again on every later call. The
	 * private constructor keeps other code from making more.
	 */
	public static AnalyticsManager getInstance() {
		if (instance == null) {
			instance = new AnalyticsManager();
		}
		return instance;
	}
	
	/**
	 * This is the generic entry for callers with their own event id. An empty id is dropped. A
	 * null or empty map selects the onEvent overload without attributes, so an empty attribute map
	 * is never sent.
	 */
	public void logEvent(String eventId, HashMap<String, String> map) {
		if (StringUtils.isEmpty(eventId)) {
			return;
		}
		
		if (map == null || map.isEmpty()) {
			MobclickAgent.onEvent(CalcTalentApp.getContext(), eventId);
		} else {
			MobclickAgent.onEvent(CalcTalentApp.getContext(), eventId, map);
		}
	}
	
	/**
	 * Records which calculator was added as the single attribute of ADD_CALC. An empty name sends
	 * nothing.
	 */
	public void logAddCalc(String calcCn) {
		if (StringUtils.isEmpty(calcCn)) {
			return;
		}
		
		HashMap<String, String> eventAttributes = new HashMap<String, String>();
		eventAttributes.put("添加计算器", calcCn);
		MobclickAgent.onEvent(CalcTalentApp.getContext(), ADD_CALC, eventAttributes);
	}
	
	public void logOpenApp() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), OPEN_APP);
	}
	
	public void logPasteKey() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLICK_PASTE_KEY);
	}
	
	/**
	 * Sends two events per click. CLICK_MOVE_LEFT goes alone, and the shared CLICK_MOVE_LEFT_RIGHT
	 * carries a direction attribute, so left and right moves can be counted apart and together.
	 * logMoveRight does the same with the other direction value.
	 */
	public void logMoveLeft() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLICK_MOVE_LEFT);
		
		HashMap<String, String> eventAttributes = new HashMap<String, String>();
		eventAttributes.put("按键类型", "左移");
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLICK_MOVE_LEFT_RIGHT, eventAttributes);
	}
	
	public void logMoveRight() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLICK_MOVE_RIGHT);
		
		HashMap<String, String> eventAttributes = new HashMap<String, String>();
		eventAttributes.put("按键类型", "右移");
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLICK_MOVE_LEFT_RIGHT, eventAttributes);
	}
	
	public void logRevert() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLICK_REVERT);
	}
	
	public void logAc() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLICK_AC);
	}
	
	public void logHideKeyboard() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLICK_HIDE_KEYBOARD);
	}
	
	public void logFunction() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLICK_FUNCTION);
	}
	
	/**
	 * The function name is the attribute value, so each distinct name shows up as its own value
	 * under SELECT_FUNCTION. logSelectConstant works the same way for constants.
	 */
	public void logSelectFunction(String function) {
		if (StringUtils.isEmpty(function)) {
			return;
		}
		
		HashMap<String, String> eventAttributes = new HashMap<String, String>();
		eventAttributes.put("函数名", function);
		MobclickAgent.onEvent(CalcTalentApp.getContext(), SELECT_FUNCTION, eventAttributes);
	}
	
	public void logConstant() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLICK_CONSTANT);
	}
	
	public void logSelectConstant(String constant) {
		if (StringUtils.isEmpty(constant)) {
			return;
		}
		
		HashMap<String, String> eventAttributes = new HashMap<String, String>();
		eventAttributes.put("常量名", constant);
		MobclickAgent.onEvent(CalcTalentApp.getContext(), SELECT_CONSTANT, eventAttributes);
	}

	/**
	 * Only the length bucket of the expression is sent, never its text. An empty expression sends
	 * nothing.
	 */
	public void logEqualError(String eval) {
		if (StringUtils.isEmpty(eval)) {
			return;
		}
		
		HashMap<String, String> eventAttributes = new HashMap<String, String>();
		eventAttributes.put("算式长度", formatExpressionLength(eval));
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLICK_EQUAL_ERROR, eventAttributes);
	}
	
	/**
	 * The same map, holding the length bucket, goes out under both CLICK_EQUAL_CORRECT and
	 * CALC_RESULT, so one successful evaluation yields two events.
	 */
	public void logEqualCorrect(String eval) {
		if (StringUtils.isEmpty(eval)) {
			return;
		}
		
		HashMap<String, String> eventAttributes = new HashMap<String, String>();
		eventAttributes.put("算式长度", formatExpressionLength(eval));
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLICK_EQUAL_CORRECT, eventAttributes);
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CALC_RESULT, eventAttributes);
	}
	
	public void logCopyEval() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLICK_COPY_EVAL);
	}
	
	public void logCopyResult() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLICK_COPY_RESULT);
	}
	
	public void logUseResult() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLICK_USE_RESULT);
	}
	
	public void logAddDesc() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLICK_ADD_DESC);
	}
	
	public void logDeleteHistoryEval() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLICK_DELETE_HISTORY_EVAL);
	}
	
	/**
	 * Each clear action also has its own success event id, which is sent by a separate method.
	 */
	public void logClearDayHistory() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLEAR_CURRENT_DAY_HISTORY_EVALS);
	}
	
	public void logClearDayHistorySuccess() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLEAR_CURRENT_DAY_HISTORY_EVALS_SUCCESS);
	}
	
	public void logClearAllHistory() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLEAR_ALL_HISTORY_EVALS);
	}
	
	public void logClearAllHistorySuccess() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLEAR_ALL_HISTORY_EVALS_SUCCESS);
	}
	
	public void logShowHistory() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLICK_SHOW_HISTORY);
	}
	
	public void logHistory() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), CLICK_HISTORY);
	}
	
	public void logUseExchangeCalc() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), USE_EXCHANGE_CALC);
	}
	
	public void logUseUnitCalc() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), USE_UNIT_CALC);
	}
	
	public void logBmiShare() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), BMI_SHARE);
	}
	
	public void logBmiShareDone() {
		MobclickAgent.onEvent(CalcTalentApp.getContext(), BMI_SHARE_DONE);
	}

	/**
	 * The title goes under the attribute key "title". An empty title sends nothing.
	 */
	public void logH5HotCalcUsage(String title) {
		if (StringUtils.isEmpty(title)) {
			return;
		}

		HashMap<String, String> eventAttributes = new HashMap<String, String>();
		eventAttributes.put("title", title);
		MobclickAgent.onEvent(CalcTalentApp.getContext(), H5_HOT_CALC_USAGE, eventAttributes);
	}

	/**
	 * Turns the character count into a text bucket with an open lower bound and a closed upper
	 * bound, which keeps the number of distinct attribute values small. For example, "12+345*6"
	 * has 8 characters and gives "(5, 10]". Exactly 30 characters gives "(20, 30]", and 31 or more
	 * gives "(30, ]". Input that StringUtils.isEmpty reports as empty gives "0".
	 */
	private String formatExpressionLength(String eval) {
		return StringUtils.isEmpty(eval) ? "0"
				: (eval.length() <= 5 ?  "(0, 5]"
				: (eval.length() <= 10 ? "(5, 10]" 
				: (eval.length() <= 15 ? "(10, 15]" 
				: (eval.length() <= 20 ? "(15, 20]" 
				: (eval.length() <= 30 ? "(20, 30]" : "(30, ]")))));
	}
	
}
