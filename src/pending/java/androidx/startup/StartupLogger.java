/*
 * Sends androidx.startup messages under the fixed tag "StartupLogger" to ALog. i and e hand off to
 * the two LogLancet methods, which log nothing unless b_2.b(...).m() returns true and msg is
 * non-null. Otherwise they log the message once or, when it is over 4096 characters and l() also
 * returns true, log each string from a_2.a(msg) separately. callLogI and callLogE write to
 * android.util.Log instead.
 */
package androidx.startup;

import android.util.Log;

import com.bytedance.i18n.b.b_2;
import com.bytedance.i18n.magellan.infra.b.c_2;
import com.bytedance.i18n.magellan.infra.g.a_2;
import com.ss.android.agilelogger.ALog;

public final class StartupLogger {
    static final boolean DEBUG = false;
    private static final String TAG = "StartupLogger";

    private StartupLogger() {
    }

    public static void i(String message) {
        INVOKESTATIC_androidx_startup_StartupLogger_com_bytedance_i18n_magellan_infra_lancet_hook_LogLancet_i(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        INVOKESTATIC_androidx_startup_StartupLogger_com_bytedance_i18n_magellan_infra_lancet_hook_LogLancet_e(TAG, message, throwable);
    }

    public static int INVOKESTATIC_androidx_startup_StartupLogger_com_bytedance_i18n_magellan_infra_lancet_hook_LogLancet_i(String tag, String msg) {
        // Both conditions gate all output: a null msg or a false m() result logs nothing and still
        // returns 0.
        if (b_2.b(c_2.class, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").m() && msg != null) {
            int msgLength = msg.length();
            // Example: a 5000-character message with l() true takes the fragment path; at exactly
            // 4096 characters, or with l() false, it is logged in a single call below.
            if (msgLength > 4096 && b_2.b(c_2.class, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").l()) {
                a_2 splitter = a_2.a;
                for (String subLog : a_2.a(msg)) {
                    // Each piece carries the hash of the whole message, not of the piece, so the
                    // pieces of one message can be matched in the log.
                    ALog.i(tag, "===long log fragment head(hash:" + msg.hashCode() + ")===" + subLog + "===long log fragment tail===");
                }
                return 0;
            }
            ALog.i(tag, msg);
        }
        return 0;
    }

    public static int INVOKESTATIC_androidx_startup_StartupLogger_com_bytedance_i18n_magellan_infra_lancet_hook_LogLancet_e(String tag, String msg, Throwable tr) {
        if (b_2.b(c_2.class, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").m() && msg != null) {
            int msgLength = msg.length();
            if (msgLength > 4096 && b_2.b(c_2.class, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").l()) {
                a_2 splitter = a_2.a;
                for (String subLog : a_2.a(msg)) {
                    // Same fragmenting as the info path, with the throwable attached to every
                    // fragment line.
                    ALog.e(tag, "===long log fragment head(hash:" + msg.hashCode() + ")===" + subLog + "===long log fragment tail===", tr);
                }
                return 0;
            }
            ALog.e(tag, msg, tr);
        }
        return 0;
    }

    // Direct android.util.Log calls, bypassing ALog.
    static int callLogI(String tag, String msg) {
        return Log.i(tag, msg);
    }

    static int callLogE(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }
}
