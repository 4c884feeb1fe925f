/*
 * Stores two region strings, launch and store, in one shared-preferences file. Setters write
 * through apply(), which updates memory at once and saves to disk later; getters log the value
 * they read. A missing launch region reads as null, and a missing store region reads as the
 * default below.
 */
package app.region5

import app.cache4.SharedPreferencesProvider
import app.datetime.ContextualInfoProvider
import app.registry.ServiceRegistry
import com.bytedance.common.utility.Logger

/**
 * 读写 region 相关的本地数据
 */
object RegionLocalData {
  private val prefs = SharedPreferencesProvider.getPreferences(null, REGION_PREFS_NAME, true)
  fun setLaunchRegion(region: String) = with(prefs.edit()) {
    putString(KEY_STORE_LAUNCH, region)
    apply()
  }

  fun getLaunchRegion(): String? {
    val launchRegion = prefs.getString(KEY_STORE_LAUNCH, null)
    Logger.d(TAG, "getLaunchRegion = ${launchRegion}")
    return launchRegion
  }

  fun setStoreRegion(region: String) = with(prefs.edit()) {
    putString(KEY_STORE_REGION, region)
    apply()
  }

  fun getStoreRegion(): String? {
    val storeRegion = prefs.getString(KEY_STORE_REGION, defaultStoreRegion)
    Logger.d(TAG, "storeRegion = ${storeRegion}")
    return storeRegion
  }

  /**
   * Read once when the object initializes, so later changes to the provider's source do not reach
   * getStoreRegion.
   */
  private val defaultStoreRegion = ServiceRegistry.first<ContextualInfoProvider>().source
}

private const val TAG = "RegionLocalData"
const val REGION_PREFS_NAME = "region_shared_preferences_name"
const val KEY_STORE_LAUNCH = "key_launch_region"
const val KEY_STORE_REGION = "key_store_region"
