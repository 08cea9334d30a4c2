/*
 * Starts the exchange rate sync service through the application context, so callers need no
 * Context of their own.
 */
package com.galvitor.talent.common.service;

import android.content.Intent;

import com.galvitor.talent.CalcTalentApp;

public class ExchangeRateSyncLauncher {


    public static void startSync() {
        Intent intent = new Intent(CalcTalentApp.getContext(), SyncExchangeRateService.class);
        CalcTalentApp.getContext().startService(intent);
    }
}
