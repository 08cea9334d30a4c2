package com.galvitor.talent.base.callback;

/**
 * Callback for an action done on a history evaluation (0 refresh, 1 delete).
 */
public interface EvalHandle {
	/**
	 * data is untyped, so the receiver has to cast it according to actionId.
	 */
	public void onAction(int actionId, boolean newState, Object data);
}
