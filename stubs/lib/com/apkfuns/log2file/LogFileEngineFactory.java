// Replacement of com.apkfuns.log2file.LogFileEngineFactory (log-to-file engine of LogUtils): appends log lines to a file.
package com.apkfuns.log2file;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Appends synchronously on the caller's thread, creating missing parent folders first.
 */
public class LogFileEngineFactory {
    public LogFileEngineFactory(Context context) {
    }

    public void writeToFile(File logFile, String logContent) throws IOException {
        File dir = logFile.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (Writer w = new FileWriter(logFile, true)) {
            w.write(logContent);
        }
    }
}
