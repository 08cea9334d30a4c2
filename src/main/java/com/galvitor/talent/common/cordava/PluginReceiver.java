package com.galvitor.talent.common.cordava;

import com.galvitor.talent.common.cordava.arg.BasePluginArgs;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

/**
 * 用于传递给应用层的一些参数
 */
public class PluginReceiver {

    /**
     * The action name is matched against the JsActions constants.
     */
    private String action;
    /**
     * The argument text before parsing; kept alongside the parsed forms.
     */
    private String rawArgs;
    /**
     * The parsed form of the arguments, or null if none was set.
     */
    private JSONObject jsonArgs;
    /**
     * The typed form of the arguments, or null if none was set.
     */
    private BasePluginArgs pluginArgs;
    /**
     * The callback used to return a result to the calling script.
     */
    private CallbackContext callbackContext;

    /**
     * @return the action
     */
    public String getAction() {
        return action;
    }

    /**
     * @param action the action to set
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * @return the rawArgs
     */
    public String getRawArgs() {
        return rawArgs;
    }

    /**
     * @param rawArgs the rawArgs to set
     */
    public void setRawArgs(String rawArgs) {
        this.rawArgs = rawArgs;
    }

    /**
     * @return the jsonArgs
     */
    public JSONObject getJsonArgs() {
        return jsonArgs;
    }

    /**
     * @param jsonArgs the jsonArgs to set
     */
    public void setJsonArgs(JSONObject jsonArgs) {
        this.jsonArgs = jsonArgs;
    }

    /**
     * @return the pluginArgs
     */
    public BasePluginArgs getPluginArgs() {
        return pluginArgs;
    }

    /**
     * @param pluginArgs the pluginArgs to set
     */
    public void setPluginArgs(BasePluginArgs pluginArgs) {
        this.pluginArgs = pluginArgs;
    }

    /**
     * @return the callbackContext
     */
    public CallbackContext getCallbackContext() {
        return callbackContext;
    }

    /**
     * @param callbackContext the callbackContext to set
     */
    public void setCallbackContext(CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
    }

    /**
     * All fields may be null; string concatenation prints them as null instead of throwing.
     */
    @Override
    public String toString() {
        return "PluginReceiver [mAction=" + action + ", mRawArgs=" + rawArgs + ", mJSONArgs="
                + jsonArgs + ", mPluginArgs=" + pluginArgs
                + ", mCallbackContext=" + callbackContext + "]";
    }

}
