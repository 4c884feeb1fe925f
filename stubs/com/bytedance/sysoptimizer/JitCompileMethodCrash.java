// Stand-in for the system crash-optimiser SDK's JIT-compile crash fix: the runtime here has no such fault to patch.
package com.bytedance.sysoptimizer;

import android.content.Context;

public class JitCompileMethodCrash {
    public static void optimize(Context context) {
    }
}
