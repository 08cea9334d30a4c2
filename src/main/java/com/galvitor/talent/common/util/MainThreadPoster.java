/*
 * Lazily created single instance that holds a Handler on the main looper. post queues a runnable
 * to run on the main thread, whichever thread calls it.
 */
package com.galvitor.talent.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public class MainThreadPoster {

    private static MainThreadPoster instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadPoster getInstance() {
        if (instance == null) {
            instance = new MainThreadPoster();
        }
        return instance;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
