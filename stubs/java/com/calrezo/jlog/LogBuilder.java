/* Stand-in for the jlog library's LogBuilder: collects the Logger's settings (chained setters) and builds it. */
package com.calrezo.jlog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LogBuilder {
    final Context context;
    boolean debug;
    boolean writeToFile;
    String logPrefix;
    String logDir = "";
    int logSegment = 24;
    List<String> fileLevels = new ArrayList<>();
    long zoneOffset;
    String timeFormat = "yyyy-MM-dd HH:mm:ss";
    int level;
    IStorage storage;

    private LogBuilder(Context context, String name) {
        this.context = context;
        this.logPrefix = name;
    }

    public static LogBuilder newBuilder(Context context, String name) {
        return new LogBuilder(context, name);
    }

    public LogBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public LogBuilder writeToFile(boolean writeToFile) {
        this.writeToFile = writeToFile;
        return this;
    }

    public LogBuilder setLogPrefix(String logPrefix) {
        this.logPrefix = logPrefix;
        return this;
    }

    public LogBuilder setLogDir(String logDir) {
        this.logDir = logDir;
        return this;
    }

    /** Hours per log file. */
    public LogBuilder setLogSegment(int logSegment) {
        this.logSegment = logSegment;
        return this;
    }

    /** Level names (such as "ERROR") whose lines go to the file. */
    public LogBuilder setFileLevels(List<String> fileLevels) {
        this.fileLevels = fileLevels;
        return this;
    }

    /** Milliseconds added to UTC for the time stamps. */
    public LogBuilder setZoneOffset(long zoneOffset) {
        this.zoneOffset = zoneOffset;
        return this;
    }

    public LogBuilder setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
        return this;
    }

    /** Lowest android.util.Log priority that is logged; 0 logs all. */
    public LogBuilder setLevel(int level) {
        this.level = level;
        return this;
    }

    public LogBuilder setStorage(IStorage storage) {
        this.storage = storage;
        return this;
    }

    public Logger build() {
        return new Logger(this);
    }
}
