/*
 * Hands out one Clock and one ErrorReporter. Both are built when the class initializes, and every
 * call returns the same ones. Clock reads System.currentTimeMillis. ErrorReporter logs the
 * throwable at error level under the tag CoreServices, with where as the message.
 */
package app.core;

import android.util.Log;

/** The app's shared clock and error reporter. */
public final class CoreServices {
    private static final Clock CLOCK = new Clock();
    private static final ErrorReporter ERROR_REPORTER = new ErrorReporter();

    private CoreServices() {
    }

    public static Clock clock() {
        return CLOCK;
    }

    public static ErrorReporter errorReporter() {
        return ERROR_REPORTER;
    }

    public static final class Clock {
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }

    public static final class ErrorReporter {
        public void reportException(Throwable throwable, String where) {
            Log.e("CoreServices", where, throwable);
        }
    }
}
