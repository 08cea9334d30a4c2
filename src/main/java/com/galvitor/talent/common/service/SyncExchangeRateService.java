/*
 * Runs one exchange rate sync for each received intent, on the IntentService worker thread. It
 * executes an ExchangeRateRequest into an ExchangeRateSync. On success it hands that data to
 * EvalXmlParser and then has the evaluator reload its currencies. Either outcome ends in a
 * broadcast with no extras, and receivers tell the two apart by action.
 */
package com.galvitor.talent.common.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.galvitor.talent.calc.touch.EvalXmlParser;
import com.galvitor.talent.calc.touch.ExpressionEvaluator;
import com.galvitor.talent.common.net.request.ExchangeRateRequest;
import com.galvitor.talent.common.config.ExchangeRateSync;

public class SyncExchangeRateService extends IntentService {

    private static final String TAG = SyncExchangeRateService.class.getSimpleName();


    /**
     * Receivers must register for these exact action strings, so changing either one stops
     * existing listeners from matching.
     */
    public static final String ACTION_RATE_SYNC_SUCCESS = "com.puntek.studyabroad.common.service.SyncStepsService.BROADCAST_ACTION_SYNC_EXCHANGE_RATE_SUCCESS";
    public static final String ACTION_RATE_SYNC_FAILED = "com.puntek.studyabroad.common.service.SyncStepsService.BROADCAST_ACTION_SYNC_EXCHANGE_RATE_FAILED";



    public SyncExchangeRateService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        handleSyncResult(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "SyncStepsService destroy.");
    }



    /**
     * The incoming intent is not read. reloadCurrencies runs only after applyCurrencyUpdate, and
     * the success broadcast is sent only after both. A failed request sends only the failure
     * broadcast.
     */
    private void handleSyncResult(Intent intent) {
        ExchangeRateRequest request = new ExchangeRateRequest();
        ExchangeRateSync rateSync = new ExchangeRateSync();
        request.execute(rateSync);
        if (rateSync.isSuccess()) {
            Log.v(TAG, "同步汇率成功:" + rateSync.toString());
            EvalXmlParser.applyCurrencyUpdate(rateSync);
            ExpressionEvaluator.getInstance().reloadCurrencies();
            broadcastSyncSuccess();
        } else {
            Log.v(TAG, "同步汇率失败.[ack=" + rateSync.getAck() + ",msg=" + rateSync.getMsg() + "]");
            broadcastSyncFailure();
        }

    }


    private void broadcastSyncSuccess() {
        Intent intent = new Intent();
        intent.setAction(ACTION_RATE_SYNC_SUCCESS);
        sendBroadcast(intent);
    }

    private void broadcastSyncFailure() {
        Intent intent = new Intent();
        intent.setAction(ACTION_RATE_SYNC_FAILED);
        sendBroadcast(intent);
    }

}
