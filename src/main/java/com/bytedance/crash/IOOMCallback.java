package com.bytedance.crash;

/** Told of an out-of-memory crash, with the error, its thread and when it happened. */
public interface IOOMCallback {
    void onCrash(CrashType crashType, Throwable throwable, Thread thread, long oomTime);
}
