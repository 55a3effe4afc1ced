/*
 * Installs itself as the process-wide handler for uncaught exceptions, logs each one with its
 * thread's name, then passes it to the handler installed before it.
 */
package com.norrovel.dating.lib.handler;

import android.content.Context;
import android.util.Log;

/** Writes an uncaught exception to the log, then hands it to the previous handler. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The earlier handler is captured before being replaced; when there was none, exceptions
        // are only logged.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "uncaught in " + thread.getName(), throwable);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
