/*
 * Builds the common key/value parameters for outgoing URLs and merges them into a URL's query
 * string. getCommonParams fills an insertion-ordered map in a fixed sequence: an optional
 * device-id wait step, then AppLogCommonParams' own entries, then screen, locale, version and
 * seller fields. Most of those fields come from the first implementation registered in
 * ServiceRegistry for each parameter interface. addCommonParams calls getCommonParams and appends
 * only the keys the URL lacks. The instance keeps two pieces of state: a timezone id captured by
 * init, which must run first for sys_timezone to be non-empty, and a screen width read once and
 * then reused.
 */
package app.commonparams

import android.content.res.Resources
import android.net.Uri
import android.os.Build
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.shop.LocalTestDepend
import app.common.CarrierRegionParam
import app.common.CommonParamsProvider as CommonParamsService
import app.common.GaidParam
import app.common.GlobalSellerIdParam
import app.common.LanguageParam
import app.common.LocaleParam
import app.common.MccMncParam
import app.common.RegionCodeParam
import app.common.RegionParam
import app.common.SellerIdParam
import app.common.SellerStatusParam
import app.common.ShopRegionParam
import app.common.SubAccountParam
import app.common.TimezoneNameParam
import app.common.TimezoneOffsetParam
import app.common.UuidParam
import app.compat.CompatHelper
import app.config.ConfigKeys
import app.registry.ServiceRegistry
import codepoint.CodePointInfo as ApiCallToken
import app.runtime3.ProcessUtils as NetworkUtils
import com.ss.android.common.applog.AppLogCommonParams
import com.ss.android.common.applog.d0_2 as AppLogDidWaiter
import privacy.PrivacyApiHooks
import java.util.Locale

class CommonParamsProvider : CommonParamsService {
    /**
     * Captured by init and never refreshed here. It is null, and sent as an empty string, until
     * init runs. If the default later changes, as SellerTimezoneInitializer does with
     * TimeZone.setDefault, sys_timezone keeps the old id.
     */
    private var timezoneId: String? = null

    @Volatile
    private var cachedScreenWidth: Int = -1

    /**
     * Runs the device-id wait step only in the main process, detected from the registered app
     * context; any other process only logs an info line and returns.
     */
    private fun awaitDidIfNeeded() {
        if (NetworkUtils.isMainProcess(
                ServiceRegistry.first(
                    AppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
                ).context,
            )
        ) {
            AppLogDidWaiter.p()
        } else {
            CompatHelper.logInfo(
                "CommonParamsServiceImpl",
                "non main process no need to await DID retrieve successfully; Currently AppLog hasn't supported initiation in non-main process",
            )
        }
    }

    override fun addCommonParams(
        url: String,
        isApi: Boolean,
        disableDidAwait: Boolean,
    ): String {
        val builder = Uri.parse(url)
        val queryKeys = builder.queryParameterNames
        val uriBuilder = builder.buildUpon()
        // mutableMapOf keeps insertion order, so parameters are appended in the order
        // getCommonParams set them.
        for ((key, value) in getCommonParams(disableDidAwait)) {
            if (!queryKeys.contains(key) && value.isNotEmpty()) {
                uriBuilder.appendQueryParameter(key, value)
            }
        }

        return uriBuilder.build().toString()
    }

    /**
     * Builds a fresh map on every call. Later puts replace earlier ones, so any key that
     * putCommonParams also writes ends up with the value set further down. disableDidAwait true
     * skips the wait step.
     */
    override fun getCommonParams(disableDidAwait: Boolean): Map<String, String> {
        val context = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
        ).context
        val params = mutableMapOf<String, String>()
        if (!disableDidAwait) {
            awaitDidIfNeeded()
        }
        AppLogCommonParams.putCommonParams(params, true, ConfigKeys.COMMON_PARAMS_CONFIG)
        if (cachedScreenWidth < 0) {
            cachedScreenWidth = context.resources.displayMetrics.widthPixels
        }
        params["screen_width"] = cachedScreenWidth.toString()

