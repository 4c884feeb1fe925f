/*
 * Ignores a null source id; otherwise delivers it to each callback from getCallbacks and then to
 * the ones keyed by that id.
 */
package com.ss.android.ugc.aweme.player.sdk.api

object SourceIdStateDispatcher : BaseDispatcher<String>() {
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
