/*
 * Pairs the latest paging event with the two-direction state; empty starts from a refresh reset.
 */
package com.bytedance.ies.powerlist.page

import app.powerlist.PageDirection

data class PowerPageData(val event: PowerPageEvent, val state: BiDirectionPageState) {
    companion object {
        /**
         * empty returns this same shared instance on every read.
         */
        private val EMPTY = PowerPageData(PowerPageEvent.ResetEvent(PageDirection.Refresh), BiDirectionPageState())
        val empty
            get() = EMPTY
    }
}
