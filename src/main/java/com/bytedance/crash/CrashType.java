package com.bytedance.crash;

/** The kind of a crash: during launch, in Java code, or in native code. */
public enum CrashType {
    LAUNCH,
    JAVA,
    NATIVE
}
