/*
 * Top-level helpers connect popups to PopupManager, the IGlobalController service and Android
 * lifecycles. bindPopupToLayer binds a popup to a layer through the controller, then registers it
 * by id. bindToLifecycle makes a LifecycleOwner container clear its popup on destroy. Dismissal
 * always ends in removePopupById, which calls PopupManager.clearPopup. The remaining helpers read
 * popup state flows and slot occupancy, and log only in debug mode.
 */
package com.quadador.i18n.library.popupmanager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.quadador.i18n.library.popupmanager.core.layer.AbsLayer
import app.jalnemex.rules.ViewCondition
import app.popup3.PopupConfigManager
import com.quadador.i18n.library.popupmanager.extension.rule.IGlobalController
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import app.registry.ServiceRegistry
import logging.Logger2 as Logger
import app.popup2.PopupManager
import app.popup2.PopupRegistry
import com.quadador.i18n.library.popupmanager.core.popup.IPopup
import popup.PopupState
import popup3.PopupSlot

fun IPopup<*>.getState() = PopupManager.getPopupStateFlow(this.id)

/**
 * True if any popup's current state is SHOWING; an empty iterable gives false.
 */
fun Iterable<IPopup<*>>.elementIsShowing(): Boolean =
    this.firstOrNull { it.getState().value == PopupState.SHOWING } != null

fun Flow<*>.launchWhenResumed(lifecycleCoroutineScope: LifecycleCoroutineScope): Job {
    // The collector is launched as a child of the returned job, so cancelling that job also stops
    // collection.
    return lifecycleCoroutineScope.launchWhenResumed resumed@{
        this@launchWhenResumed.launchIn(this)
    }
}

fun bindPopupToLayer(
    popup: IPopup<*>,
    layerId: String
) {
    // Popups backed by a view condition are bound under their configured key
    val key = when (popup) {
        is ViewCondition<*> -> PopupConfigManager.findConfig(popup)?.getKey() ?: ""
        else -> popup.id
    }
    // The bound key is the config key for view-condition popups, or an empty string if no config
    // is found, but registration below always uses popup.id.
    ServiceRegistry.first(
        IGlobalController::class.java,
        "com/magellan/i18n/library/popupmanager/extension/rule/IGlobalController"
    )
        .bind(key, layerId)
    PopupRegistry.register(popup.id)
}

fun bindToLifecycle(id: String, container: Any?) {
    (container as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            removePopupById(id)
        }
    })
}

fun removePopupById(id: String) {
    PopupManager.clearPopup(id)
}

fun StateFlow<PopupSlot>.occupiedBy(popupId: String): Boolean {
    // If the slot is not Occupied, the null id never equals popupId, so the result is false.
    val occupied = this.value as? PopupSlot.Occupied
    return occupied?.popup?.id == popupId
}

val AbsLayer.coroutineScope: LifecycleCoroutineScope
    get() = this.context.lifecycleScope

fun logDebug(msg: String) {
    if (PopupManager.isDebug()) {
        Logger.d("PopupManager", msg)
    }
}

fun IPopup<*>.popupDismiss() = removePopupById(this.id)

fun dismissPopup(popup: IPopup<*>) = popup.popupDismiss()

/**
 * The registry's results are copied into a list with null entries dropped.
 */
fun getPopupClasses(): List<IPopup<*>> = (
    ServiceRegistry.all(
        IPopup::class.java,
        "com/magellan/i18n/library/popupmanager/core/popup/IPopup"
    ).filterNotNull()
    ).toList()

fun addLayer(
    layer: AbsLayer
) {
    PopupManager.addLayer(layer)
}
