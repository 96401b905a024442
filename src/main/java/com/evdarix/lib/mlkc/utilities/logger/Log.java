/*
 * Sends each log call both to Android's logcat and to FileLogger's file output. Each level method
 * forwards the tag, message and optional throwable to the matching android.util.Log method. It
 * then writes one line, "TAG :: <tag> message ::<message>", to the file under a mapped LogType.
 * The throwable only reaches logcat; the file line carries the tag and message alone.
 */
package com.evdarix.lib.mlkc.utilities.logger;

public class Log {
    public static void d(String tag, String message, Throwable throwable) {
        android.util.Log.d(tag, message, throwable);
        // String concatenation with + turns a null tag or message into the text null rather than
        // failing, so the file line is always built.
        FileLogger.INSTANCE.logToFile(FileLogger.LogType.DEBUG, "TAG :: " + tag + " message ::" + message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
        FileLogger.INSTANCE.logToFile(FileLogger.LogType.ERROR, "TAG :: " + tag + " message ::" + message);
    }

    public static void i(String tag, String message, Throwable throwable) {
        android.util.Log.i(tag, message, throwable);
        FileLogger.INSTANCE.logToFile(FileLogger.LogType.INFO, "TAG :: " + tag + " message ::" + message);
    }

    /**
     * Verbose calls are filed under DEBUG, so in the file they cannot be told apart from d calls.
     */
    public static void v(String tag, String message, Throwable throwable) {
        android.util.Log.v(tag, message, throwable);
        FileLogger.INSTANCE.logToFile(FileLogger.LogType.DEBUG, "TAG :: " + tag + " message ::" + message);
    }

    public static void w(String tag, String message, Throwable throwable) {
        android.util.Log.w(tag, message, throwable);
        FileLogger.INSTANCE.logToFile(FileLogger.LogType.WARNING, "TAG :: " + tag + " message ::" + message);
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
        FileLogger.INSTANCE.logToFile(FileLogger.LogType.DEBUG, "TAG :: " + tag + " message ::" + message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
        FileLogger.INSTANCE.logToFile(FileLogger.LogType.ERROR, "TAG :: " + tag + " message ::" + message);
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
        FileLogger.INSTANCE.logToFile(FileLogger.LogType.INFO, "TAG :: " + tag + " message ::" + message);
    }

    /**
     * As with the throwable overload, verbose goes to the file as DEBUG.
     */
    public static void v(String tag, String message) {
        android.util.Log.v(tag, message);
        FileLogger.INSTANCE.logToFile(FileLogger.LogType.DEBUG, "TAG :: " + tag + " message ::" + message);
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
        FileLogger.INSTANCE.logToFile(FileLogger.LogType.WARNING, "TAG :: " + tag + " message ::" + message);
    }
}
