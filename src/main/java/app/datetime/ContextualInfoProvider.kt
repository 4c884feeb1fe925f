package app.datetime

import android.content.Context

/**
 * The region manager (looked up as "com/bytedance/i18n/magellan/infra/region/api/IRegionManager"):
 * the app's region and where it comes from.
 */
interface ContextualInfoProvider {
    /** The region chosen or detected now, upper-case, or null when none is known. */
    val key: String?

    /** The region that the device itself gives, upper-case. */
    val source: String

    /** The region to use, from the stored one down to the device's. */
    fun loadValue(context: Context): String

    fun readSource(context: Context): String?

    fun readFallback(context: Context): String?

    fun readCachedValue(context: Context): String
}
