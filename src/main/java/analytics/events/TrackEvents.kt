@file:JvmName("TrackEvents")

package analytics.events

import android.view.View
import app.common.GlobalSellerIdParam
import app.common.SellerIdParam
import app.common.ShopRegionParam
import app.registry.ServiceRegistry
import com.alvabex.lib.track.TrackParams
import com.bytedance.android.btm.api.model.PageFinder
import trackcore.NodeResolver
import tracking.TrackUtils

/*
 * Click and show events sent from whatever the caller is (a page, a cell, a view): the event takes
 * the params of the track chain the caller sits in for every key the caller's block does not set.
 */

/** Sends "button_click" with click_for from [node]; [block] runs after click_for, so it can replace it. */
@JvmOverloads
fun onButtonClickEvent(node: Any, clickFor: String, block: (TrackParams.() -> Unit)? = null) {
    sendFrom(node, "button_click") {
        put("click_for", clickFor)
        block?.invoke(this)
    }
}

@JvmName("onButtonClickEventFrom")
fun Any.onButtonClickEvent(clickFor: String, block: (TrackParams.() -> Unit)? = null) =
    onButtonClickEvent(this, clickFor, block)

/** As [onButtonClickEvent], with the BTM params of [btm] on the page that [pageFinder] finds. */
@JvmOverloads
fun onButtonClickEvent(
    node: Any,
    clickFor: String,
    btm: String,
    pageFinder: PageFinder,
    block: (TrackParams.() -> Unit)? = null,
) {
    sendFrom(node, "button_click") {
        put("click_for", clickFor)
        ButtonClickTracker.getBtmParams(btm, pageFinder).forEach { (key, value) -> put(key, value) }
        block?.invoke(this)
    }
}

@JvmName("onButtonClickEventFrom")
fun Any.onButtonClickEvent(
    clickFor: String,
    btm: String,
    pageFinder: PageFinder,
    block: (TrackParams.() -> Unit)? = null,
) = onButtonClickEvent(this, clickFor, btm, pageFinder, block)

/** Sends "page_show" of [type] (page, module, card ...) from [node]. */
@JvmOverloads
fun onShowEvent(node: Any, type: String, block: (TrackParams.() -> Unit)? = null) {
    sendFrom(node, "page_show") {
        put("type", type)
        block?.invoke(this)
    }
}

@JvmName("onShowEventFrom")
fun Any.onShowEvent(type: String, block: (TrackParams.() -> Unit)? = null) = onShowEvent(this, type, block)

/** Sends [eventName] from the node [this] sits in (see onButtonClickEvent), with [block]'s params. */
fun Any.trackEvent(eventName: String, block: (TrackParams.() -> Unit)? = null) =
    sendFrom(this, eventName) { block?.invoke(this) }

/**
 * The seller's params that every seller event carries (common keys of the AppLog reporter), read
 * from the same services as the requests' common params.
 */
fun commonTrackParams(): TrackParams = TrackParams()
    .put("seller_id", ServiceRegistry.first(SellerIdParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ISellerIdParam").get())
    .put("global_seller_id", ServiceRegistry.first(GlobalSellerIdParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IGlobalSellerIdParams").get())
    .put("shop_region", ServiceRegistry.first(ShopRegionParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IShopRegionParam").get())

private fun sendFrom(node: Any, eventName: String, block: TrackParams.() -> Unit) {
    if (node is View) {
        TrackUtils.sendEventFromView(node, eventName, block)
        return
    }
    val chain = NodeResolver.findTrackNode(node)
    if (chain != null) {
        TrackUtils.sendEventFromNode(chain, eventName, block)
    } else {
        TrackUtils.sendEvent(eventName, block)
    }
}
