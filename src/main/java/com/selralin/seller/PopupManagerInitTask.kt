package com.selralin.seller

import app.popup2.PopupManager
import app.startup.BaseStartupTask

/**
 * Hands the popup layers' events to the waiting queue, which holds a popup until the layer it
 * waits for is added.
 */
class PopupManagerInitTask : BaseStartupTask() {
    override fun run() {
        PopupManager.setListener(PopupWaitingQueue)
    }
}
