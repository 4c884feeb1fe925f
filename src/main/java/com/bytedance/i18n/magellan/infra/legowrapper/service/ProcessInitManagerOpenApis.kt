package com.bytedance.i18n.magellan.infra.legowrapper.service

import app.init.LegoInitManager
import app.startup.model.BootPoint

/** Hands the screens' boot points to the init manager, and the first focus as the feed shown. */
class ProcessInitManagerOpenApis : IProcessInitManagerOpenApis {
    private var feedShown = false

    override fun mark(point: BootPoint) {
        LegoInitManager.onPeriod(point)
    }

    override fun notifyWindowFocus() {
        if (feedShown) return
        feedShown = true
        LegoInitManager.onStop()
    }
}
