/*
 * Builds the common query parameters for outgoing requests and appends them to URLs. b gathers the
 * values. It may first call waitForDid, then lets e0_2.d fill the map, and then adds screen,
 * locale, timezone, seller and region fields, most of them resolved through ServiceLocator. a
 * merges that map into a URL without overriding parameters the URL already carries. init must run
 * before b for sys_timezone to be filled, because b only reads the cached field, and the screen
 * width is read once and reused.
 */
package com.bytedance.i18n.magellan.infra.melveren_wrapper.init

import logging.Logger2
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import applog.Level
import process.isMainProcess
import com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ICommonParamsService
import com.ss.android.common.applog.d0_2
import com.ss.android.common.applog.e0_2
import invoker.ClipboardInvoker
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.shop.LocalTestDepend as ILocalTestDepend
import codepoint.CodePointInfo as CallContext
import app.registry.ServiceRegistry as ServiceLocator
import app.common.ShopRegionParam
import ttnetservice.ICarrierRegionParam
import ttnetservice.ITimezoneOffsetParam
import ttnetservice.IGAIDParam
import ttnetservice.IUUIDParam
import ttnetservice.IGlobalSellerIdParams
import app.common.LanguageParam as ILanguageParam
import app.common.LocaleParam as ILocaleParam
import ttnetservice.IMccMncParam
import ttnetservice.IRegionCodeParams
import app.common.RegionParam as IRegionParam
import app.common.SellerIdParam as ISellerIdParam
import ttnetservice.ISellerStatusParams
import ttnetservice.ISubAccountParams
import ttnetservice.ITimezoneNameParam
import java.util.Locale
import java.util.TimeZone

class CommonParamsServiceImpl : ICommonParamsService {

    companion object {

    }

    /**
     * Set only by init; until init runs, b sends an empty sys_timezone.
     */
    private var timezoneId: String? = null

    @Volatile private var screenWidth: Int = -1

    /**
     * Outside the main process it only logs; in the main process it calls d0_2.p().
     */
    private fun waitForDid() {
        val currentProcess = ServiceLocator.get(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext().isMainProcess()
        if (!currentProcess) {
            Logger2.log("CommonParamsServiceImpl", "non main process no need to await DID retrieve successfully; Currently AppLog hasn't supported initiation in non-main process")
        } else {
            d0_2.p()
        }
    }

    /**
     * Parameters already in the URL take precedence, and empty common values are dropped. For
     * example, a URL with ?version=2 keeps version=2 and gains screen_width, but gets no
     * carrier_region if that value is empty.
     */
    override fun a(url: String, subThread: Boolean, block: Boolean): String {
        val uri = Uri.parse(url)
        val existingParams = uri.queryParameterNames

        val urlWithParams = uri.buildUpon().also { uri ->
            val commonParams = b(block)

            commonParams.forEach {
                if (!existingParams.contains(it.key) && it.value.isNotEmpty()) {
                    uri.appendQueryParameter(it.key, (it.value))
                }
            }
        }.build().toString()
        return urlWithParams
    }

    override fun b(block: Boolean): Map<String, String> {
        val ctx = ServiceLocator.get(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext()
        val map = mutableMapOf<String, String>()

        // With block false, waitForDid finishes before e0_2.d writes into the map. With block
        // true, the map is filled without it.
        if (!block) {
            waitForDid()
        }
        // e0_2.d writes first, so every key set below replaces any same-named value it may have
        // added.
        e0_2.d(map, true, Level.L1)
        if (screenWidth < 0) {
            screenWidth = ctx.resources.displayMetrics.widthPixels
        }
        map["screen_width"] = screenWidth.toString()
        // The country comes from the default Locale and is read through ClipboardInvoker with a
        // CallContext.
        @Suppress("DEPRECATION")
        map["sys_region"] = ClipboardInvoker.getCountry(
            Locale.getDefault(),
            CallContext("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBlkGPifWOTOP/VoMaGuYC+q6ShbRZtCtCuHZZff4kPF5C4rZ5dw4TGzvEAA==", null)
        )
        map["version"] = ServiceLocator.get(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").versionName
        @Suppress("DEPRECATION")
        map["sys_language"] = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration?.locales?.get(0)?.let {
                ClipboardInvoker.getLanguage(
                    it,
                    CallContext("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBlkGPifWOTOP/VoMaGuYC+q6ShbRZtCtCuHZZff4kPF5C4rZ5dw4TGzvEAA==", null)
                )
            } ?: ""
        } else {
            Resources.getSystem().configuration?.locale?.let {
                ClipboardInvoker.getLanguage(
                    it,
                    CallContext("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBlkGPifWOTOP/VoMaGuYC+q6ShbRZtCtCuHZZff4kPF5C4rZ5dw4TGzvEAA==", null)
                )
            } ?: ""
        }
        map["language"] = ServiceLocator.get(ILanguageParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILanguageParam").getValue()
        map["locale"] = ServiceLocator.get(ILocaleParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILocaleParam").getValue()
        map["carrier_region"] = ServiceLocator.get(ICarrierRegionParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ICarrierRegionParam").getValue()
        map["mcc_mnc"] = ServiceLocator.get(IMccMncParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IMccMncParam").getValue()
        map["gaid"] = ServiceLocator.get(IGAIDParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IGAIDParam").getValue()
        map["uuid"] = ServiceLocator.get(IUUIDParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IUUIDParam").getValue()
        // Taken from the id cached by init, not read fresh on each call.
        map["sys_timezone"] = timezoneId ?: ""
        map["timezone_name"] = ServiceLocator.get(ITimezoneNameParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ITimezoneNameParam").getValue()
        map["timezone_offset"] = ServiceLocator.get(ITimezoneOffsetParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ITimezoneOffsetParam").getValue()

        val sellerId = ServiceLocator.get(ISellerIdParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ISellerIdParam").getValue()
        map["seller_id"] = sellerId

        // oec_seller_id repeats the seller id only when it is not blank. A value of "" or "  "
        // leaves that key out, while seller_id is still set to the same value.
        if (!sellerId.isBlank()) {
            map["oec_seller_id"] = ServiceLocator.get(ISellerIdParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ISellerIdParam").getValue()
        }
        map["shop_region"] = ServiceLocator.get(ShopRegionParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IShopRegionParam").getValue()
        map["region_code"] = ServiceLocator.get(IRegionCodeParams::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IRegionCodeParams").getValue()
        map["region"] = ServiceLocator.get(IRegionParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IRegionParam").getValue()

        // A constant entry added to every map.
        map["PIGEON_BIZ_TYPE"] = "1"
        map["global_seller_id"] = ServiceLocator.get(IGlobalSellerIdParams::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IGlobalSellerIdParams").getValue()
        map["seller_status"] = ServiceLocator.get(ISellerStatusParams::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ISellerStatusParams").getValue()
        map["is_sub_account"] = ServiceLocator.get(ISubAccountParams::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ISubAccountParams").getValue()

        // The migration entry is added only when the local test config reports a migration test;
        // otherwise the key is absent.
        if (ServiceLocator.get(ILocalTestDepend::class.java, "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend").getTestConfig().isMigrationTest()) {
            map["x_pigeon_migration_test"] = "lastest"
        }

        // A new map is returned on each call. When a merges it into a URL, any entry with an empty
        // value is left out.
        return map
    }

    override fun init() {
        // Captures the default timezone id once. A later change to the device timezone is not
        // reflected until init runs again.
        timezoneId = TimeZone.getDefault().id
    }
}
