/*
 * Holds popups whose target layer can't be found yet and delivers them when a layer with that name
 * reports active. addPopupOrWaitForLayerToBeAdded either passes the popup to addPopupIfAbsent or
 * queues it. onLayerActive later moves the matching queued popups into the layer. The queue is
 * this singleton's shared state, and the other layer events do nothing.
 */
package com.selralin.seller

import com.selralin.seller.business.account.service.IAccountService
import android.app.Activity
import com.quadador.i18n.library.popupmanager.core.layer.AbsLayer
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.activity.ActivityTracker
import app.registry.ServiceRegistry
import com.quadador.i18n.library.popupmanager.core.popup.IPopup as Popup
import popup3.PopupLayerListener
import app.popup2.PopupManager

object PopupWaitingQueue : PopupLayerListener {

    /**
     * Holds pending popups, at most one per id. Each is matched to a layer by the first name in
     * its layers list.
     */
    private val waitingPopups: MutableList<Popup<*>> = mutableListOf()

    init {
        // Drops queued popups on logout and once the last activity is closed
        CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
            launch {
                ServiceRegistry.first(
                    IAccountService::class.java,
                    "com/selralin/seller/business/account/service/IAccountService"
                ).getAuthStatusFlow().collect {
                    if (!it.hasLogin) {
                        waitingPopups.clear()
                    }
                }
            }
            ActivityTracker.addListener(object : ActivityTracker.StackListener {
                override fun onAllActivitiesDestroyed(lastActivity: Activity) {
                    waitingPopups.clear()
                }
            })
        }
    }

    override fun onLayerAttaching(layer: AbsLayer) {
    }

    override fun onLayerAttached(layer: AbsLayer) {
    }

    override fun onLayerActive(layer: AbsLayer) {
        CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
            // A popup with no layers is matched under an empty name. Matching popups leave the
            // queue only after the layer has received them.
            val popupsForTheLayer = waitingPopups.filter { popup ->
                val targetLayerName = popup.layers.firstOrNull() ?: ""
                targetLayerName == layer.layerName
            }
            layer.addPopups(popupsForTheLayer)
            waitingPopups.removeAll(popupsForTheLayer)
        }
    }

    override fun onLayerDetached(layer: AbsLayer) {
    }

    // Hands the popup to its layer if that layer exists, otherwise queues it until the layer becomes active
    fun addPopupOrWaitForLayerToBeAdded(popup: Popup<*>) {
        CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
            val targetLayerName = popup.layers.firstOrNull() ?: ""
            val layer = PopupManager.findLayer(targetLayerName)
            if (layer == null) {
                // A second request for an id that is already queued is dropped, even if it comes
                // from a different instance.
                if (!waitingPopups.any { it.id == popup.id }) {
                    waitingPopups.add(popup)
                }
            } else {
                // The layer exists, so the showing-or-waiting check in addPopupIfAbsent decides
                // whether the popup is added.
                popup.addPopupIfAbsent()
            }
        }
    }
}
