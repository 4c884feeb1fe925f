// Stand-in for the APM SDK's monitor starter (its letter name h_2): no monitoring runs here, so starting it does nothing.
package com.bytedance.apm;

public final class h_2 {
    private static final h_2 INSTANCE = new h_2();

    private h_2() {
    }

    public static h_2 a() {
        return INSTANCE;
    }

    /** Starts the monitor. */
    public void b() {
    }
}
