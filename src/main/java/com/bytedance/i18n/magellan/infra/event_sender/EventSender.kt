package com.bytedance.i18n.magellan.infra.event_sender

import analytics.events.ButtonClickTracker
import analytics.events.EventBuilder
import android.view.View
import com.alvabex.lib.track.TrackParams
import com.bytedance.android.btm.api.model.PageFinder
import org.json.JSONObject
import trackcore.ChainType
import trackcore.NodeResolver
import tracking.TrackUtils
import analytics.events.onButtonClickEvent as clickEvent
import analytics.events.onShowEvent as showEvent

/**
 * The app's click and show events under the names its pages call them by. [node] is what the
 * event is sent from: a page, cell, view or track node, whose chain's params the event takes, or
 * a [TrackParams] that the event carries as is. The block sets the caller's own params last.
 */
object EventSender {

    /** Sends "button_click" with click_for [clickFor]. */
    @JvmStatic
    @JvmOverloads
    fun onButtonClickEvent(node: Any, clickFor: String, block: (TrackParams.() -> Unit)? = null) {
        if (node is TrackParams) {
            fromParams(node, "button_click", "click_for", clickFor, block)
        } else {
            clickEvent(node, clickFor, block)
        }
    }

    /** Sends "page_show" of [type] (page, module, card, popup ...). */
    @JvmStatic
    @JvmOverloads
    fun onShowEvent(node: Any, type: String, block: (TrackParams.() -> Unit)? = null) {
        if (node is TrackParams) {
            fromParams(node, "page_show", "type", type, block)
        } else {
            showEvent(node, type, block)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun sendEvent(node: Any, clickFor: String, block: (TrackParams.() -> Unit)? = null) =
        onButtonClickEvent(node, clickFor, block)

    /** A click that also carries the BTM params of [btm] on the page [pageFinder] finds. */
    @JvmStatic
    @JvmOverloads
    fun sendEvent(node: Any, clickFor: String, btm: String, pageFinder: PageFinder, block: (TrackParams.() -> Unit)? = null) =
        clickEvent(node, clickFor, btm, pageFinder, block)

    /** Sends [eventName] with the BTM params of [btm] on the page [pageFinder] finds. */
    @JvmStatic
    fun sendEvent(eventName: String, btm: String, pageFinder: PageFinder) {
        TrackUtils.sendEvent(eventName) {
            ButtonClickTracker.getBtmParams(btm, pageFinder).forEach { (key, value) -> put(key, value) }
        }
    }

    /** Sends [eventName] with each of [params] as an event param. */
    @JvmStatic
    fun send(eventName: String, params: JSONObject) {
        TrackUtils.sendEvent(eventName) {
            params.keys().forEach { key -> put(key, params.opt(key)) }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun send(node: Any, clickFor: String, block: (TrackParams.() -> Unit)? = null) = onButtonClickEvent(node, clickFor, block)

    @JvmStatic
    @JvmOverloads
    fun track(node: Any, clickFor: String, block: (TrackParams.() -> Unit)? = null) = onButtonClickEvent(node, clickFor, block)

    @JvmStatic
    @JvmOverloads
    fun trackClick(node: Any, clickFor: String, block: (TrackParams.() -> Unit)? = null) = onButtonClickEvent(node, clickFor, block)

    @JvmStatic
    @JvmOverloads
    fun sendClickEvent(node: Any, clickFor: String, block: (TrackParams.() -> Unit)? = null) = onButtonClickEvent(node, clickFor, block)

    @JvmStatic
    @JvmOverloads
    fun reportClick(node: Any, clickFor: String, block: (TrackParams.() -> Unit)? = null) = onButtonClickEvent(node, clickFor, block)

    @JvmStatic
    @JvmOverloads
    fun sendClick(node: Any, clickFor: String, block: (TrackParams.() -> Unit)? = null) = onButtonClickEvent(node, clickFor, block)

    @JvmStatic
    @JvmOverloads
    fun trackShow(node: Any, type: String, block: (TrackParams.() -> Unit)? = null) = onShowEvent(node, type, block)

    @JvmStatic
    @JvmOverloads
    fun sendShowEvent(node: Any, type: String, block: (TrackParams.() -> Unit)? = null) = onShowEvent(node, type, block)

    @JvmStatic
    @JvmOverloads
    fun sendShow(node: Any, type: String, block: (TrackParams.() -> Unit)? = null) = onShowEvent(node, type, block)

    @JvmStatic
    fun attachParams(view: View, type: String, block: (TrackParams.() -> Unit)?) = onShowEvent(view, type, block)

    @JvmStatic
    fun bindEventParams(view: View, type: String, block: (TrackParams.() -> Unit)?) = onShowEvent(view, type, block)

    /** An event named [eventName] with the params of [node]'s chain, for the caller to add to and send. */
    @JvmStatic
    @JvmOverloads
    fun newEvent(node: Any, eventName: String, block: (TrackParams.() -> Unit)? = null): EventBuilder {
        val builder = EventBuilder(eventName)
        block?.invoke(builder.params())
        when (node) {
            is View -> builder.withView(node)
            is TrackParams -> builder.params().merge(node)
            else -> NodeResolver.findTrackNode(node)?.let { builder.withTrackNode(it) }
        }
        return builder
    }

    @JvmStatic
    fun findTrackNode(target: Any): ChainType? = NodeResolver.findTrackNode(target)

    private fun fromParams(params: TrackParams, eventName: String, key: String, value: String, block: (TrackParams.() -> Unit)?) {
        TrackUtils.sendEvent(eventName) {
            merge(params)
            put(key, value)
            block?.invoke(this)
        }
    }
}
