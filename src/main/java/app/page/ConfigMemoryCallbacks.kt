/*
 * Forwards memory pressure to the BTM service's onLowMemory. A low-memory callback is always
 * forwarded, while a trim is forwarded only at its most severe level. Configuration changes are
 * ignored.
 */
package app.page

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.bytedance.android.btm.api.BtmSDK

class ConfigMemoryCallbacks internal constructor() : ComponentCallbacks2 {
    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onLowMemory() {
        BtmSDK.getService().onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        // Lower levels such as TRIM_MEMORY_RUNNING_LOW or TRIM_MEMORY_BACKGROUND pass without any
        // call, so only the complete trim level counts as low memory.
        if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            BtmSDK.getService().onLowMemory()
        }
    }
}
