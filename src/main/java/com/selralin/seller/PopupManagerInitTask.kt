package com.selralin.seller

import app.popup2.PopupManager
import app.startup.BaseStartupTask

/**
 * Hands the popup layers' events to the waiting queue, which holds a popup until the layer it
 * waits for is added.
 */
class PopupManagerInitTask : BaseStartupTask() {
    override fun run() {
        // Layers and popups of an earlier application's screens are not this start's.
        PopupManager.clear()
        PopupManager.setListener(PopupWaitingQueue)
    }
}
