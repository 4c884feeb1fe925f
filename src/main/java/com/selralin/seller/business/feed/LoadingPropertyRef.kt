/*
 * Property reference object for VideoFeedState.loading, typed as LoadingType. Its get casts the
 * receiver to VideoFeedState, so any other receiver throws ClassCastException.
 */
package com.selralin.seller.business.feed

import kotlin.jvm.internal.PropertyReference1Impl
import video.feed.VideoFeedState

internal object LoadingPropertyRef  : PropertyReference1Impl(
        VideoFeedState::class.java,
        "loading",
        "getLoading()Lcom/selralin/seller/business/feed/LoadingType;",
        0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as VideoFeedState).loading
    }
}
