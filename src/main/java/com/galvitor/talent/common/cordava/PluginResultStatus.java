/*
 * Pairs each plugin result with a numeric code and a message. getCode supplies the number and
 * toString returns the message, so PLUGIN_RESULT_OK prints as Success with code 0.
 */
package com.galvitor.talent.common.cordava;

public enum PluginResultStatus {

    /**
     * 成功
     */
    PLUGIN_RESULT_OK(0, "Success"),

    PLUGIN_RESULT_NETWORK_UNAVAILABLE(-1, "Network Unavailable");

    private final int code;
    private final String message;

    /**
     * @return the code
     */
    public int getCode() {
        return code;
    }

    private PluginResultStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
