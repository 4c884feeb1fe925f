/*
 * Checks BiDirectionPageState.reduce, which takes a load state, a direction and a result and
 * returns a new state holding one page event for the prev side and one for the next side. Each
 * call works on the state it is called on, so a test can branch several results from the same
 * state, as the refresh test does from loading.
 */
package com.bytedance.ies.powerlist.page

import app.powerlist.LoadState
import app.powerlist.PageDirection
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import response.PagedResponse

class BiDirectionPageStateTest {

    /**
     * A paged response whose only answer is the cursor of the page before; null means there is
     * none.
     */
    private fun pageWithPrev(cursor: Any?) = object : PagedResponse {
        override fun prevCursor(): Any? = cursor
    }

    @Test
    fun refreshMovesBothDirectionsAndEndsPrevWhenNoPageLiesBefore() {
        val loading = BiDirectionPageState().reduce(LoadState.Loading, PageDirection.Refresh, null)
        assertEquals(PowerPageState.Loading, loading.prev.pageState)
        assertEquals(PowerPageState.Loading, loading.next.pageState)

        // A refresh that loads with no prev cursor ends the prev side, while next is simply
        // Loaded.
        val noPrev = loading.reduce(LoadState.Loaded, PageDirection.Refresh, pageWithPrev(null))
        assertEquals(PowerPageState.End, noPrev.prev.pageState)
        assertEquals(PowerPageState.Loaded, noPrev.next.pageState)

        val withPrev = loading.reduce(LoadState.Loaded, PageDirection.Refresh, pageWithPrev("c1"))
        assertEquals(PowerPageState.Loaded, withPrev.prev.pageState)
    }

    @Test
    fun aPageDirectionMovesOnlyItsOwnSideAndAnErrorAlwaysCarriesAnException() {
        // An error whose result is a plain string still yields an Exception on the next side, and
        // the untouched prev side reads Reset.
        val failed = BiDirectionPageState().reduce(LoadState.Error, PageDirection.Next, "timeout")
        assertEquals(PowerPageState.Reset, failed.prev.pageState)
        assertTrue((failed.next as PowerPageEvent.ErrorEvent).exception is Exception)

        val io = IOException("offline")
        val ioFailed = failed.reduce(LoadState.Error, PageDirection.Next, io)
        // An exception given as the result is passed through as the same object.
        assertSame(io, (ioFailed.next as PowerPageEvent.ErrorEvent).exception)

        // An End for Prev leaves next at its earlier Error.
        val ended = ioFailed.reduce(LoadState.End, PageDirection.Prev, null)
        assertEquals(PowerPageState.End, ended.prev.pageState)
        assertEquals(PowerPageState.Error, ended.next.pageState)
    }
}
