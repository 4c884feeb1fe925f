// Stand-in for the APM SDK's global state (its letter name d_2): started once it is given the device info; its debug mode is ApmContext's; its context is the one the APM was started with.
package com.bytedance.apm;

import android.content.Context;

public final class d_2 {
    private static volatile Object deviceInfo;
    private static volatile Context context;

    private d_2() {
    }

    /** Starts the APM state with the device info. */
    public static void M(Object info) {
        deviceInfo = info;
    }

    /** Whether the APM state has started. */
    public static boolean F() {
        return deviceInfo != null;
    }

    /** Whether the APM runs in debug mode. */
    public static boolean z() {
        return ApmContext.isDebugMode();
    }

    static void setContext(Context value) {
        context = value;
    }

    /** The application context the APM was started with, or null before its start. */
    public static Context h() {
        return context;
    }
}
