/*
 * Property reference object for VideoFeedState.focusVideo. Its get casts the receiver to
 * VideoFeedState, so any other receiver throws ClassCastException.
 */
package com.selralin.seller.business.feed

import kotlin.jvm.internal.PropertyReference1Impl
import video.feed.VideoFeedState

internal object FocusVideoPropertyRef  : PropertyReference1Impl(
        VideoFeedState::class.java,
        "focusVideo",
        "getFocusVideo()Lseller/data/livestream/Video;",
        0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as VideoFeedState).focusVideo
    }
}
