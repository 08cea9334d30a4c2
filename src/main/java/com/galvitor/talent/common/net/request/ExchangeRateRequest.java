/*
 * Requests the exchange rate endpoint at the rate.php path, using the inherited GET method with no
 * parameters or headers.
 */
package com.galvitor.talent.common.net.request;

import java.util.Map;

public class ExchangeRateRequest extends BaseRequest {

    private static final String API_URL = "/rate.php";

    @Override
    protected void fillParams(Map<String, String> params) {

    }

    @Override
    protected String getPath() {
        return API_URL;
    }

}
