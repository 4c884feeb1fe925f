/*
 * Supplies the app's region code from several sources in fixed orders of preference. The key
 * prefers a user-selected region over the region source, and loadValue tries the stored region,
 * then the fetcher cache, then the registered manager's source. The source property tries the SIM
 * country, then the fetcher cache, and defaults to "ID". The telephony readers swallow exceptions
 * and turn blank values into null. setRegion writes the stored region, and fetchRegion starts a
 * fresh fetch whose result goes to an optional callback.
 */
package app.region4

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import androidx.annotation.WorkerThread
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.registry.ServiceRegistry
import app.datetime.ContextualInfoProvider
import app.datetime.RegionCallback
import regionfetch.RegionFetcher
import regionmodel.RegionBean
import regionsource.RegionSource
import regionstorage.RegionStorage
import app.region.RegionValidator

@SuppressLint("DefaultLocale")
object RegionProvider : ContextualInfoProvider {

    /**
     * Only the source value is checked for blank; a blank selected region is returned as an empty
     * string, and null comes back only when neither source has a value.
     */
    override val key: String?
        get() = RegionStorage.selectedRegion()?.uppercase() ?: RegionSource.region()?.takeIf { it.isNotBlank() }?.uppercase()


    private fun getTelephonyManager(context: Context): TelephonyManager? {
        return context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }

    override fun readFallback(context: Context): String? {
        return try {
            getTelephonyManager(context)
                ?.networkOperator
                ?.takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            null
        }
    }

    @WorkerThread
    override fun readCachedValue(context: Context): String {
        // Without a cached region, this uses the source of whichever ContextualInfoProvider the
        // registry returns for the region-manager name.
        return RegionFetcher.cached(context, false, false)?.region?.uppercase()
            ?: ServiceRegistry.first(
                ContextualInfoProvider::class.java,
                "com/bytedance/i18n/magellan/infra/region/api/IRegionManager"
            ).source
    }

    private fun notifyCallback(callback: RegionCallback?, success: Boolean, region: RegionBean?) {
        callback?.onResult(success, region)
    }

    override fun loadValue(context: Context): String {
        var storeRegion = RegionStorage.storeRegion()
        // A stored region that fails the validator is replaced by the cached fetch result, which
        // may itself be null.
        if (!RegionValidator.isNonBlankRegion(storeRegion)) {
            storeRegion = RegionFetcher.cached(context, false, false)?.region?.uppercase()
        }
        // This is checked a second time because the cache may also be empty or blank; the
        // registered manager's source then supplies the value.
        if (storeRegion.isNullOrBlank()) {
            storeRegion = ServiceRegistry.first(
                ContextualInfoProvider::class.java,
                "com/bytedance/i18n/magellan/infra/region/api/IRegionManager"
            ).source
        }
        return storeRegion
    }

    override fun readSource(context: Context): String? {
        return try {
            getTelephonyManager(context)
                ?.simCountryIso
                ?.takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            null
        }
    }

    override val source: String
        get() {
            val context = ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
            val simRegion = readSource(context)
            // The SIM country code is uppercased, so "id" becomes "ID".
            if (simRegion != null) {
                return simRegion.uppercase()
            }
            val cache = RegionFetcher.cached(
                ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).context, false, false
            )
            // This is used when there is no SIM country and no cached region; for example, a null
            // cache yields "ID".
            return (cache?.region ?: "ID").uppercase()

        }

    fun setRegion(storeRegion: String) {
        // The value is written to storage, which loadValue checks first; key reads the selected
        // region instead.
        RegionStorage.updateStoreRegion(storeRegion)
    }

    /**
     * With avoidFetchWhenInExpireTime left false, a fetch always starts; with a null callback the
     * result is dropped.
     */
    fun fetchRegion(context: Context, avoidFetchWhenInExpireTime: Boolean = false, callBack: RegionCallback? = null) {
        val cache = RegionFetcher.cached(context, false, false)
        // Skip the request while a cached result (other than status 2) is still within its expire time
        if (avoidFetchWhenInExpireTime && cache != null &&
            cache.status != 2 && cache.isInExpireTime()) return
        RegionFetcher.fetch(context) { success, region -> notifyCallback(callBack, success, region) }
    }
}
