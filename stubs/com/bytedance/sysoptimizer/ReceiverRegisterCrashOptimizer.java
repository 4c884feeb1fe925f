// Stand-in for the system crash-optimiser SDK's receiver-registration fix: not installed here, so callers take the plain registration path.
package com.bytedance.sysoptimizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public class ReceiverRegisterCrashOptimizer {

    /** Decides which filters are registered on the proxy handler's thread. */
    public interface ReceiverRegisterHandler {
        boolean needHookFilter(IntentFilter filter);
    }

    /** The context the fix was installed with; null while it is not installed. */
    private static volatile Context context;
    private static volatile ReceiverRegisterHandler receiverRegisterHandler;

    public static boolean fixedOpen() {
        return context != null;
    }

    /** The vendor-specific receiver-count fix: nothing to fix on this platform. */
    public static void doHWReceiverFix() {
    }

    public static boolean doRegisterHandler() {
        return false;
    }

    public static boolean isAsync(IntentFilter filter) {
        return false;
    }

    public static ReceiverRegisterHandler getReceiverRegisterHandler() {
        return receiverRegisterHandler;
    }

    public static Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context c = context;
        return c == null ? null : c.registerReceiver(receiver, filter);
    }

    public static Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        Context c = context;
        return c == null ? null : c.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String permission,
                                          Handler scheduler) {
        Context c = context;
        return c == null ? null : c.registerReceiver(receiver, filter, permission, scheduler);
    }

    public static Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String permission,
                                          Handler scheduler, int flags) {
        Context c = context;
        return c == null ? null : c.registerReceiver(receiver, filter, permission, scheduler, flags);
    }
}
