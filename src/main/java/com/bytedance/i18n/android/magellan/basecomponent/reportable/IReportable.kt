package com.bytedance.i18n.android.magellan.basecomponent.reportable

import com.alvabex.lib.track.TrackParams
import trackcore.ChainType

/** A page that reports its events under its own page name, below its parent node. */
interface IReportable {
    fun getPageName(): String

    fun getParentTrackNode(): ChainType? = null

    fun getReferrerTrackNode(): ChainType? = null

    fun fillTrackParams(params: TrackParams) {
        params.put("page_name", getPageName())
    }
}
