package com.bytedance.crash;

/** Told of a crash of the kinds it was registered for, with the crash's summary and thread. */
public interface ICrashCallback {
    void onCrash(CrashType crashType, String crashSummary, Thread thread);
}
