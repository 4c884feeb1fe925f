/*
 * Builds a fresh context map each time context is read, with keys in a fixed order because
 * LinkedHashMap keeps insertion order. Every value is a string or null and comes from a service
 * looked up in ServiceRegistry. Seller fields come from the user service's cached data and are
 * translated through the companion lookup tables, and the map also holds region, language and
 * login state. Every loadOne result is forced with !!, so a missing service throws instead of
 * leaving a key out.
 */
package app.depend

import android.content.res.Resources
import android.os.Build
import app.account.AccountService
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.datetime.ContextualInfoProvider
import app.device.ContextSource
import app.language.LanguageManager
import app.registry.ServiceRegistry
import app.user.IRegionService as RegionService
import com.selralin.seller.business.user.service.IUserService as UserService
import auth2.AuthStatus
import codepoint.CodePointInfo
import privacy.PrivacyApiHooks
import java.util.LinkedHashMap

internal class ContextInfoProvider : ContextSource {
    override val context: Map<String, String?>
        get() = LinkedHashMap<String, String?>().apply {
            // Passes false to getCachedCommonData and reads only the cached data; seller fields
            // are null when there is no cache.
            val sellerInfo =
                ServiceRegistry.loadOne(UserService::class.java)!!.getCachedCommonData(false)?.seller

            // A code that is not in the table gives null, so code 7 puts null. A missing seller
            // gives "" through the null key, and code 2 gives "active".
            put(
                "seller_status",
                sellerStatusNames[sellerInfo?.shopStatus?.code]
            )
            put(
                "business_type",
                businessTypeNames[sellerInfo?.businessType]
            )
            put(
                "seller_type",
                sellerTypeNames[sellerInfo?.sellerType]
            )
            put("seller_id", sellerInfo?.sellerId)
            put("shop_id", sellerInfo?.shopCode)
            put("selling_country", sellerInfo?.shopRegion)
            // shop_region comes from the region service rather than the seller, so it is filled
            // even when every seller field is null.
            put(
                "shop_region",
                ServiceRegistry.loadOne(RegionService::class.java)!!.currentRegion.code
            )
            put(
                "region_code",
                sellerInfo?.regionCode
            )
            // Uses the cached value, unlike RegionCodeDepend, which reads the fallback.
            put(
                "client_region",
                ServiceRegistry.loadOne(
                    ContextualInfoProvider::class.java
                )!!.readCachedValue(
                    ServiceRegistry.loadOne(AppContextProvider::class.java)!!.context
                )
            )
            // The tag is stored exactly as LanguageManager reports it, so it may differ from
            // sys_language when the app overrides the system language.
            put(
                "app_language",
                ServiceRegistry.loadOne(
                    LanguageManager::class.java
                )!!
                    .currentLanguageTag
            )
            // On API 24 and later this reads the first entry of the system locale list, and on
            // older releases it reads the single configuration locale. Both branches go through
            // PrivacyApiHooks with the same CodePointInfo.
            put(
                "sys_language",
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) PrivacyApiHooks.getLanguage(
                    Resources.getSystem().configuration.locales[0],
                    CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9ZmBXxwPzaY70Jnag/l6q8PD66/So1x8TKeIdJPMk/Q=", null)
                ) else PrivacyApiHooks.getLanguage(
                    Resources.getSystem().configuration.locale,
                    CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9ZmBXxwPzaY70Jnag/l6q8PD66/So1x8TKeIdJPMk/Q=", null)
                )
            )
            // The flow's current value is cast to AuthStatus, which throws if it holds any other
            // type. The flag is stored as "true" or "false".
            put(
                "is_login",
                (ServiceRegistry.loadOne(AccountService::class.java)!!.authStatusFlow.value as AuthStatus).hasLogin.toString()
            )
        }

    /**
     * These lookup tables are shared by all instances and map numeric seller codes to the strings
     * written into the context map.
     */
    companion object {
        /**
         * The null keys let a missing seller map to "" instead of null.
         */
        private val sellerStatusNames = mapOf(
            0 to "new_create",
            1 to "pending_to_review",
            2 to "active",
            3 to "deactive",
            4 to "review_reject",
            5 to "inactive",
            6 to "with_draw",
            null to ""
        )

        /**
         * Same null-key rule as sellerStatusNames: type 1 gives "personal", 2 gives "corporation",
         * and any other code gives null.
         */
        private val businessTypeNames = mapOf(
            1 to "personal",
            2 to "corporation",
            null to ""
        )
        private val sellerTypeNames = mapOf(
            1 to "cross_border",
            2 to "local",
            null to ""
        )
    }
}
