package com.bytedance.crash;

import app.crash.report.CrashConfig;

/** The crash core's answer to whether errors are reported: the crash config's report switch. */
public final class InstructionResult {
    private static final InstructionResult INSTANCE = new InstructionResult();

    private InstructionResult() {
    }

    public static InstructionResult getInstance() {
        return INSTANCE;
    }

    public boolean isReportErrorEnable() {
        return CrashConfig.isReportEnabled();
    }
}
