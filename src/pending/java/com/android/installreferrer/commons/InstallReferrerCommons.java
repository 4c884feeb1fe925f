/*
 * Verbose and warning logging helpers that first check Log.isLoggable for the tag at levels 2 and
 * 5 (android.util.Log.VERBOSE and WARN) and only then forward to the LogLancet methods. Those
 * methods send the message to ALog with the same gating and long-message fragmenting: nothing
 * unless m() is true and msg is non-null, one call normally, and one call per fragment for
 * messages over 4096 characters when l() also returns true.
 */
package com.android.installreferrer.commons;

import android.util.Log;

import com.bytedance.i18n.b.b_2;
import com.bytedance.i18n.magellan.infra.b.c_2;
import com.bytedance.i18n.magellan.infra.g.a_2;
import com.ss.android.agilelogger.ALog;

public final class InstallReferrerCommons {
    public static void logVerbose(String tag, String message) {
        // isLoggable runs before any other check, so a tag not enabled at VERBOSE never reaches
        // the b_2 gate.
        if (Log.isLoggable(tag, 2)) {
            INVOKESTATIC_com_android_installreferrer_commons_InstallReferrerCommons_com_bytedance_i18n_magellan_infra_lancet_hook_LogLancet_v(tag, message);
        }
    }

    public static void logWarn(String tag, String message) {
        if (Log.isLoggable(tag, 5)) {
            INVOKESTATIC_com_android_installreferrer_commons_InstallReferrerCommons_com_bytedance_i18n_magellan_infra_lancet_hook_LogLancet_w(tag, message);
        }
    }

    public static int INVOKESTATIC_com_android_installreferrer_commons_InstallReferrerCommons_com_bytedance_i18n_magellan_infra_lancet_hook_LogLancet_v(String tag, String msg) {
        // The return value is 0 on every path, so callers cannot tell whether anything was
        // written.
        if (b_2.b(c_2.class, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").m() && msg != null) {
            int msgLength = msg.length();
            if (msgLength > 4096 && b_2.b(c_2.class, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").l()) {
                a_2 splitter = a_2.a;
                for (String subLog : a_2.a(msg)) {
                    // Every fragment line embeds msg.hashCode() of the full message, which ties
                    // the pieces of one message together.
                    ALog.v(tag, "===long log fragment head(hash:" + msg.hashCode() + ")===" + subLog + "===long log fragment tail===");
                }
                return 0;
            }
            ALog.v(tag, msg);
        }
        return 0;
    }

    public static int INVOKESTATIC_com_android_installreferrer_commons_InstallReferrerCommons_com_bytedance_i18n_magellan_infra_lancet_hook_LogLancet_w(String tag, String msg) {
        if (b_2.b(c_2.class, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").m() && msg != null) {
            int msgLength = msg.length();
            // With l() false, a message of any length goes out in the single ALog.w call below.
            if (msgLength > 4096 && b_2.b(c_2.class, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").l()) {
                a_2 splitter = a_2.a;
                for (String subLog : a_2.a(msg)) {
                    ALog.w(tag, "===long log fragment head(hash:" + msg.hashCode() + ")===" + subLog + "===long log fragment tail===");
                }
                return 0;
            }
            ALog.w(tag, msg);
        }
        return 0;
    }

    // Direct android.util.Log calls, bypassing ALog.
    static int callLogV(String tag, String msg) {
        return Log.v(tag, msg);
    }

    static int callLogW(String tag, String msg) {
        return Log.w(tag, msg);
    }
}
