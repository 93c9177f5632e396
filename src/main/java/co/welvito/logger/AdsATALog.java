/*
 * Wraps android.util.Log behind one global on/off switch and a minimum level, and tags every
 * message with one fixed tag. Each single-argument level method forwards to its Throwable
 * overload. That overload writes only when logging is enabled and the configured lowest level is
 * at or below the method's own level.
 */
package co.welvito.logger;

import android.util.Log;

public final class AdsATALog {


    private static String TAG = "WelviTo-1.0.5";

    /**
     * Both static fields are shared across the process, so a change made by any caller applies to
     * every later log call.
     */
    public static boolean logEnabled = false;
    /**
     * The default of INFO means d and v calls are dropped until the level is lowered.
     */
    public static int lowestLevel = Log.INFO;


    public static void logLongText(String message) {
        if (AdsATALog.logEnabled && lowestLevel >= Log.VERBOSE) {
            // Splits the message into 1000-character chunks and passes each to v; a 2500-character
            // message goes out as 1000, 1000 and 500. A null message throws on length().
            while (message.length() > 0) {
                if (message.length() > 1000) {
                    String msgPart = message.substring(0, 1000);
                    message = message.substring(1000, message.length());
                    AdsATALog.v(msgPart);
                } else {
                    AdsATALog.v(message);
                    message = "";
                }
            }
        }
    }


    public static void setLogEnabled(boolean logEnabled) {
        AdsATALog.logEnabled = logEnabled;
    }

    public static void setLogLevel(int logLevel) {
        // A level of 0 turns logging off; any other value both enables logging and becomes the
        // threshold.
        AdsATALog.logEnabled = logLevel != 0;
        AdsATALog.lowestLevel = logLevel;
    }

    public static void d(String msg) {
        d(msg, null);
    }

    public static void e(String msg) {
        e(msg, null);
    }

    public static void i(String msg) {
        i(msg, null);
    }

    public static void w(String msg) {
        w(msg, null);
    }

    public static void v(String msg) {
        v(msg, null);
    }


    public static void d(String msg, Throwable t) {
        if (AdsATALog.logEnabled && lowestLevel <= Log.DEBUG) {
            Log.d(TAG, msg, t);
        }
    }

    public static void e(String msg, Throwable t) {
        if (AdsATALog.logEnabled && lowestLevel <= Log.ERROR) {
            Log.e(TAG, msg, t);
        }
    }

    public static void i(String msg, Throwable t) {
        if (AdsATALog.logEnabled && lowestLevel <= Log.INFO) {
            Log.i(TAG, msg, t);
        }
    }

    public static void w(String msg, Throwable t) {
        if (AdsATALog.logEnabled && lowestLevel <= Log.WARN) {
            Log.w(TAG, msg, t);
        }
    }

    public static void v(String msg, Throwable t) {
        if (AdsATALog.logEnabled && lowestLevel <= Log.VERBOSE) {
            Log.v(TAG, msg, t);
        }
    }



}
