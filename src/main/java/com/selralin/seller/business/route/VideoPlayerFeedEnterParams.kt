/*
 * Holds the data fetcher key plus an optional default video and tracking parameters, and is
 * Parcelable so it can travel in an Intent or Bundle.
 */
package com.selralin.seller.business.route

import android.os.Parcelable
import com.alvabex.lib.track.TrackParams
import kotlinx.parcelize.Parcelize
import seller.data.livestream.Video

@Parcelize
data class VideoPlayerFeedEnterParams(
    val dataFetcherKey: String,
    val defaultVideo: Video? = null,
    val trackParams: TrackParams? = null
) : Parcelable
