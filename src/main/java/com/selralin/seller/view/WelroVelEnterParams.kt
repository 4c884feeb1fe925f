/*
 * Parcelable launch arguments for the template feed: the fetcher key, an optional first item and
 * optional tracking params.
 */
package com.selralin.seller.view

import android.os.Parcelable
import com.alvabex.lib.track.TrackParams
import kotlinx.parcelize.Parcelize

@Parcelize
data class WelroVelEnterParams(
    /**
     * 列表数据拉取器
     */
    val dataFetcherKey: String,
    /**
     * 首个展示的推荐项
     */
    val defaultTemplate: VideoPlayArgs? = null,

    val trackParams: TrackParams? = null
) : Parcelable