        // Country of the JVM default Locale, read through PrivacyApiHooks with a fixed call token.
        params["sys_region"] = PrivacyApiHooks.getCountry(
            Locale.getDefault(),
            ApiCallToken(
                "dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBlkGPifWOTOP/VoMaGuYC+q6ShbRZtCtCuHZZff4kPF5C4rZ5dw4TGzvEAA==",
                null,
            ),
        )
        params["version"] = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
        ).versionName

        // Device language from the system Resources configuration, which can differ from the
        // app-level language value below. LocaleList.get(0) returns null on an empty list, and
        // that null becomes "" on the line after this block.
        val systemLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration?.locales?.get(0)?.let {
                PrivacyApiHooks.getLanguage(
                    it,
                    ApiCallToken(
                        "dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBlkGPifWOTOP/VoMaGuYC+q6ShbRZtCtCuHZZff4kPF5C4rZ5dw4TGzvEAA==",
                        null,
                    ),
                )
            }
        } else {
            Resources.getSystem().configuration?.locale?.let {
                PrivacyApiHooks.getLanguage(
                    it,
                    ApiCallToken(
                        "dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBlkGPifWOTOP/VoMaGuYC+q6ShbRZtCtCuHZZff4kPF5C4rZ5dw4TGzvEAA==",
                        null,
                    ),
                )
            }
        }
        params["sys_language"] = systemLocale ?: ""

        // Each value from here on comes from a fresh ServiceRegistry.first lookup, repeated on
        // every call.
        params["language"] = ServiceRegistry.first(
            LanguageParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILanguageParam",
        ).get()
        params["locale"] = ServiceRegistry.first(
            LocaleParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILocaleParam",
        ).get()
        params["carrier_region"] = ServiceRegistry.first(
            CarrierRegionParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ICarrierRegionParam",
        ).get()
        params["mcc_mnc"] = ServiceRegistry.first(
            MccMncParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IMccMncParam",
        ).get()
        params["gaid"] = ServiceRegistry.first(
            GaidParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IGAIDParam",
        ).get()
        params["uuid"] = ServiceRegistry.first(
            UuidParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IUUIDParam",
        ).get()
        params["sys_timezone"] = timezoneId.orEmpty()
        params["timezone_name"] = ServiceRegistry.first(
            TimezoneNameParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ITimezoneNameParam",
        ).get()
        params["timezone_offset"] = ServiceRegistry.first(
            TimezoneOffsetParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ITimezoneOffsetParam",
        ).get()
        val sellerId = ServiceRegistry.first(
            SellerIdParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ISellerIdParam",
        ).get()
        params["seller_id"] = sellerId
        // For a seller id of "" or "  ", the oec_seller_id key is left out of the map entirely.
        if (sellerId.isNotBlank()) {
            params["oec_seller_id"] = ServiceRegistry.first(
                SellerIdParam::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ISellerIdParam",
            ).get()
        }
        params["shop_region"] = ServiceRegistry.first(
            ShopRegionParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IShopRegionParam",
        ).get()
        params["region_code"] = ServiceRegistry.first(
            RegionCodeParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IRegionCodeParams",
        ).get()
        params["region"] = ServiceRegistry.first(
            RegionParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IRegionParam",
        ).get()

        params["PIGEON_BIZ_TYPE"] = "1"

        params["global_seller_id"] = ServiceRegistry.first(
            GlobalSellerIdParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IGlobalSellerIdParams",
        ).get()
        params["seller_status"] = ServiceRegistry.first(
            SellerStatusParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ISellerStatusParams",
        ).get()
        params["is_sub_account"] = ServiceRegistry.first(
            SubAccountParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ISubAccountParams",
        ).get()

        // The migration-test key is present only while the local test settings flag is on.
        if (ServiceRegistry.first(
                LocalTestDepend::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend",
            ).getSettings().isPigeonMigrationTest()
        ) {
            params["x_pigeon_migration_test"] = "lastest"
        }

        return params
    }

    /**
     * Must run before params are built for sys_timezone to be filled. Calling it again picks up a
     * changed default timezone.
     */
    override fun init() {
        timezoneId = java.util.TimeZone.getDefault().id
    }

    companion object
}
