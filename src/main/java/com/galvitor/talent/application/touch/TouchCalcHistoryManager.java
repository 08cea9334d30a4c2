/*
 * Keeps the calculator's working state: the current expression, result and cursor selection, which
 * save and load move to and from AppPreferences. It also keeps today's evaluation list, which each
 * add, update or removal writes to EvalHistoryDao and mirrors in memory. A separate undo stack
 * records calculation steps: recording after undos drops the undone entries, and undo walks back
 * down without removing them. The single instance is created lazily by getInstance without
 * locking.
 */
package com.galvitor.talent.application.touch;

import com.galvitor.talent.application.setting.SettingManager;
import com.galvitor.talent.datetime.CalendarDate;
import com.galvitor.talent.calc.touch.model.Evaluation;
import com.galvitor.talent.calc.touch.model.OrderedEvaluation;
import com.galvitor.talent.common.app.AppPreferences;
import com.galvitor.talent.common.database.EvalHistoryDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 简洁计算器历史管理，采用撤销栈的方式管理数据，只保留后面撤销栈提供的功能
 * 
 * 
 * 
 */
public class TouchCalcHistoryManager {

	private static TouchCalcHistoryManager instance;

	private String expression = "";
	private String result = "";
	private int selection = 0;

	// 保留后面的撤销栈操作
	private List<OrderedEvaluation> history;
	/**
	 * Index of the stack top in history, -1 when empty; entries above it are undone steps, kept
	 * until the next push.
	 */
	private int index;
	
	private List<Evaluation> operators;

	public static TouchCalcHistoryManager getInstance() {
		if (instance == null) {
			instance = new TouchCalcHistoryManager();
		}
		return instance;
	}

	/**
	 * history must exist before clearStack clears it; load then fills the expression state
	 * according to the saving setting.
	 */
	private TouchCalcHistoryManager() {
		this.history = new ArrayList<OrderedEvaluation>();
		operators = EvalHistoryDao.getInstance().getEvalListFromToday();
		clearStack();
		load();
	}

	public String getExpression() {
		return expression;
	}

	public String getResult() {
		return result;
	}

	public int getSelection() {
		return selection;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setSelection(int selection) {
		this.selection = selection;
	}

	public void save() {
		AppPreferences.saveCurrentCalc(expression, result, selection);
	}

	public void load() {
		// With saving turned off, the state starts fresh as expression "0" with an empty result
		// and the cursor at 0.
		if (SettingManager.getInstance().getSavingResultWhenExit()) {
			expression = AppPreferences.getCurrentResult();
			result = AppPreferences.getCurrentEval();
			selection = AppPreferences.getCurrentSelection();
		} else {
			expression = "0";
			result = "";
			selection = 0;
		}
	}

	public void reset() {
		clearStack();
	}

	// ================== evalution fro operators
	public void addOperator(Evaluation evaluation) {
		EvalHistoryDao.getInstance().add(evaluation);
		operators.add(evaluation);
	}

	public void updateOperator(Evaluation evaluation) {
		EvalHistoryDao.getInstance().update(evaluation);
	}
	
	public void removeOperator(Evaluation evaluation) {
		EvalHistoryDao.getInstance().delete(evaluation.getId());
		operators.remove(evaluation);
	}

	public List<Evaluation> getOperators() {
		return operators;
	}

	public void clearOperators() {
		EvalHistoryDao.getInstance().clearTodayHistory();
		operators.clear();
	}

	public void clearAllOperators() {
		EvalHistoryDao.getInstance().clearAllHistory();
		operators.clear();
	}

	// ================== record and stack

	/**
	 * 记录计算过程，存入栈中；栈顶表达式以该表达式结尾时不再记录
	 */
	public void recordCalculation(String expression, String result, int order,
			int depth) {
		// Nothing is recorded when the top entry's expression ends with the new one; a top of
		// "1+2" skips a new "1+2" but records "1+23".
		if (!canUndo() || !history.get(index).getExpression().endsWith(expression)) {
			CalendarDate now = CalendarDate.now();
			OrderedEvaluation evaluation = new OrderedEvaluation();
			evaluation.setExpression(expression);
			evaluation.setResult(result);
			evaluation.setOrder(order);
			evaluation.setDepth(depth);
			evaluation.setCreateTime(now);
			evaluation.setUpdateTime(now);

			push(evaluation);
		}
	}

	public OrderedEvaluation undo() {
		OrderedEvaluation evaluation = null;
		// Returns the top entry and moves the index down, leaving the entry in the list; on an
		// empty stack it returns null.
		if (canUndo()) {
			evaluation = history.get(index);
			--index;
		}
		return evaluation;
	}

	private void push(OrderedEvaluation evaluation) {
		// 在压栈的时候裁剪数据
		for (int i = history.size() - 1; i > index; --i) {
			history.remove(i);
		}

		history.add(evaluation);
		++index;
	}

	private void clearStack() {
		history.clear();
		index = -1;
	}

	private boolean canUndo() {
		return index >= 0;
	}
}
