/*
 * Implements the domain trigger by passing the context and the reuse-last-params flag straight to
 * TTNetInit.triggerGetDomain.
 */
package app.network4

import android.content.Context
import com.bytedance.ttnet.TTNetInit
import network.DomainTrigger

class DomainPrefetcher: DomainTrigger {
    override fun trigger(context: Context, useLastParams: Boolean) {
        TTNetInit.triggerGetDomain(context, useLastParams)
    }
}
