// Stand-in for the advertising-id SDK: no ad services here, so the info carries no id and tracking is limited.
package adid

import android.content.Context

object AdvertisingIdHelper {
    class AdvertisingIdInfo(private val id: String?, val isLimitAdTrackingEnabled: Boolean) {
        fun getId(): String? = id
    }

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context?): AdvertisingIdInfo = AdvertisingIdInfo(null, true)
}
