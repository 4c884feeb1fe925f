/*
 * Property reference object for VideoFeedState.filter. Its get casts the receiver to
 * VideoFeedState, so any other receiver throws ClassCastException.
 */
package com.selralin.seller.business.feed

import kotlin.jvm.internal.PropertyReference1Impl
import video.feed.VideoFeedState

internal object FilterPropertyRef : PropertyReference1Impl(
        VideoFeedState::class.java,
        "filter",
        "getFilter()Lseller/data/livestream/Recommend;",
        0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as VideoFeedState).filter
    }
}
