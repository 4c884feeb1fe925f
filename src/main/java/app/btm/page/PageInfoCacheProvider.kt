/*
 * Creates a persistent page-info store under a fixed key, turning each entry into JSON and back
 * through the shared Gson instance.
 */
package app.btm.page

import com.bytedance.android.btm.impl.BtmPersistentStore
import btm.model.BtmPageInfo
import app.settings.BtmSettings as BtmSetting

internal object PageInfoCacheProvider : () -> BtmPersistentStore<BtmPageInfo> {
    override fun invoke(): BtmPersistentStore<BtmPageInfo> {
        // Each invocation constructs a fresh store object.
        return BtmPersistentStore(
            "btm_page_info_cache_new",
            { page: BtmPageInfo -> BtmSetting.gson.toJson(page) },
            { json: String? -> BtmSetting.gson.fromJson(json, BtmPageInfo::class.java) }
        )
    }
}
