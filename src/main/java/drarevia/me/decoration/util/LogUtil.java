/*
 * Wraps android.util.Log behind one debug switch, and each o overload returns without logging when
 * isDebug is false. The overloads that take an Exception read the top frame of its stack trace.
 * They use it to prefix the message with file, line and method, or they dump the whole trace.
 */
package drarevia.me.decoration.util;

import android.util.Log;

public class LogUtil {

	private static final String KEY_TAG = "发型屋";
	
	/**
	 * Nothing here changes it, so every call logs.
	 */
	private static boolean isDebug = true;
	private static final String FileName = "";

	public static void o(Exception ex, String str) {
		if (!isDebug)
			return;
		Log.i(KEY_TAG, fileName(ex) + "" + FileName + " : " + lineNumber(ex)
				+ " : " + funcName(ex) + " : " + str);
	}

	public static void o(Exception ex, String TAG, String str) {
		if (!isDebug)
			return;
		Log.d(TAG, fileName(ex) + "" + FileName + " : " + lineNumber(ex)
				+ " : " + funcName(ex) + " : " + str);
	}

	public static void o(Exception ex) {
		if (!isDebug)
			return;
		Log.d(KEY_TAG, "-------------stackTraceString : ----------------\n"
				+ stackTraceString(ex) + "\n"
				+ "-------------stackTraceStringEnd----------------\n");
	}

	public static void o(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, msg);
		}
	}

	public static void o(String str) {
		if (isDebug) {
			Log.d(KEY_TAG, str);
		}
	}

	public static void o(String tag, String msg, Throwable tr) {
		if (isDebug) {
			Log.d(tag, msg, tr);
		}
	}

	private static int lineNumber(Exception ex) {
		// Frame 0 is where the exception was created; an empty stack trace would make this index
		// throw ArrayIndexOutOfBoundsException.
		return ex.getStackTrace()[0].getLineNumber();
	}

	private static String stackTraceString(Exception ex) {
		return Log.getStackTraceString(ex);
	}

	private static String funcName(Exception ex) {
		return ex.getStackTrace()[0].getMethodName();
	}

	private static String className(Exception ex) {
		return ex.getStackTrace()[0].getClassName();
	}

	private static String fileName(Exception ex) {
		return ex.getStackTrace()[0].getFileName();
	}
}
