/*
 * Each event records the status of one paging direction, pageType, and the direction whose load
 * produced it, fromType. The subclass fixes pageState. Every handler returns a new event when the
 * incoming direction applies, or otherwise this same instance, so BiDirectionPageState can send
 * one load result to both of its events. onLoading and onEnd ignore their payload.
 */
package com.bytedance.ies.powerlist.page

import app.powerlist.PageDirection
import response.PagedResponse

sealed class PowerPageEvent(
    private val pageType: PageDirection,
    val fromType: PageDirection?,
    val pageState: PowerPageState
) {

    /**
     * A refresh applies to every direction. For example, a Prev event that receives a Next load
     * stays unchanged, but the same event receiving a Refresh load is replaced.
     */
    private fun accepts(fromType: PageDirection) =
        pageType == fromType || fromType == PageDirection.Refresh

    open fun onLoading(fromType: PageDirection, data: Any?) =
        when {
            accepts(fromType) -> LoadingEvent(pageType, fromType)
            else -> this
        }

    /**
     * Within one refresh, the Next event becomes LoadedEvent. The Prev event becomes EndEvent
     * instead when the response is a PagedResponse whose prevCursor is null.
     */
    open fun onLoaded(fromType: PageDirection, data: Any?) =
        when {
            !accepts(fromType) -> this
            // 刷新时若没有上一页的游标，上一页方向直接结束
            fromType == PageDirection.Refresh &&
                data is PagedResponse &&
                pageType == PageDirection.Prev &&
                data.prevCursor() == null -> onEnd(fromType, data)
            else -> LoadedEvent(pageType, fromType)
        }

    open fun onError(fromType: PageDirection, exception: Any?) =
        when {
            // A payload that is not an Exception, null included, is replaced by a plain Exception,
            // so ErrorEvent always holds one.
            accepts(fromType) -> ErrorEvent(pageType, (exception as? Exception) ?: Exception(), fromType)
            else -> this
        }

    open fun onEnd(fromType: PageDirection, data: Any?) =
        when {
            accepts(fromType) -> EndEvent(pageType, fromType)
            else -> this
        }

    class ResetEvent(
        private val type: PageDirection,
        private val from: PageDirection? = null
    ) : PowerPageEvent(type, from, PowerPageState.Reset)

    class LoadingEvent(
        private val type: PageDirection,
        private val from: PageDirection? = null
    ) : PowerPageEvent(type, from, PowerPageState.Loading)

    class LoadedEvent(
        private val type: PageDirection,
        private val from: PageDirection? = null
    ) : PowerPageEvent(type, from, PowerPageState.Loaded)

    class ErrorEvent(
        val type: PageDirection,
        val exception: Exception,
        private val from: PageDirection? = null
    ) : PowerPageEvent(type, from, PowerPageState.Error)

    class EndEvent(
        private val type: PageDirection,
        private val from: PageDirection? = null
    ) : PowerPageEvent(type, from, PowerPageState.End)
}
