/*
 * Forwards PrepareData to each callback from getCallbacks and then to those keyed by its sourceId.
 * Null data, or a null or empty sourceId, is dropped before any callback runs.
 */
package com.ss.android.ugc.aweme.player.sdk.api

import android.text.TextUtils
import media.PrepareData

object PrepareDataDispatcher : BaseDispatcher<PrepareData>() {
    @JvmStatic
    fun dispatch(data: PrepareData?) {
        if (data == null || TextUtils.isEmpty(data.sourceId)) {
            return
        }
        getCallbacks().forEach {
            it.accept(data)
        }
        getKeyedCallbacks()[data.sourceId]?.forEach {
            it.accept(data)
        }
    }
}
