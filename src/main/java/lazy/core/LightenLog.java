/*
 * Static logger that prefixes every line with a [Lighten] tag and a bracketed sub-app/sub-tag
 * label. It writes through the compat helper's plain, debug or warn output only while the enabled
 * flag is true. The plain-named methods pass index 0, which leaves the index out of the label.
 */
package lazy.core;

import app.compat.CompatHelper;

public class LightenLog {
	private static boolean enabled;
	private static boolean debugEnabled;

	public static void info(String subApp, String subTag, String msg) {
		infoIndexed(subApp, subTag, msg, 0);
	}

	public static void infoIndexed(String subApp, String subTag, String msg, int index) {
		if (enabled) {
			CompatHelper.logPlain("[Lighten]", buildMessage(subApp, subTag, msg, index));
		}
	}

	public static void debug(String subApp, String subTag, String msg) {
		debugIndexed(subApp, subTag, msg, 0);
	}

	public static void debugIndexed(String subApp, String subTag, String msg, int index) {
		if (enabled) {
			CompatHelper.logDebug("[Lighten]", buildMessage(subApp, subTag, msg, index));
		}
	}

	/**
	 * With app "a", tag "t" and msg "m", index 0 gives "[[a::t]]  m" and index 2 gives
	 * "[[a::t::2]]  m".
	 */
	private static String buildMessage(String subApp, String subTag, String msg, int index) {
		if (index == 0) {
			return "[[" + subApp + "::" + subTag + "]]" + "  " + msg;
		} else {
			return "[[" + subApp + "::" + subTag + "::" + index + "]]" + "  " + msg;
		}
	}

	public static void warn(String subApp, String subTag, String msg) {
		warnIndexed(subApp, subTag, msg, 0);
	}

	/**
	 * Whatever debugEnabled holds, the warning is written only when enabled is true.
	 */
	public static void warnIndexed(String subApp, String subTag, String msg, int index) {
		if (debugEnabled) {
			if (enabled) {
				CompatHelper.logWarn("[Lighten]", buildMessage(subApp, subTag, msg, index));
			}
		} else {
			if (enabled) {
				CompatHelper.logWarn("[Lighten]", buildMessage(subApp, subTag, msg, index));
			}
		}
	}
}
