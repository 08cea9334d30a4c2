/*
 * Holds the outcome of an API call as a status code and a message. Both can be filled from JSON
 * through the JsonField annotations, and fixed negative codes are set locally for transport,
 * parsing and request-method failures.
 */
package com.galvitor.talent.common.model;

import com.galvitor.talent.util.JsonField;

public class ApiResult {

    public static final int ACK_SUCCESS = 0;

    public static final int ACK_SERVER_ERROR = -1;

    public static final int ACK_CLIENT_ERROR = -2;

    public static final int ACK_UNKNOW_ERROR = -3;

    public static final int ACK_UNKNOW_REQUEST_METHOD = -4;

    public static final int ACK_JSON_PARSER_EXCEPTION = -5;

    public static final int ACK_NET_OFF = -6;

    @JsonField(type = int.class)
    private int ack = 0;


    public int getAck() {
        return ack;
    }

    public void setAck(int ack) {
        this.ack = ack;
    }

    /**
     * Only zero counts as success, and every failure code defined above is negative.
     */
    public boolean isSuccess() {
        return ack == ACK_SUCCESS;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @JsonField(type = String.class)
    private String msg;

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ack=" + getAck() + ";msg=" + getMsg() + ";;body=";
    }
}
