package com.bytedance.crash;

import app.crash.report.CrashConfig;

/** The crash modules' config step: crashes are collected from here on, as the crash config says. */
final class ConfigInit {
    private ConfigInit() {
    }

    static void init() {
        CrashConfig.setCollecting(true);
    }
}
