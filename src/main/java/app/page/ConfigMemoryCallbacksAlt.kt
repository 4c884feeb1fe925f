/*
 * Forwards memory pressure to the BTM service's onLowMemory: always on a low-memory callback, and
 * on a trim only at the complete level; configuration changes do nothing.
 */
package app.page

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.bytedance.android.btm.api.BtmSDK

class ConfigMemoryCallbacksAlt internal constructor() : ComponentCallbacks2 {
    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onLowMemory() {
        BtmSDK.getService().onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        // Any trim level other than TRIM_MEMORY_COMPLETE, for example TRIM_MEMORY_MODERATE, is
        // dropped without notifying the service.
        if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            BtmSDK.getService().onLowMemory()
        }
    }
}
