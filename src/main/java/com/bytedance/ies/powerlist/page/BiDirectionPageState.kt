/*
 * Keeps the paging status of the previous and next directions as a pair of events and advances
 * both together when a load state arrives. reduce finds the handler for the incoming LoadState in
 * a shared map, applies it to prev and then to next with the same direction and payload, and
 * returns a new copy. Each event decides for itself whether that direction affects it.
 */
package com.bytedance.ies.powerlist.page

import app.powerlist.LoadState
import app.powerlist.PageDirection

data class BiDirectionPageState(
    val prev: PowerPageEvent = PowerPageEvent.ResetEvent(PageDirection.Prev),
    val next: PowerPageEvent = PowerPageEvent.ResetEvent(PageDirection.Next)
) {
    /**
     * A LoadState with no entry in the map returns this instance unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    fun reduce(action: LoadState, fromType: PageDirection, data: Any?): BiDirectionPageState =
        when (val factory = reducers[action]) {
            is Function3<*, *, *, *> -> (factory as (
                PowerPageEvent,
                PageDirection,
                Any?
            )
            -> PowerPageEvent)(prev, fromType, data)
                .let {
                    // copy takes its arguments by position, so the first is the new prev and the
                    // second the new next.
                    copy(it, factory(next, fromType, data))
                }

            else -> this
        }

    companion object {
        /**
         * Each entry just forwards to the PowerPageEvent handler of the same name.
         */
        private val reducers =
            linkedMapOf<LoadState, (PowerPageEvent, PageDirection, Any?) -> PowerPageEvent>(
                LoadState.Loading to { event: PowerPageEvent, from: PageDirection, data: Any? ->
                    event.onLoading(from, data)
                },
                LoadState.Loaded to { event: PowerPageEvent, from: PageDirection, data: Any? ->
                    event.onLoaded(from, data)
                },
                LoadState.Error to { event: PowerPageEvent, from: PageDirection, data: Any? ->
                    event.onError(from, data)
                },
                LoadState.End to { event: PowerPageEvent, from: PageDirection, data: Any? ->
                    event.onEnd(from, data)
                }
            )
    }
}
