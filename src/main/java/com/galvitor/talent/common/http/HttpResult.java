package com.galvitor.talent.common.http;

import org.json.JSONObject;

/**
 * Holds one HTTP call's outcome: transport status, server error code and message, connectivity
 * flag and the body as JSON and as a string.
 */
public class HttpResult {
	/**
	 * Transport-level outcomes stored in mErrorCode; the ACK_ codes below are a separate set from
	 * the server.
	 */
	public static final int HTTP_RESULT_CODE_SUCCESS = 0;
	public static final int HTTP_RESULT_CODE_FAILED = 1;
	public static final int HTTP_RESULT_CODE_NET_OFF = 2;
	public static final int HTTP_RESULT_CODE_EXCEPTION = 3;
	public static final int HTTP_RESULT_CODE_IO_EXCEPTION = 4;
	

	/**
	 * Server acknowledgement codes, each paired with its message string.
	 */
	public static final int ACK_SERVER_MAINTENANCE = 10001;
	public static final String ACK_STRING_SERVER_MAINTENANCE = "Server maintenance";

	public static final int ACK_TOO_MANY_REQUEST_AT_MOMENT = 10002;
	public static final String ACK_STRING_TOO_MANY_REQUEST_AT_MOMENT = "Too many request at the moment";

	public static final int ACK_HTTP_METHOD_NOT_SUPPORT = 10003;
	public static final String ACK_STRING_HTTP_METHOD_NOT_SUPPORT = "HTTP mehod not supported";

	/**
	 * This is 2000, not 20001 like its neighbours in the 20000 range, so code that checks ranges
	 * must allow for it.
	 */
	public static final int ACK_INVALID_PARAMETER = 2000;
	public static final String ACK_STRING_INVALID_PARAMETER = "Invalid Parameter";

	public static final int ACK_SERVER_SIDE_ERROR = 20002;
	public static final String ACK_STRING_SERVER_SIDE_ERROR = "Server side error";

	public static final int ACK_GAME_NOT_EXIST = 20003;
	public static final String ACK_STRING_GAME_NOT_EXIST = "Game does not exist";

	public static final int ACK_CATEGORY_NOT_EXIST = 20004;
	public static final String ACK_STRING_CATEGORY_NOT_EXIST = "Category does not exist";

	public static final int ACK_INVALID_TOKEN = 30001;
	public static final String ACK_STRING_INVALID_TOKEN = "Invalid Token";

	public static final int ACK_TOKEN_OUT_OF_DATE = 30002;
	public static final String ACK_STRING_TOKEN_OUT_OF_DATE = "Token out of date";

	/**
	 * Defaults describe a success with no error and no body, but mIsConnected starts false until
	 * set.
	 */
	private int mHttpStatus = HTTP_RESULT_CODE_SUCCESS;
	private int mErrorCode = 0;
	private String mErrorMessage = "";
	private boolean mIsConnected = false;
	private JSONObject mJSON = null;
	private String mData = null;

	public int getHttpStatus() {
		return mHttpStatus;
	}

	public void setHttpStatus(int status) {
		this.mHttpStatus = status;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(int code) {
		this.mErrorCode = code;
	}

	public boolean isConnected() {
		return mIsConnected;
	}

	public void setConnected(boolean isConnected) {
		this.mIsConnected = isConnected;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.mErrorMessage = errorMessage;
	}

	public JSONObject getJSON() {
		return mJSON;
	}

	public void setJSON(JSONObject mJson) {
		this.mJSON = mJson;
	}

	public String getData() {
		return mData;
	}

	public void setData(String data) {
		this.mData = data;
	}

	@Override
	public String toString() {
		// mData is left out of the string form; only the JSON body is printed.
		return "mHttpStatus="+mHttpStatus+";mErrorCode="+mErrorCode+";mErrorMessage="+mErrorMessage+";mJSON="+mJSON+";";
	}
}
