// Replacement of com.apkfuns.logutils.LogUtils (a logging library): writes to android.util.Log and, when
// configured, appends to a log file through the file engine (IO failures are ignored).
package com.apkfuns.logutils;

import android.util.Log;

import com.apkfuns.log2file.LogFileEngineFactory;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Console output needs allowLog and a level at or above logConfig.level. A file line needs an
 * enabled Log2FileConfig with an engine and a path, and a level at or above the config's own
 * level, so the two filters are set apart. Each file line holds a timestamp, the Log priority
 * number and the text.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";
    // levels: 1 everything, 2 debug, 3 info, 4 error
    private static final int DEBUG = 2;
    private static final int INFO = 3;
    private static final int ERROR = 4;

    public static class LogConfig {
        boolean allowLog = true;
        int level = 1;

        public LogConfig configAllowLog(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }

        /**
         * The flag is ignored here, so output never has borders, unlike the library, which draws
         * them around each entry when this is on.
         */
        public LogConfig configShowBorders(boolean showBorders) {
            return this;
        }

        public LogConfig configLevel(int level) {
            this.level = level;
            return this;
        }
    }

    public static class Log2FileConfig {
        boolean enable;
        String path;
        String nameFormat = "%d{yyyyMMdd}.txt";
        int level = 1;
        LogFileEngineFactory engine;

        public Log2FileConfig configLog2FileEnable(boolean enable) {
            this.enable = enable;
            return this;
        }

        public Log2FileConfig configLog2FilePath(String path) {
            this.path = path;
            return this;
        }

        /**
         * %d{pattern} in the name is replaced by today's date in that SimpleDateFormat pattern.
         */
        public Log2FileConfig configLog2FileNameFormat(String nameFormat) {
            this.nameFormat = nameFormat;
            return this;
        }

        public Log2FileConfig configLog2FileLevel(int level) {
            this.level = level;
            return this;
        }

        public Log2FileConfig configLogFileEngine(LogFileEngineFactory engine) {
            this.engine = engine;
            return this;
        }
    }

    private static final LogConfig logConfig = new LogConfig();
    private static final Log2FileConfig log2FileConfig = new Log2FileConfig();

    public static LogConfig getLogConfig() {
        return logConfig;
    }

    public static Log2FileConfig getLog2FileConfig() {
        return log2FileConfig;
    }

    public static void d(Object msg) {
        print(DEBUG, msg);
    }

    public static void i(Object msg) {
        print(INFO, msg);
    }

    public static void e(Object msg) {
        print(ERROR, msg);
    }

    private static void print(int level, Object msg) {
        String text = msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
        int priority = level == DEBUG ? Log.DEBUG : level == INFO ? Log.INFO : Log.ERROR;
        if (logConfig.allowLog && level >= logConfig.level) {
            Log.println(priority, TAG, text);
        }
        Log2FileConfig f = log2FileConfig;
        if (f.enable && f.engine != null && f.path != null && level >= f.level) {
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            try {
                f.engine.writeToFile(new File(f.path, fileName(f.nameFormat)), date + " " + priority + " " + text + "\n");
            } catch (IOException | RuntimeException ignored) {
                // no log file where it cannot be written
            }
        }
    }

    private static String fileName(String format) {
        Matcher m = Pattern.compile("%d\\{([^}]*)\\}").matcher(format);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(new SimpleDateFormat(m.group(1), Locale.US).format(new Date())));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
