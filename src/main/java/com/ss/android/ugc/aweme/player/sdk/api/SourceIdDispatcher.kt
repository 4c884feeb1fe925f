/*
 * Passes a non-null source id to each callback from getCallbacks, then to those that
 * getKeyedCallbacks lists under that id. Null is dropped.
 */
package com.ss.android.ugc.aweme.player.sdk.api

object SourceIdDispatcher : BaseDispatcher<String>() {
    @JvmStatic
    fun dispatch(sourceId: String?) {
        if (sourceId == null) {
            return
        }
        getCallbacks().forEach {
            it.accept(sourceId)
        }
        getKeyedCallbacks()[sourceId]?.forEach {
            it.accept(sourceId)
        }
    }
}
