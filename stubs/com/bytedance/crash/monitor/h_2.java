// Stand-in for the crash SDK's monitor data holder (its letter name h_2): keeps the current data object, none until one is set.
package com.bytedance.crash.monitor;

public final class h_2 {
    private static volatile f_2 current;

    private h_2() {
    }

    public static f_2 f() {
        return current;
    }

    public static void set(f_2 data) {
        current = data;
    }
}
