package com.galvitor.talent.common.cordava.plugin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.galvitor.talent.common.cordava.PluginReceiver;
import com.galvitor.talent.common.cordava.PluginResultStatus;
import com.galvitor.talent.common.cordava.arg.BasePluginArgs;
import com.galvitor.talent.common.cordava.arg.ProgressBarArgs;
import com.galvitor.talent.common.cordava.arg.ToastArgs;
import com.galvitor.talent.common.cordava.result.BasePluginResult;
import com.galvitor.talent.common.activity.ToastUtil;
import com.galvitor.talent.util.JsonBinder;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for the app's Cordova plugins. Calls arrive through
 * {@link BaseCordovaPlugin#execute(String, String, CallbackContext)}; the
 * built-in actions are handled here, all others are passed to
 * {@link #handleCall(PluginReceiver)} on the UI thread.
 */
public abstract class BaseCordovaPlugin extends CordovaPlugin {
	/**
	 * Tag for the debug logging of each call and its parsed arguments.
	 */
	private static final String logTag = BaseCordovaPlugin.class
			.getSimpleName();

	/**
	 * At most one dialog at a time: showProgress reuses it and dismissProgress clears it so the
	 * next show creates a new one.
	 */
	private ProgressDialog progressDialog;

	
	/**
	 * Executes the request.
	 * 
	 *      《BaseCordovaPlugin》的子类应当实现"abstract boolean handleCall(PluginReceiver call)"方法而不是本execute，
	 *      因为后者是cordova framework调用的入口
	 */
	@Override
	public final boolean execute(String action, String rawArgs,
			CallbackContext callbackContext) throws JSONException {
		// Raw arguments are logged in full, so anything passed from JavaScript ends up in the
		// debug log.
		Log.d(logTag, "execute [action=" + action + "; rawArgs=" + rawArgs);
		BasePluginArgs args = null;

		// build PluginCall
		PluginReceiver call = new PluginReceiver();
		call.setAction(action);
		call.setRawArgs(rawArgs);
		call.setCallbackContext(callbackContext);

		// Only the first element of the argument array is used, and it must be a JSON object; any
		// other first element makes getJSONObject throw JSONException out of execute.
		JSONArray jArray = new JSONArray(rawArgs);
		JSONObject jsonArgs = null;
		if (jArray != null && jArray.length() > 0) {
			jsonArgs = jArray.getJSONObject(0);
			call.setJsonArgs(jsonArgs);
		} else {
			jsonArgs = null;
		}

		// build args
		try {
			// A null class (as for "finish", or a plugin that returns null) leaves args null, so
			// handlers must cope with a null getPluginArgs().
			Class<?> argsClz = resolveArgsClass(action);
			if (argsClz != null) {
				// Reflection failures are only printed; the call goes on with null args.
				args = (BasePluginArgs) argsClz.newInstance();
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		call.setPluginArgs(args);

		// populate args from json.
		if (args != null && jsonArgs != null) {
			JsonBinder.bind(args, jsonArgs);
			Log.d(logTag, "args [class" + args.getClass().getSimpleName()
					+ "; args=" + args.toString());

		}

		// treat call
		final boolean isBuiltIn = dispatchCall(call);
		if (!isBuiltIn) {
			runOnUiThread(new PluginTask(this, call));
		}
		// Queued actions still run, so Cordova is told that every action was taken; a false here
		// would make it answer the script with an invalid-action error.
		return true;
	
	}

	
	
	/**
	 * Final and returns false so that only the string entry point above dispatches calls.
	 */
	@Override
	public final boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		return false;
	}
	
	
	@Override
	public final boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) throws JSONException {
		return false;
	}

	
	/**
	 * Empty hook that subclasses may override.
	 */
	protected void onPluginCall(PluginReceiver call){
		
	}

	/**
	 * 根据action名称，决定参数类型；
	 * 
	 * @param action
	 * @return
	 */
	private Class<?> resolveArgsClass(String action) {
		Class<?> result = null;
		if ("finish".equals(action)) {
			result = null;
		} else if ("showToast".equals(action) || "onLoad".equals(action)) {
			result = ToastArgs.class;
		} else if ("showProgress".equals(action)) {
			result = ProgressBarArgs.class;
		} else {
			result = getArgsClass(action);
		}

		return result;
	}

	
	/**
	 * Returns the argument class for the plugin, 比如 ActivityPluginArgs. 
	 * @param action
	 * @return
	 */
	protected Class<?> getArgsClass(String action){
		return null;
	}
	
	// **************************************************************************
	// Helper methods for subclass to call
	// **************************************************************************

	/**
	 * Sends result OK.
	 * 
	 * @param callbackContext
	 *            Used to send results.
	 */
	public void sendOk(CallbackContext callbackContext) {
		callbackContext
				.success(toJson(buildResult(PluginResultStatus.PLUGIN_RESULT_OK
						.getCode(), PluginResultStatus.PLUGIN_RESULT_OK
						.toString())));
	}
	
	
	
	/**
	 * Sends a success message.
	 *  
	 * @param callbackContext
	 *            Used to send results.
	 * @param message
	 */
	public void sendSuccessMessage(CallbackContext callbackContext,
			String message) {
		callbackContext.success(message);
	}
	

	/**
	 * Sends an object that is serialized to a JSON string, with status result
	 * ok.
	 * 
	 * @param callbackContext
	 *            Used to send results.
	 * @param result
	 */
	public <E extends BasePluginResult> void sendResult(
			CallbackContext callbackContext, E result) {
		callbackContext.success(toJson(result));
	}

	/**
	 * Sends status result as an error.
	 * 
	 * @param callbackContext
	 *            Used to send results.
	 * @param status
	 *            status to send
	 */
	public void sendErrorCode(CallbackContext callbackContext,
			PluginResultStatus status) {
		callbackContext.error(toJson(buildResult(status.getCode(), status
				.toString())));
	}

	/**
	 * Sends result NETWORK_UNAVAILABLE.
	 * 
	 * @param callbackContext
	 *            Used to send results.
	 */
	public void sendNetworkUnavailable(CallbackContext callbackContext) {
		callbackContext
				.error(toJson(buildResult(
						PluginResultStatus.PLUGIN_RESULT_NETWORK_UNAVAILABLE
								.getCode(),
						PluginResultStatus.PLUGIN_RESULT_NETWORK_UNAVAILABLE
								.toString())));
	}

	/**
	 * Sends an error message.
	 * 
	 * @param callbackContext
	 *            Used to send results.
	 * @param status
	 *            status code
	 * @param message
	 */
	public void sendError(CallbackContext callbackContext, int status,
			String message) {
		callbackContext.error(toJson(buildResult(status, message)));
	}

	/**
	 * Finishes the activity.
	 */
	public void finishActivity() {
		cordova.getActivity().finish();
	}

	public void runOnUiThread(Runnable let) {
		cordova.getActivity().runOnUiThread(let);
	}

	public void runInBackground(Runnable let) {
		cordova.getThreadPool().execute(let);
	}

	protected void showToast(String msg) {
		ToastUtil.show(getActivity(), msg);
	}

	protected void showProgress(String msg) {
		if (progressDialog == null) {
			// Empty title; the dialog is shown against the current Cordova activity.
			progressDialog = ProgressDialog.show(cordova.getActivity(), "", msg);
		} else {
			progressDialog.setMessage(msg);
		}
	}

	protected void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * handle commonly used action. Returns true if the action is handled.
	 * 
	 * @param call
	 * @return
	 */
	private boolean dispatchCall(PluginReceiver call) {
		boolean builtin = false;
		String action = call.getAction();
		CallbackContext callbackContext = call.getCallbackContext();
		BasePluginArgs args = call.getPluginArgs();
		// Runs on Cordova's bridge thread: the toast and the dialog are shown on the UI thread.
		if ("finish".equals(action)) {
			builtin = true;
			finishActivity();

		} else if ("showToast".equals(action)) {
			builtin = true;
			final ToastArgs realArgs = (ToastArgs) args;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToast(realArgs.getContent());
				}
			});
			sendOk(callbackContext);

		} else if ("showProgress".equals(action)) {
			builtin = true;
			final ProgressBarArgs realArgs = (ProgressBarArgs) args;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showProgress(realArgs.getContent());
				}
			});
			sendOk(callbackContext);

		} else if ("onLoad".equals(action)) {
			builtin = true;
			final ToastArgs t = (ToastArgs) args;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToast(t.getContent());
				}
			});
			sendOk(callbackContext);
		}
		return builtin;
	}

	protected Activity getActivity(){
		return cordova.getActivity();
	}
	
	protected void startActivity(Intent intent) {
		cordova.getActivity().startActivity(intent);
	}

	private BasePluginResult buildResult(int code, String msg) {
		BasePluginResult result = new BasePluginResult();
		result.setStatus(code);
		result.setMsg(msg);
		return result;
	}

	/**
	 * The result is serialized through JsonBinder into a new JSON object, and the string form is
	 * what the callback receives.
	 */
	private <E extends BasePluginResult> String toJson(E result) {
		JSONObject json = new JSONObject();
		JsonBinder.fillJson(result, json);
		return json.toString();
	}

	/**
	 * Handles an action that is not built in; runs on the UI thread.
	 * 
	 * @param call
	 * @return
	 */
	public abstract boolean handleCall(PluginReceiver call);
	
}
