package com.bytedance.crash;

/** The crash modules' optional-module step: no optional crash module ships with the app, so none is started. */
final class ModuleInit {
    private ModuleInit() {
    }

    static void init() {
    }
}
