package com.bytedance.i18n.magellan.infra.alog

import app.diagnostics2.AlogInitializer as AlogNpthInitializer
import app.startup.BaseStartupTask
class AlogInitTask : BaseStartupTask() {

    override fun run() {
        // Runs the log and crash reporting setup as a startup task.
        AlogNpthInitializer.init()
    }
}
