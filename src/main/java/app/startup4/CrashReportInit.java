/*
 * Passes an empty anonymous e0_2.a_2 to e0_2.a, then runs StartupHooks.init.
 */
package app.startup4;

import com.bytedance.crash.e0_2;

public class  CrashReportInit {

    public static void init() {
        e0_2.a(new e0_2.a_2() {
        });
        StartupHooks.init();
    }
}
