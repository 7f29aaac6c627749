/* Stand-in for the jlog library's Logger: formats each line with a time stamp, prints it to logcat when debug is set,
   hands it to the storage when one is set, and appends it to a file per time segment when writeToFile is set and its
   level is one of the file levels. */
package com.calrezo.jlog;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Logger {
    private final LogBuilder config;
    private final SimpleDateFormat format;

    Logger(LogBuilder config) {
        this.config = config;
        format = new SimpleDateFormat(config.timeFormat, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public void i(String msg) {
        log(Log.INFO, "INFO", config.logPrefix, msg);
    }

    public void e(String msg) {
        log(Log.ERROR, "ERROR", config.logPrefix, msg);
    }

    public void e(String tag, String msg) {
        log(Log.ERROR, "ERROR", tag, msg);
    }

    private synchronized void log(int priority, String levelName, String tag, String msg) {
        if (priority < config.level) {
            return;
        }
        long now = System.currentTimeMillis() + config.zoneOffset;
        String line = format.format(new Date(now)) + " " + levelName + "/" + tag + ": " + msg;
        if (config.debug) {
            Log.println(priority, tag, String.valueOf(msg));
        }
        if (config.storage != null) {
            config.storage.save(line);
        }
        if (config.writeToFile && config.fileLevels.contains(levelName)) {
            File dir = new File(config.context.getFilesDir(), config.logDir);
            long segment = now / (config.logSegment * 3600000L);
            dir.mkdirs();
            try (Writer out = new FileWriter(new File(dir, config.logPrefix + "_" + segment + ".log"), true)) {
                out.write(line + "\n");
            } catch (IOException ex) {
                Log.w(config.logPrefix, "log file not written", ex);
            }
        }
    }
}
