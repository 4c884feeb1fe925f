// Stand-in for the system crash-optimiser SDK's bad-parcelable fix: not installed here, so it holds no context.
package com.bytedance.sysoptimizer;

import android.content.Context;

public class BadParcelableCrashOptimizer {
    private static volatile Context context;

    /** The context the optimiser was installed with; null while it is not installed. */
    public static Context getContext() {
        return context;
    }
}
