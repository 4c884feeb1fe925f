/*
 * Fills a log event's JSONObject with common seller, account, device and region fields on each
 * addLogCommonParams call. Seller and account values come from the user common data of
 * IUserService; status, business type and seller type codes are turned into labels through the
 * companion maps. Ids, device level, regions and the context are fetched from ServiceManager on
 * every call, with no caching here. Under org.json, putting a null value removes that key, so
 * missing data leaves a field out rather than writing null.
 */
package com.selralin.seller.business.user.impl.service_impl

import android.content.res.Resources

import android.os.Build

import com.selralin.seller.business.user.service.IUserService

import processstatus.ProcessStatusHolder

import invoker.ClipboardInvoker

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import region.RegionManager

import codepoint.CodePointInfo as CallContext

import loginterceptor.LogInterceptor

import org.json.JSONObject

import app.benchmark.score.DeviceScores as BytebenchService

import melveren.GlobalSellerIdParams

import app.common.SellerIdParam

import utils.PermissionUtils

import app.user.IRegionService as RegionServiceKey

import app.registry.ServiceRegistry as ServiceManager
class LogCommonParamsInterceptor : LogInterceptor {

    companion object {
        /**
         * The null key maps to "", so a missing code logs an empty string. Codes not listed give
         * null from get.
         */
        val BUSINESS_TYPE_MAP: MutableMap<Int?, String> = mutableMapOf(
            1 to "personal",
            2 to "corporation",
            null to ""
        )

        /**
         * Codes 0 to 6 map to seller status labels. For example, status code 2 logs "active",
         * while code 7 gives null from get, so seller_status is left out.
         */
        val STATUS_MAP: MutableMap<Int?, String> = mutableMapOf(
            0 to "new_create",
            1 to "pending_to_review",
            2 to "active",
            3 to "deactive",
            4 to "review_reject",
            5 to "inactive",
            6 to "with_draw",
            null to ""
        )

        val SELLER_TYPE_MAP: MutableMap<Int?, String> = mutableMapOf(
            1 to "cross_border",
            2 to "local",
            null to ""
        )
    }

    override fun addLogCommonParams(name: String, obj: JSONObject?) {
        // A null common data makes seller null too, so every seller field and account_id end up
        // null and absent.
        val appCommonData =
            ServiceManager.getService(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
                .getCommonData(false)
        val seller = appCommonData?.seller()
        appCommonData?.quality()

        // Every put is skipped when obj is null, but the service lookups still run.
        obj?.put("EVENT_ORIGIN_FEATURE", "TEMAI")
        // The chain yields null when there is no seller, no status or no code. That null key maps
        // to "", so seller_status is logged as an empty string in that case.
        obj?.put(
            "seller_status",
            STATUS_MAP.get(seller?.status()?.code())
        )
        obj?.put(
            "business_type",
            BUSINESS_TYPE_MAP.get(seller?.businessType())
        )
        obj?.put(
            "seller_type",
            SELLER_TYPE_MAP.get(seller?.sellerType())
        )
        val account =
            appCommonData?.account()?.accountId()
        // account stays null when the account or its id is missing, which leaves account_id out.
        obj?.put("account_id", account)
        obj?.put(
            "seller_id",
            ServiceManager.getService(SellerIdParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ISellerIdParam").sellerId()
        )
        obj?.put(
            "device_level",
            ServiceManager.getService(BytebenchService::class.java, "com/bytedance/i18n/magellan/infra/bytebench/IBytebenchService").deviceLevel()
        )
        obj?.put(
            "global_seller_id",
            ServiceManager.getService(
                GlobalSellerIdParams::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IGlobalSellerIdParams"
            ).globalSellerId()
        )
        obj?.put("shop_id", seller?.shopId())
        obj?.put("selling_country", seller?.sellingCountry())
        obj?.put("base_country", seller?.baseCountry())
        // currentRegion() is dereferenced directly, so this line needs the region service to
        // return a region.
        obj?.put(
            "shop_region",
            ServiceManager.getService(
                RegionServiceKey::class.java,
                "com/selralin/seller/business/user/service/IRegionService"
            ).currentRegion().code()
        )
        // region_code carries the seller base country, the same value as base_country.
        obj?.put("region_code", seller?.baseCountry())
        // The sub-account flag goes through PermissionUtils.toInt, and a missing flag stays null.
        obj?.put(
            "is_sub_account",
            appCommonData?.isSubAccount()?.let { PermissionUtils.toInt(it) }
        )
        obj?.put(
            "client_region",
            ServiceManager.getService(RegionManager::class.java, "com/bytedance/i18n/magellan/infra/region/api/IRegionManager").clientRegion(
                ServiceManager.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext()
            )
        )
        // From Android N the first entry of the system locale list is used, and below N the single
        // configuration locale is used. Both branches pass the same call context to
        // localeToString.
        obj?.put(
            "sys_language",
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                ClipboardInvoker.localeToString(
                    Resources.getSystem().configuration.locales [0], CallContext("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZyFCk7W9JD3eKsagw9tt4UYE5JIrJFjxHJXHCNjZAd6UhKhgf9B0decNqO9MeeJV7A=",null))
            else
                ClipboardInvoker.localeToString(
                    Resources.getSystem().configuration.locale,CallContext("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZyFCk7W9JD3eKsagw9tt4UYE5JIrJFjxHJXHCNjZAd6UhKhgf9B0decNqO9MeeJV7A=",null))
        )
        // The process status is added only when both obj and the status are non-null.
        if (obj != null) {
            // A null status from the holder skips the put, so toko_process_status is only present
            // when a status exists.
            ProcessStatusHolder
                .status()
                ?.let {
                obj.put("toko_process_status", it.toInt())
            }
        }
    }
}
