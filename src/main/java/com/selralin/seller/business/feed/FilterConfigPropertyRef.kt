/*
 * Property reference object for VideoFeedState.filterConfig. Its get casts the receiver to
 * VideoFeedState, so any other receiver type throws ClassCastException.
 */
package com.selralin.seller.business.feed

import kotlin.jvm.internal.PropertyReference1Impl
import video.feed.VideoFeedState

internal object FilterConfigPropertyRef  : PropertyReference1Impl(
        VideoFeedState::class.java,
        "filterConfig",
        "getFilterConfig()Lseller/data/livestream/GetConfigData;",
        0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as VideoFeedState).filterConfig
    }
}
