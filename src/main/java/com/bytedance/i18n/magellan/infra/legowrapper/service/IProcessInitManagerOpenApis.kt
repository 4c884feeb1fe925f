package com.bytedance.i18n.magellan.infra.legowrapper.service

import app.startup.model.BootPoint

/** What the start's screens tell the init manager: the boot points they pass, and first focus. */
interface IProcessInitManagerOpenApis {
    /** The screen has reached this boot point; the tasks that wait for it run. */
    fun mark(point: BootPoint)

    /** The main screen's window got focus: the first page shows, so the idle tasks may start. */
    fun notifyWindowFocus()
}
