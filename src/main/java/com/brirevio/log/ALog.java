/*
 * Turns a tag and any number of values into one message and sends it to Logcat, to a daily text
 * file, or to both, as the single shared Config allows. Every level method goes through log, which
 * returns at once when both outputs are off, then builds the message and hands the file side to
 * write2File. init sets a default directory under the app's files dir only if none was set, and
 * returns the Config for chained setters. While no directory is set, file output does nothing.
 */
package com.brirevio.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * 日志：输出到控制台，打开log2File时同时追加到 dir/前缀-yyyy-MM-dd.txt
 */
public final class ALog {
    /**
     * These equal the android.util.Log levels, VERBOSE 2 through ASSERT 7, so they go straight to
     * Log.println and, less V, index LEVELS.
     */
    public static final int V = Log.VERBOSE;
    public static final int D = Log.DEBUG;
    public static final int I = Log.INFO;
    public static final int W = Log.WARN;
    public static final int E = Log.ERROR;
    public static final int A = Log.ASSERT;

    /**
     * Indexed by level minus V: E is 6, and 6 - 2 = 4 gives 'E'.
     */
    private static final char[] LEVELS = {'V', 'D', 'I', 'W', 'E', 'A'};
    /**
     * The only Config there is, because its constructor is private; setter calls on it change
     * every later log call.
     */
    private static Config sConfig = new Config();

    private ALog() {
    }

    public static Config init(Context context) {
        // A directory set earlier is kept, and a null context leaves dir null, which makes
        // write2File return without writing.
        if (sConfig.dir == null && context != null) {
            sConfig.dir = context.getFilesDir().getAbsolutePath() + File.separator + "log";
        }
        return sConfig;
    }

    public static Config getConfig() {
        return sConfig;
    }

    public static void vTag(String tag, Object... contents) {
        log(V, tag, contents);
    }

    public static void dTag(String tag, Object... contents) {
        log(D, tag, contents);
    }

    public static void iTag(String tag, Object... contents) {
        log(I, tag, contents);
    }

    public static void wTag(String tag, Object... contents) {
        log(W, tag, contents);
    }

    public static void eTag(String tag, Object... contents) {
        log(E, tag, contents);
    }

    public static void aTag(String tag, Object... contents) {
        log(A, tag, contents);
    }

    private static void log(int type, String tag, Object... contents) {
        if (!sConfig.consoleSwitch && !sConfig.log2FileSwitch) {
            return;
        }
        String msg;
        // A caller passing (Object[]) null lands here. One value goes through String.valueOf,
        // while zero or several print as a bracketed list: "a", 1 gives "[a, 1]", and no values
        // give "[]".
        if (contents == null) {
            msg = "null";
        } else if (contents.length == 1) {
            msg = String.valueOf(contents[0]);
        } else {
            msg = Arrays.toString(contents);
        }
        if (tag == null) {
            tag = "";
        }
        if (sConfig.consoleSwitch) {
            Log.println(type, tag, msg);
        }
        if (sConfig.log2FileSwitch) {
            write2File(type, tag, msg);
        }
    }

    /**
     * Synchronized, so lines from concurrent callers are appended one at a time. Each call creates
     * the directory if needed, then opens, appends and closes the file. It returns silently when
     * dir is unset or cannot be made.
     */
    private static synchronized void write2File(int type, String tag, String msg) {
        if (sConfig.dir == null) {
            return;
        }
        File dir = new File(sConfig.dir);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Stamp to the millisecond. The file name comes from getLogFileName on each call, so lines
        // go to a new file once the day changes.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        FileWriter writer = null;
        try {
            // The second argument, true, opens the file in append mode, which keeps the day's
            // earlier lines.
            writer = new FileWriter(new File(dir, sConfig.getLogFileName()), true);
            // The line reads time, level letter, slash, tag, colon and message, e.g. "<time>
            // E/Net: timeout".
            writer.write(time + " " + LEVELS[type - V] + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e("ALog", "write log file failed", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static class Config {
        private String dir;
        private String filePrefix = "util";
        private boolean logHeadSwitch = true;
        private boolean borderSwitch = true;
        private boolean singleTagSwitch = true;
        private boolean log2FileSwitch = false;
        private boolean consoleSwitch = true;
        private int stackDeep = 1;

        private Config() {
        }

        public Config setDir(String dir) {
            this.dir = dir;
            return this;
        }

        public Config setFilePrefix(String filePrefix) {
            this.filePrefix = filePrefix;
            return this;
        }

        public Config setLogHeadSwitch(boolean logHeadSwitch) {
            this.logHeadSwitch = logHeadSwitch;
            return this;
        }

        public Config setBorderSwitch(boolean borderSwitch) {
            this.borderSwitch = borderSwitch;
            return this;
        }

        public Config setSingleTagSwitch(boolean singleTagSwitch) {
            this.singleTagSwitch = singleTagSwitch;
            return this;
        }

        public Config setLog2FileSwitch(boolean log2FileSwitch) {
            this.log2FileSwitch = log2FileSwitch;
            return this;
        }

        public Config setConsoleSwitch(boolean consoleSwitch) {
            this.consoleSwitch = consoleSwitch;
            return this;
        }

        public Config setStackDeep(int stackDeep) {
            this.stackDeep = stackDeep;
            return this;
        }

        /**
         * 当天日志文件名(不含目录)，写文件关闭时也返回
         */
        public String getLogFileName() {
            // With the default prefix the name is "util-" plus the day as yyyy-MM-dd plus ".txt";
            // a null prefix leaves the name starting with the hyphen.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            return (filePrefix == null ? "" : filePrefix) + "-" + date + ".txt";
        }
    }
}
