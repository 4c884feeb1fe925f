/*
 * A stateless function object that writes the fixed "result" value "create_org_account_finish"
 * into any tracking parameters passed to it.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

internal object TrackResultSetter : (TrackParams) -> Unit {
    override fun invoke(it: TrackParams) {
        it.put("result", "create_org_account_finish")
    }
}
