/*
 * Builds one HTTP call, runs it and writes the outcome into an ApiResult. A subclass supplies the
 * path and may override the method, parameters and headers. execute first calls prepareRequest,
 * which replaces the constructor's url, method and params with values built from those hooks. It
 * then sends the call through HttpUtil and either binds the JSON body into the result or sets a
 * negative ack. The base address comes from the calc.api.url system property when it is set, and
 * from BASE_URL otherwise.
 */
package com.galvitor.talent.common.net.request;

import android.util.Log;

import com.galvitor.talent.util.JsonBinder;
import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.common.http.HttpResult;
import com.galvitor.talent.common.http.HttpUtil;
import com.galvitor.talent.common.model.ApiResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {


    public static final String BASE_URL = "http://service.calculator.example";

    private static final String LOG_TAG = BaseRequest.class.getSimpleName();

    public static final String HTTP_METHOD_GET = "GET";
    public static final String HTTP_METHOD_POST = "POST";

    /**
     * Read once per instance, when the object is created; buildUrl joins it with getPath.
     */
    private String mBaseUrl = System.getProperty("calc.api.url", BASE_URL);
    private String mUrl;
    private String mMethod;
    private Map<String, String> mParams;
    private Map<String, String> mHeader;


    public static String API_PARAM_TOKEN = "token";
    public String mApiParamTokenValue;

    /**
     * @param method 可以是 BaseRequest#HTTP_METHOD_GET 或者 BaseRequest#HTTP_METHOD_POST
     * @param params 任意数量的key-value对
     */
    public BaseRequest(String url, String method, Map<String, String> params) {
        mUrl = url;
        mMethod = method;
        mParams = params;
    }

    public BaseRequest() {
        this(null, HTTP_METHOD_GET, null);
    }


    /**
     * A null result makes this a no-op, so no request is sent. prepareRequest overwrites url,
     * method, params and headers, so the constructor's arguments never reach the network from
     * here.
     */
    public void execute(ApiResult result) {
        if (result == null) {
            return;
        }
        prepareRequest();
        HttpResult httpResult = null;
        if (HTTP_METHOD_POST.equals(mMethod)) {
            httpResult = HttpUtil.doPost(mUrl, mHeader, mParams);
        } else if (HTTP_METHOD_GET.equals(mMethod)) {
            httpResult = HttpUtil.doGet(mUrl, mHeader, mParams);
        } else {
            result.setAck(ApiResult.ACK_UNKNOW_REQUEST_METHOD);
            return;
        }

        String message = "";
        // A null HttpResult leaves the ack untouched, so it keeps whatever value the result
        // already held (zero for a fresh ApiResult).
        if (httpResult != null) {
            // 0 表示请求成功
            if (httpResult.getErrorCode() == HttpResult.HTTP_RESULT_CODE_SUCCESS
                    && httpResult.getData() != null) {
                try {
                    Log.v(LOG_TAG, "doRequest: " + httpResult.getData());
                    // A body that is not a JSON object raises JSONException, which becomes
                    // ACK_JSON_PARSER_EXCEPTION.
                    JSONObject json = new JSONObject(httpResult.getData());
                    JsonBinder.bind(result, json);
                } catch (JSONException e) {
                    Log.e(LOG_TAG, "doRequest", e);
                    result.setAck(ApiResult.ACK_JSON_PARSER_EXCEPTION);
                }
            } else if (httpResult.getErrorCode() == HttpResult.HTTP_RESULT_CODE_NET_OFF) {
                // 2 表示网络未开启
                message = "手机网络没有开启！";
                result.setAck(ApiResult.ACK_NET_OFF);
            } else {
                message = "客户端错误！";
                result.setAck(ApiResult.ACK_CLIENT_ERROR);
            }
        }
        Log.v(LOG_TAG, "doRequest acknowledge: " + result.getAck() + " " + message);
    }

    private void prepareRequest() {
        mUrl = buildUrl();
        mMethod = getHttpMethod();
        mParams = buildParams();
        mHeader = buildHeaders();
    }

    private String buildUrl() {
        StringBuilder sb = new StringBuilder();
        String path = getPath();
        sb.append(mBaseUrl);
        if (!StringUtils.isEmpty(path)) {
            if (mBaseUrl.endsWith("/")) {
                if (path.startsWith("/")) {
                    sb.append(path.substring(1));
                } else {
                    sb.append(path);
                }
            } else {
                if (!path.startsWith("/")) {
                    sb.append("/");
                }
                sb.append(path);
            }
        }
        return sb.toString();
    }

    protected String getHttpMethod(){
        return HTTP_METHOD_GET;
    }

    /**
     * 获取路径
     */
    protected abstract String getPath();

    /**
     * Fresh maps are built on each execute, so the hooks always start from empty and values from
     * an earlier run are discarded.
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        fillParams(params);
        return params;
    }

    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        fillHeaders(headers);
        return headers;
    }

    /**
     * 子类可以重写此方法，填充请求参数
     */
    protected void fillParams(Map<String, String> params) {

    }

    /**
     * 子类可以重新写此方法，建此请求header
     */
    protected void fillHeaders(Map<String, String> headers) {

    }

}
