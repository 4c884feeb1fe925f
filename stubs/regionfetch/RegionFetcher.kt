// Stand-in for the region SDK's fetcher: the region server can't be reached here, so a fetch ends failed (on the SDK's executor) and nothing is cached.
package regionfetch

import android.content.Context
import regionmodel.RegionBean
import regionsdk.RegionSdk

object RegionFetcher {
    @Volatile
    private var last: RegionBean? = null

    /** The last fetched result, or null when none has been fetched. */
    fun cached(context: Context, includeExpired: Boolean, refresh: Boolean): RegionBean? =
        last?.takeIf { includeExpired || it.isInExpireTime() }

    fun fetch(context: Context, callback: (Boolean, RegionBean?) -> Unit) {
        val done = Runnable { callback(false, null) }
        val executor = RegionSdk.config?.executor
        if (executor != null) executor.execute(done) else done.run()
    }
}
