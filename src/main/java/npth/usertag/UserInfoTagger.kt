/*
 * Collects the seller's shop status, region codes, system language, login state and the names of
 * the most recently created, resumed and destroyed activities, and sends them as Npth tags. init
 * wires three triggers: an activity lifecycle listener, a collector on the shop-region flow and a
 * collector on the auth-status flow, all on background or main threads. Each trigger calls
 * reportUserInfo, which rebuilds the full map from cached services plus the three last-page
 * fields. A startup setting gates the upload, and an unchanged map is not sent again.
 */
package npth.usertag

import com.selralin.seller.business.account.service.IAccountService
import android.app.Activity
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import app.registry.ServiceRegistry
import app.settings3.obtainSettings
import app.user.IRegionService
import com.selralin.seller.business.user.service.IUserService
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import codepoint.CodePointInfo
import com.bytedance.crash.Npth
import com.bytedance.hybrid.spark.page.SparkActivity
import com.bytedance.i18n.magellan.infra.stability.setting.SettingStartUpConfig
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.lifecycle6.ActivityLifecycleListener
import privacy.PrivacyApiHooks
import app.datetime.ContextualInfoProvider as IRegionManager

object UserInfoTagger {
    private const val SPARK_KEY_URL = "sparkContext"
    /**
     * Each map has a null key, so a missing status maps to "" (for example, no seller gives
     * shopStatus null, so seller_status is ""). A code outside the map, such as 7, yields null,
     * which is later turned into "".
     */
    private val AccountTypeName = mapOf(
        1 to "personal",
        2 to "corporation",
        null to ""
    )
    private val SellerStatusName = mapOf(
        0 to "new_create",
        1 to "pending_to_review",
        2 to "active",
        3 to "deactive",
        4 to "review_reject",
        5 to "inactive",
        6 to "with_draw",
        null to ""
    )
    private val RegionTypeName = mapOf(
        1 to "cross_border",
        2 to "local",
        null to ""
    )

    private var isInited = false

    private var lastCreatedPage: String = ""
    private var lastDestroyedPage: String = ""
    private var lastResumePage: String = ""

    private var lastReportInfo: Map<String, String?> = mutableMapOf()

    @Synchronized
    private fun reportUserInfo() {
        // The setting is read on every call, so a change takes effect at the next trigger.
        if (!isTagEnabled()) return

        val info = mutableMapOf<String, String?>()

        val userService = ServiceRegistry.first(
            IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
        val sellerInfo = userService.getCachedCommonData(false)
        val seller = sellerInfo?.seller
        val globalSeller = sellerInfo?.globalSeller

        info["seller_status"] = SellerStatusName[seller?.shopStatus?.value]
        val regionService = ServiceRegistry.first(
            IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService")
        info["shop_region"] = regionService.getCurrentRegion().code
        info["region_code"] = seller?.regionCode
        info["client_region"] = ServiceRegistry.first(
            IRegionManager::class.java, "com/bytedance/i18n/magellan/infra/region/api/IRegionManager"
        ).readCachedValue(ServiceRegistry.first(
            IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context)
        info["sys_language"] = PrivacyApiHooks.getLanguage(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Resources.getSystem().configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                Resources.getSystem().configuration.locale
            },
            CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZyFCk7W9JD3eKsAiBRv8KgNNyZIAfURhKy/om/iIZ1eE+4=", null)
        )
        info["last_created_page"] = lastCreatedPage
        info["last_resumed_page"] = lastResumePage
        info["last_destroyed_page"] = lastDestroyedPage
        info["is_login"] =
            ServiceRegistry.first(
                IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService"
            ).getAuthStatusFlow().value.hasLogin.toString()

        // Missing values are reported as empty strings
        info.putAll(info.mapValues { it.value ?: ""})

        // lastReportInfo starts empty while info always holds every key, so the first enabled call
        // always sends. Later calls with identical values, such as resuming the same page twice,
        // return here.
        if (lastReportInfo == info) return
        lastReportInfo = info

        Npth.addTags(lastReportInfo)
    }

    private fun isTagEnabled(): Boolean {
        val settings = obtainSettings(SettingStartUpConfig::class)
        return settings.startUpConfig.enableUserTagUploadToNpth
    }

    /**
     * Turns a page schema into a short name, for example a lynxview host with channel=a and
     * bundle=b gives "lynxview:a-b", and a webview whose url has path /p and __INTERNAL_ROUTE__=/r
     * gives "webview:/p/r". A missing query parameter appears as the text "null", since string
     * templates print null that way.
     */
    private fun toPageName(schema: String): String {
        val uri = Uri.parse(schema)

        when (uri.host) {
            "lynxview" -> {
                return "lynxview:${uri.getQueryParameter("channel")}-${uri.getQueryParameter("bundle")}"
            }
            "webview" -> {
                val url = Uri.parse(uri.getQueryParameter("url") ?: "")
                return "webview:${url.path}${url.getQueryParameter("__INTERNAL_ROUTE__")}"
            }
            else -> {
                // Any other host falls back to the schema's path, or "" when it has none.
                return uri.path ?: ""
            }
        }
    }

    @JvmStatic
    fun init() {
        // A second call returns here, so the lifecycle callbacks and both collectors are
        // registered only once.
        if (isInited) return
        isInited = true

        ServiceRegistry.first(
            IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context.registerActivityLifecycleCallbacks(
            ActivityNameTracker
        )

        // These scopes are never cancelled, so both collectors run for the life of the process.
        // Each emission triggers a report, and the auth flow exposes .value, so its collector also
        // receives the current state right away.
        CoroutineScope(ExecutorDispatchers.backgroundDispatcher).launch {
            ServiceRegistry.first(
                IUserService::class.java, "com/selralin/seller/business/user/service/IUserService"
            ).currentShopRegion.collect {
                reportUserInfo()
            }
        }
        CoroutineScope(ExecutorDispatchers.backgroundDispatcher).launch {
            ServiceRegistry.first(
                IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService"
            ).getAuthStatusFlow().collect {
                reportUserInfo()
            }
        }
    }

    private object ActivityNameTracker : ActivityLifecycleListener {
        val Activity.activityName: String
            get() {
                if (this is SparkActivity) {
                    // The page's schema url, or an empty schema when it has none.
                    val schema = pageUrl ?: ""
                    // A blank page name, such as a schema with no path under an unknown host, is
                    // replaced by "SparkActivity".
                    return toPageName(schema).ifBlank { "SparkActivity" }
                }
                // Other activities are named by their class's simple name.
                return javaClass.simpleName
            }

        /**
         * Each callback records the page name first, so the report it triggers already includes
         * that page.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            lastCreatedPage = activity.activityName
            reportUserInfo()
        }

        override fun onActivityDestroyed(activity: Activity) {
            lastDestroyedPage = activity.activityName
            reportUserInfo()
        }

        override fun onActivityResumed(activity: Activity) {
            lastResumePage = activity.activityName
            reportUserInfo()
        }
    }
}
