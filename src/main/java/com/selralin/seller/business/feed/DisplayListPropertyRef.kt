/*
 * Property reference object for VideoFeedState.displayList. Its get casts the receiver to
 * VideoFeedState, so any other receiver throws ClassCastException.
 */
package com.selralin.seller.business.feed

import kotlin.jvm.internal.PropertyReference1Impl
import video.feed.VideoFeedState

internal object DisplayListPropertyRef  : PropertyReference1Impl(
        VideoFeedState::class.java,
        "displayList",
        "getDisplayList()Ljava/util/List;",
        0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as VideoFeedState).displayList
    }
}
