/*
 * Declares one boolean native entry point; this class loads no native library itself.
 */
package com.bytedance.common.jato.boost;

public class HiddenApiOpt {
    private static native boolean nOptimize();
}
