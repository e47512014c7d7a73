/*
 * Logs each uncaught exception's stack trace through LogUtil, then passes the exception to the
 * handler that was the default before init, or prints it to standard error when there was none.
 * getInstance returns one lazily created instance, and init installs it as the default handler.
 */
package com.brirevio.bqchble.crash;

import android.content.Context;

import com.brirevio.log.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常：记录日志后交给原来的默认处理器，不吞异常也不退出进程
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler mInstance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (mInstance == null) {
            mInstance = new CrashHandler();
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second install is skipped; otherwise this handler would store itself as its own
        // delegate and uncaughtException would call itself forever.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A failure while logging is swallowed so the exception still reaches the previous
        // handler.
        try {
            StringWriter writer = new StringWriter();
            ex.printStackTrace(new PrintWriter(writer));
            LogUtil.e(TAG, "uncaughtException in " + thread.getName() + "\n" + writer);
        } catch (Throwable ignored) {
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // Prints in the same shape as the JVM's own default report when no handler came
            // before.
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            ex.printStackTrace();
        }
    }
}
