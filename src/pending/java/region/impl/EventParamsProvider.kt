/*
 * Fills an analytics parameter object with seller, account, region, device and language fields
 * each time an event is built. Seller fields come from the user service's cached common data.
 * Seller IDs, device level and regions come from other services, looked up in ServiceRegistry on
 * every call. Numeric codes are turned into names through the companion maps.
 */
package region.impl

import analytics.events.toInt
import android.content.res.Resources
import android.os.Build
import app.registry.ServiceRegistry
import app.user.IRegionService
import com.selralin.seller.business.user.service.IUserService
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.benchmark.score.DeviceScores as IBytebenchService
import codepoint.CodePointInfo
import eventparams.IEventParamsProvider
import org.json.JSONObject
import privacy.getLanguage
import regionapi.IRegionManager
import melveren.IGlobalSellerIdParams
import app.common.SellerIdParam as ISellerIdParam

class EventParamsProvider : IEventParamsProvider {

    /**
     * With null params nothing is written, though the cached common data is still fetched first.
     */
    override fun addEventParams(name: String, params: JSONObject?) {
        val commonData = ServiceRegistry.get(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        ).getCachedCommonData(false)
        // Missing common data or seller sends the three name lookups through the null key, which
        // gives empty strings, and leaves the other seller fields null.
        val currentSeller = commonData?.seller
        val globalSeller = commonData?.globalSeller
        if (params != null) {
            params.put("EVENT_ORIGIN_FEATURE", "TEMAI")
            // For example, shopStatus value 2 gives "active" and an absent status gives "". A
            // value outside 0..6 gives null, which org.json's put treats as removing the key.
            params.put("seller_status", sellerStatusNames[currentSeller?.shopStatus?.value])
            params.put("business_type", businessTypeNames[currentSeller?.businessType])
            params.put("seller_type", sellerTypeNames[currentSeller?.sellerType])
            params.put("account_id", commonData?.account?.accountId)
            params.put("seller_id", ServiceRegistry.get(
                ISellerIdParam::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ISellerIdParam"
            ).sellerId)
            params.put("device_level", ServiceRegistry.get(
                IBytebenchService::class.java,
                "com/bytedance/i18n/magellan/infra/bytebench/IBytebenchService"
            ).getOverallLevel())
            params.put("global_seller_id", ServiceRegistry.get(
                IGlobalSellerIdParams::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IGlobalSellerIdParams"
            ).globalSellerId)
            params.put("shop_id", currentSeller?.shopCode)
            params.put("selling_country", currentSeller?.shopRegion)
            // base_country and region_code both carry regionCode. selling_country carries
            // shopRegion, and shop_region carries the region service's current region id.
            params.put("base_country", currentSeller?.regionCode)
            params.put("shop_region", ServiceRegistry.get(
                IRegionService::class.java,
                "com/selralin/seller/business/user/service/IRegionService"
            ).getCurrentRegion().id)
            params.put("region_code", currentSeller?.regionCode)
            params.put("is_sub_account", commonData?.isSubAccount?.toInt())
            // client_region is derived from the application context, not from seller data.
            params.put("client_region", ServiceRegistry.get(
                IRegionManager::class.java,
                "com/bytedance/i18n/magellan/infra/region/api/IRegionManager"
            ).getRegion(ServiceRegistry.get(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context))
            params.put("sys_language", getDeviceSystemLanguage())
            // The process status key is added only when a value exists; otherwise any earlier
            // value is left untouched.
            ResourceScene.getProcessStatus()?.let {
                params.put("toko_process_status", it)
            }
        }
    }

    /**
     * The N-and-later branch reads the first entry of the system locale list. Older releases fall
     * back to the deprecated single locale field, which is why the warning is suppressed.
     */
    @Suppress("DEPRECATION")
    private fun getDeviceSystemLanguage() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        getLanguage(
            Resources.getSystem().configuration.locales[0],
            CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZyFCk7W9JD3eKsagw9tt4UYE5JIrJFjxHJXHCNjZAd6UhKhgf9B0decNqO9MeeJV7A=", null)
        )
    } else {
        getLanguage(
            Resources.getSystem().configuration.locale,
            CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZyFCk7W9JD3eKsagw9tt4UYE5JIrJFjxHJXHCNjZAd6UhKhgf9B0decNqO9MeeJV7A=", null)
        )
    }

    /**
     * Each map has a null key mapped to an empty string, so absent inputs produce "" rather than
     * removing the parameter.
     */
    companion object {
        private val sellerStatusNames = mapOf(0 to "new_create",
                                1 to "pending_to_review",
                                2 to "active",
                                3 to "deactive",
                                4 to "review_reject",
                                5 to "inactive",
                                6 to "with_draw",
                                null to "")
        private val businessTypeNames = mapOf(1 to "personal",
                                        2 to "corporation",
                                        null to "")
        private val sellerTypeNames = mapOf(1 to "cross_border",
                                        2 to "local",
                                        null to "")
    }
}
