package com.bytedance.i18n.magellan.infra.event_sender.track

import com.alvabex.lib.track.TrackParams
import trackcore.ChainType

/** A piece of a page that sends events: its own params, under its parent node. */
interface EventTrackNode {
    fun parentTrackNode(): ChainType? = null

    fun referrerTrackNode(): ChainType? = null

    fun fillTrackParams(params: TrackParams) {
    }
}
