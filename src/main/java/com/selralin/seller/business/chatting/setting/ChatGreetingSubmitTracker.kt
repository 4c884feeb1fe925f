/*
 * Tags tracking parameters as a submit click; invoking the object just calls reportSubmitClick.
 */
package com.selralin.seller.business.chatting.setting

import com.alvabex.lib.track.TrackParams

internal object ChatGreetingSubmitTracker : (TrackParams) -> Unit {
    fun reportSubmitClick(params: TrackParams) {
        // Writes into the caller's params object and returns nothing.
        params.put("click_for", "submit")
    }

    override fun invoke(params: TrackParams) {
        reportSubmitClick(params)
    }
}
