/*
 * Turns voucher create and deactivate events sent from the Lynx side into list refreshes. It
 * subscribes to both event names on the sticky event bus in onPrepare and unsubscribes in
 * flushSynchronously. onEvent tracks the callback with the id and status from the event's "data"
 * map, then calls refreshVouchers(true) on the shared activity-scoped view model.
 */
package com.selralin.seller.business.chatting.voucher.assem

import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.core.Assem
import com.selralin.seller.business.chatting.voucher.VoucherViewModel
import app.bridge.event.JsEventListener
import app.bridge.event.JsNativeEvent
import app.bridge.event.StickyEventBus
import app.voucher.list.VoucherTracker

class VoucherJsbCell : Assem(), JsEventListener {
    private val viewModel: VoucherViewModel by assemViewModel(scope = VMScope.Activity)
    /**
     * These names must match the names emitted by the Lynx side exactly, or onEvent never fires
     * for them.
     */
    private val createSuccessEvent: String = "seller_lynx_promo_create_success"
    private val deactivateSuccessEvent: String = "seller_lynx_promo_deactivate_success"

    /**
     * Each subscribe here is paired with an unsubscribe in flushSynchronously, which removes this
     * listener from the bus.
     */
    override fun onPrepare() {
        super.onPrepare()
        StickyEventBus.subscribe(createSuccessEvent, this)
        StickyEventBus.subscribe(deactivateSuccessEvent, this)
    }

    override fun flushSynchronously() {
        super.flushSynchronously()
        StickyEventBus.unsubscribe(createSuccessEvent, this)
        StickyEventBus.unsubscribe(deactivateSuccessEvent, this)
    }

    override fun onEvent(jsEvent: JsNativeEvent) {
        when (jsEvent.eventName) {
            createSuccessEvent -> {
                // If params or their "data" entry is not a map, tracking is skipped but the
                // refresh below still runs.
                val map = jsEvent.params?.asHashMap()?.get("data") as? Map<String, Any>
                if (map != null) {
                    VoucherTracker.trackLynxCallback(
                        jsEvent.eventName,
                        map["voucher_id"] as? String,
                        map["status"] as? Int
                    )
                }
                // Requests a pull-to-refresh style reload, so a newly created voucher appears in
                // the list.
                viewModel.refreshVouchers(true)
            }
            deactivateSuccessEvent -> {
                // Deactivate events carry the id under "id", while create events use "voucher_id".
                val map = jsEvent.params?.asHashMap()?.get("data") as? Map<String, Any>
                val type = map?.get("type")
                // Deactivations of other types, or events without a data map, are ignored and
                // cause no refresh.
                if (type == "voucher") {
                    if (map != null) {
                        VoucherTracker.trackLynxCallback(
                            jsEvent.eventName,
                            map["id"] as? String,
                            map["status"] as? Int
                        )
                    }
                    viewModel.refreshVouchers(true)
                }
            }
        }
    }
}
