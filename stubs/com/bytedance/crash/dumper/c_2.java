// Stand-in for the crash SDK's dumper state (its letter name c_2): whether this process is the crash dumper's; this build starts no dumper process.
package com.bytedance.crash.dumper;

public final class c_2 {
    private c_2() {
    }

    public static boolean g() {
        return false;
    }
}
