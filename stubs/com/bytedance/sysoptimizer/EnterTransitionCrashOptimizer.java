// Stand-in for the system crash-optimiser SDK's enter-transition fix: not installed here, so it holds no context.
package com.bytedance.sysoptimizer;

import android.content.Context;

public class EnterTransitionCrashOptimizer {
    private static volatile Context context;

    /** The context the optimiser was installed with; null while it is not installed. */
    public static Context getContext() {
        return context;
    }
}
