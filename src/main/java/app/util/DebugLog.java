/*
 * Writes error-level Android log lines only while the static enabled flag is true, appending the
 * thread name and the first stack frame outside Thread and this class, so each line shows where it
 * was logged from.
 */
package app.util;

import android.util.Log;

/**
 * 打印日志
 */
public class DebugLog {


    private static boolean enabled;

    /**
     * Walks the stack from the top and takes the first non-native frame whose class is neither
     * Thread nor DebugLog; if none is found it returns null, which withLocation then appends as
     * the text null.
     */
    private static String callerLocation() {
        StackTraceElement l = null;
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        if (ste != null) {
            for (StackTraceElement ele : ste) {
                if (!ele.isNativeMethod() && !ele.getClassName().equals(Thread.class.getName())
                        && !ele.getClassName().equals(DebugLog.class.getName())) {
                    l = ele;
                    break;
                }
            }
            if (l != null) {
                return "[ Thread:" + Thread.currentThread().getName() + ", at " + l.getClassName() + "."
                        + l.getMethodName() + "(" + l.getFileName() + ":" + l.getLineNumber() + ") ]";
            }
        }
        return null;
    }

    public static void log(String msg) {
        if (enabled) {
            Log.e("Agreement_Pay", withLocation(msg));
        }
    }

    public static void logWithTag(String tag, String msg) {
        if (enabled) {
            Log.e(tag, withLocation(msg));
        }
    }

    private static String withLocation(String msg) {
        return msg + " ;" + callerLocation();
    }
}
