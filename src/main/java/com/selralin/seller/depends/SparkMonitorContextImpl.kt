/*
 * Builds a flat string map of seller, region, language and login attributes for hybrid-page
 * monitoring. Each call looks up services through ServiceLocator and reads their current values,
 * so nothing is cached between calls. The companion tables turn numeric shop status, business type
 * and seller type codes into names. Seller-derived fields come from one common-data read and
 * become null or empty when that data or its seller is absent.
 */
package com.selralin.seller.depends

import android.content.res.Resources
import android.os.Build

import com.selralin.seller.business.user.service.IUserService

import com.selralin.seller.business.account.service.IAccountService

import privacy.PrivacyApiHooks

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.datetime.ContextualInfoProvider as IRegionManager

import codepoint.CodePointInfo as CallContext

import app.language.LanguageManager as ILanguageManager

import app.registry.ServiceRegistry as ServiceLocator
import app.user.IRegionService as RegionServiceKey

import com.bytedance.i18n.magellan.spark_kit.service.IHybridMonitorContext as SparkMonitorContext

public class SparkMonitorContextImpl : SparkMonitorContext {
    override fun getContext(): MutableMap<String, String?> {
        val context = mutableMapOf<String, String?>()
        val userService = ServiceLocator.getService(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
        // If userdata or its seller is null, every seller-derived entry below is null. The lookup
        // tables map a null key to "", so the three mapped fields become empty strings instead.
        val userdata = userService.getCommonData(false)
        val commonData = userdata?.seller
        val sellerStatus = commonData?.shopStatus?.value
        // A shopStatus value of 2 becomes "active". A code missing from STATUS_MAP, such as 9,
        // makes get return null.
        context["seller_status"] = STATUS_MAP[sellerStatus]
        context["business_type"] = BUSINESS_TYPE_MAP[commonData?.businessType]
        context["seller_type"] = SELLER_TYPE_MAP[commonData?.sellerType]
        context["seller_id"] = commonData?.sellerId
        context["shop_id"] = commonData?.shopId
        context["selling_country"] = commonData?.sellingCountry
        // This comes from the region service rather than the seller data, so it is filled even
        // when the seller is absent.
        context["shop_region"] = ServiceLocator.getService(RegionServiceKey::class.java, "com/selralin/seller/business/user/service/IRegionService").getCurrentRegion().code
        context["region_code"] = commonData?.regionCode
        // The cached client value is read using the application context from IAppContextProvider.
        context["client_region"] = ServiceLocator.getService(IRegionManager::class.java, "com/bytedance/i18n/magellan/infra/region/api/IRegionManager")
            .readCachedValue(
                ServiceLocator.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context
            )
        context["app_language"] = ServiceLocator.getService(ILanguageManager::class.java, "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage").getCurrentLanguageTag()
        // On API 24 and later, the first entry of the system locale list is used. Older releases
        // expose only the single deprecated locale. Resources.getSystem() gives the device
        // setting, not any app-level override.
        val loc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0]
        } else { @Suppress("DEPRECATION") Resources.getSystem().configuration.locale }
        // The language is read through PrivacyApiHooks with a call-site descriptor instead of
        // being read from the locale directly.
        context["sys_language"] = PrivacyApiHooks.getLanguage(
            loc,
            CallContext("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9ZmBXxwPzaY70Jnag/l6q8PD66/So1x8TKeIdJPMk/Q=", null)
        )
        // The login state is the account's current auth status.
        val loginStatus = ServiceLocator.getService(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getAuthStatusFlow().value
        // This is a snapshot of the flow's value at call time, stored as "true" or "false".
        context["is_login"] = loginStatus.hasLogin.toString()
        return context
    }

    public companion object {
        /**
         * The explicit null key lets a missing type map to "". A code that is present but unlisted
         * still maps to null.
         */
        private val businessTypeNames: Map<Int?, String> = mapOf(
            1 to "personal",
            2 to "corporation",
            null to ""
        )

        /**
         * Each read returns the same private immutable map.
         */
        val BUSINESS_TYPE_MAP: Map<Int?, String>
            get() = businessTypeNames

        private val sellerTypeNames: Map<Int?, String> = mapOf(
            1 to "cross_border",
            2 to "local",
            null to ""
        )

        val SELLER_TYPE_MAP: Map<Int?, String>
            get() = sellerTypeNames

        /**
         * Known shop status codes run from 0 to 6. Any other value has no name.
         */
        private val statusNames: Map<Int?, String> = mapOf(
            0 to "new_create",
            1 to "pending_to_review",
            2 to "active",
            3 to "deactive",
            4 to "review_reject",
            5 to "inactive",
            6 to "with_draw",
            null to ""
        )

        val STATUS_MAP: Map<Int?, String>
            get() = statusNames
    }
}
