/*
 * Captures this process's error-level logcat output into a log file inside a "BqchBle" directory.
 * getInstance creates one helper on first use, and its constructor picks the directory and records
 * the process id. start launches a LogDumper thread that runs logcat and appends matching lines
 * with a date prefix, and stop signals that thread and destroys its process. The dumper owns the
 * logcat process, its reader and the file stream, and closes all three in its finally block when
 * its loop ends.
 */
package com.brirevio.bqchble.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.brirevio.bqchble.util.sp.UserManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 描述:	 统一日志管理类
 **/

public class LogcatHelper {
    /**
     * Created on the first getInstance call; later calls return it and ignore their Context
     * argument.
     */
    private static LogcatHelper INSTANCE = null;
    /**
     * Static, so calling init again replaces the directory used by dumpers created after that
     * call.
     */
    private static String PATH_LOGCAT;
    /**
     * The current capture thread; null before the first start and after stop.
     */
    private LogDumper mLogDumper = null;
    private int mPId;

    /**
     * 初始化目录
     */
    public void init(Context context) {
        // External storage is used only when its state is exactly MEDIA_MOUNTED; any other state
        // falls back to the app's files directory.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// 优先保存到SD卡中
            PATH_LOGCAT = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "BqchBle";
        } else {// 如果SD卡不存在或无法使用，则保存到应用内部目录
            PATH_LOGCAT = context.getFilesDir().getAbsolutePath() + File.separator + "BqchBle";
        }
        // The result of mkdirs is not checked; if the directory is missing, the dumper's file open
        // fails and it writes nothing.
        File file = new File(PATH_LOGCAT);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static LogcatHelper getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new LogcatHelper(context);
        }
        return INSTANCE;
    }

    private LogcatHelper(Context context) {
        init(context);
        // Kept as text by each dumper, which uses it both in the logcat command and to filter
        // lines.
        mPId = android.os.Process.myPid();
    }

    /**
     * 开启捕捉日志
     */
    public void start() {
        // A dumper that is still running is kept, so repeated start calls open no second logcat
        // process. One that has ended is replaced, as a thread can't be started twice.
        if (mLogDumper != null && mLogDumper.mRunning) {
            return;
        }
        // Each new dumper opens a new file, so a start after a stop writes to a file named with
        // the date at that moment.
        mLogDumper = new LogDumper(String.valueOf(mPId), PATH_LOGCAT);
        mLogDumper.start();
    }

    /**
     * 停止捕捉日志
     */
    public void stop() {
        // Only signals the thread; the thread itself closes the process, reader and file when its
        // loop exits.
        if (mLogDumper != null) {
            mLogDumper.stopLogs();
            mLogDumper = null;
        }
    }

    private class LogDumper extends Thread {

        /**
         * Volatile because stopLogs reads it on the caller's thread while run assigns and clears
         * it on the dumper thread.
         */
        private volatile Process logcatProc;
        private BufferedReader mReader = null;
        /**
         * Starts as true, so start treats a dumper that was created but has not yet run as
         * running.
         */
        private volatile boolean mRunning = true;
        String cmds = null;
        private String mPID;
        private FileOutputStream out = null;

        public LogDumper(String pid, String dir) {
            mPID = pid;
            String date = DateUtil.getCurrentDate();
            try {
                // The name joins "Android", the current user, brand and model, and the DateUtil
                // date, then ".log"; the same date is saved through UserManager.
                out = new FileOutputStream(new File(dir, "Android"
                        + UserManager.getInstance().getUser() + "_"
                        + Build.BRAND + Build.MODEL + "_"
                        + date
                        + ".log"));

                UserManager.getInstance().saveLogDate(date);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            /**
             *
             * 日志等级：*:v , *:d , *:w , *:e , *:f , *:s
             *
             * 显示当前mPID程序的 E等级的日志
             **/
             cmds = "logcat *:e | grep \"(" + mPID + ")\"";

        }

        public void stopLogs() {
            mRunning = false;
            // Copied to a local because run's finally block may set the field to null between the
            // check and destroy.
            Process proc = logcatProc;
            if (proc != null) {
                proc.destroy();
            }
        }

        @Override
        public void run() {
            try {
                logcatProc = Runtime.getRuntime().exec(cmds);
                mReader = new BufferedReader(new InputStreamReader(
                        logcatProc.getInputStream()), 1024);
                String line = null;
                // mRunning is checked only between lines; stopLogs also destroys the logcat
                // process, so a blocked readLine returns and the cleanup in finally runs.
                while (mRunning && (line = mReader.readLine()) != null) {
                    // Checked again after readLine returns, since stopLogs may have run while the
                    // read was blocked.
                    if (!mRunning) {                                                                                            // 停止输出
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    // Only lines containing the pid text are kept; each gets the current date, two
                    // spaces and a newline, encoded with the default charset.
                    if (out != null && line.contains(mPID)) {
                        out.write((DateUtil.getCurrentDate() + "  " + line + "\n").getBytes());

                    }
                }

            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                // Marks the dumper finished on any exit, so a later start creates a fresh thread
                // instead of returning early.
                mRunning = false;
                if (logcatProc != null) {
                    logcatProc.destroy();
                    logcatProc = null;
                }
                if (mReader != null) {
                    try {
                        mReader.close();
                        mReader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    out = null;
                }
            }
        }
    }
}
