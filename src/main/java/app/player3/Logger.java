/*
 * Static gate in front of android.util.Log: a message is printed only when the global logLevel is
 * at or below the message's level. The default is error, so debug output stays silent until
 * setLogLevel lowers it.
 */
package app.player3;

import android.util.Log;

public abstract class Logger {

	/**
	 * Ordered by value from 1 to 6, and the checks below compare those numbers. none is above
	 * every level a message can have.
	 */
	public enum LogLevel {
		verbose(1),
		debug(2),
		info(3),
		warning(4),
		error(5),
		none(6);
		public int value;
		private LogLevel(int value) {
			this.value = value;
		}
		public static LogLevel[] getAll() {
			return new LogLevel[] { verbose, debug, info, warning, error, none };
		}
		public int getValue() {
			return value;
		}
	}

	public static LogLevel logLevel = LogLevel.error;

	public static void debug(String tag, String msg) {
		// Prints only when logLevel is verbose or debug.
		if (Logger.logLevel.getValue() <= LogLevel.debug.getValue()) {
			Log.d(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		// Prints at every level except none.
		if (Logger.logLevel.getValue() <= LogLevel.error.getValue()) {
			Log.e(tag, msg);
		}
	}

	public static void errorWithThrowable(String tag, String msg, Throwable th) {
		if (Logger.logLevel.getValue() <= LogLevel.error.getValue()) {
			Log.e(tag, msg, th);
		}
	}

	/**
	 * debug2 and log are plain aliases of debug, and error2 of error.
	 */
	public static void debug2(String tag, String msg) {
		debug(tag, msg);
	}

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	public static void error2(String tag, String msg) {
		error(tag, msg);
	}

	public static void setLogLevel(LogLevel level) {
		Logger.logLevel = level;
	}

}
