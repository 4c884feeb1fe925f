@file:JvmName("WhitelistFilter")

package bcm.cache

import com.bytedance.android.bcm.api.model.BcmParams
import app.settings.BtmSettings

/**
 * 返回不在白名单中的 key；配置开启时同时把它们从参数中移除
 */
fun BcmParams.filterKeys(keyWhitelist: List<String>): List<String> {
    // A non-zero delete_unregistered removes the keys from the map; 0 only reports them.
    val filtered = BtmSettings.settings.feature.bcmBizKeyAllowlist.deleteUnregistered != 0
    // toMap() is the live backing map, so removing through its iterator changes these params.
    val map = toMap() as MutableMap<String, Any>
    val removed = mutableListOf<String>()
    val iterator = map.iterator()
    while (iterator.hasNext()) {
        val entry = iterator.next()
        // Whitelist lookup is a linear scan of the list for each key.
        if (keyWhitelist.contains(entry.key)) {
            continue
        }
        if (filtered) {
            iterator.remove()
        }
        // Every key outside the whitelist is returned, whether or not it was removed.
        removed.add(entry.key)
    }
    return removed
}
