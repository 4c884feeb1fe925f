/*
 * Puts popups onto their layers in three ways: attaching one right away, deferring one to
 * PopupWaitingQueue, or building one by id from registered collectors.
 */
package com.selralin.seller

import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import com.quadador.i18n.library.popupmanager.core.popup.IPopup as Popup
import popup.PopupState
import app.popup2.PopupManager

/**
 * Runs on the main dispatcher. A popup whose state is already showing or waiting is left alone, so
 * repeated calls don't add it twice.
 */
fun Popup<*>.addPopupIfAbsent() {
    CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
        val status = PopupManager.getPopupState(id)
        if (status == PopupState.SHOWING || status == PopupState.WAITING) {
            return@launch
        }
        // Only the first listed layer is used. If the popup has no layers, or that layer isn't
        // found, nothing happens.
        val targetLayerName = layers.firstOrNull()
        if (targetLayerName != null) {
            val layer = PopupManager.findLayer(targetLayerName)
            if (layer != null) {
                layer.addPopup(this@addPopupIfAbsent)
            }
        }
    }
}

fun Popup<*>.enqueuePopup() {
    PopupWaitingQueue.addPopupOrWaitForLayerToBeAdded(this)
}

/**
 * Returns a new instance from the first registered IPopupCollector whose id matches, and throws if
 * none does.
 */
fun createPopupById(id: String): Popup<*> {
    ServiceRegistry.iterator(IPopupCollector::class.java, "com/selralin/seller/IPopupCollector").asSequence().forEach { collector ->
        if (collector.id == id) {
            return collector.newInstance()
        }
    }
    throw Exception("Could not find $id")
}
