/*
 * Sends onboarding, register and login events through EventBuilder, and configures AppsFlyer at
 * startup. Every event first gets the global ExtraParams map through addExtras, then any values
 * specific to that call. trackCreateSeller and trackStart run in coroutines and look up services
 * from ServiceRegistry. trackStart sets AppsFlyer anonymization from a region request, may open
 * EmptyActivity, then starts AppsFlyer.
 */
package onelink.monitor

import analytics.events.EventBuilder
import analytics.events.PageEventTracker.EventParamsBuilder
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import com.selralin.seller.business.user.service.IUserService as UserService
import client.ClientApiClient
import client.IsLDURegionData
import com.appsflyer.AppsFlyerLib
import com.selralin.seller.business.onelink.EmptyActivity
import executor.ExecutorDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import network.NetworkUtils
import network2.ApiClientFactory

/**
 * OneLink 监控 — 基于 EventLogger + AppsFlyer 的上报实现。
 *
 * 事件参数通过 [ExtraParams.extraParams] 注入。
 */
class UgMonitorImpl : UgMonitor {

    /**
     * Runs in GlobalScope on the background dispatcher, so the event is emitted after this call
     * returns. seller_id is null when the common data or its seller is missing.
     */
    override fun trackCreateSeller() {
        val scope = GlobalScope
        scope.launch(ExecutorDispatchers.backgroundDispatcher) {
            // The !! throws if the registry returns no UserService.
            val commonData = ServiceRegistry
                .first(UserService::class.java, "com/selralin/seller/business/user/service/IUserService")!!
                .getCommonDataSuspend(false)
            EventBuilder("ug_app_onboard")
                .addExtras()
                .put("seller_id", commonData?.seller?.sellerId)
                .emit()
        }
    }

    /**
     * Each call creates a new main-dispatcher scope. The outer catch logs failures, and because
     * start is the last step, a throw from the domain lookup, the request or the cast skips
     * AppsFlyer start.
     */
    override fun trackStart(context: Context) {
        val scope = CoroutineScope(ExecutorDispatchers.mainDispatcher)
        scope.launch {
            try {
                // The base URL is https plus the provider's domain plus a trailing slash.
                val domain = "https://" + ServiceRegistry.first(DomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider")!!.getDomain() + "/"
                val apiClient = ApiClientFactory.instance.createService(domain, ClientApiClient::class.java)
                val result = NetworkUtils.await(apiClient.isLDURegion())
                val data = result.data as IsLDURegionData?
                val isLDU = result.code == 0 && data != null && !data.isLduRegion
                if (isLDU) {
                    AppsFlyerLib.getInstance().anonymizeUser(false)
                } else {
                    AppsFlyerLib.getInstance().anonymizeUser(true)
                }
                // Failures while finding the activity or launching EmptyActivity are swallowed, so
                // AppsFlyer still starts below.
                try {
                    // 沿 ContextWrapper 链查找所在的 AppCompatActivity
                    var ctx: Context? = context
                    var activity: AppCompatActivity? = null
                    // The loop unwraps until it reaches the first AppCompatActivity. It stops with
                    // activity still null at a context that is not a ContextWrapper or has no base
                    // context.
                    while (ctx != null) {
                        if (ctx is AppCompatActivity) {
                            activity = ctx
                            break
                        }
                        if (ctx is ContextWrapper) {
                            ctx = ctx.baseContext
                        } else {
                            break
                        }
                    }
                    val dataStr = activity?.intent?.data?.toString()
                    // When the found activity's intent data contains this marker, EmptyActivity is
                    // opened from the provider's context.
                    if (dataStr?.contains("shoplink.example") == true) {
                        val intent = Intent(
                            ServiceRegistry.first(AppContextProvider::class.java,
                                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")!!.getContext(),
                            EmptyActivity::class.java,
                        )
                        // Android requires NEW_TASK when starting an activity from a non-Activity
                        // context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        ServiceRegistry.first(AppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")!!.getContext().startActivity(intent)
                    }
                } catch (e: Throwable) {
                    // ignore
                }
                AppsFlyerLib.getInstance().start(context)
            } catch (e: Throwable) {
                Logger.e("AppsFlyer_Init", "ldu fetch error", e)
            }
        }
    }

    /**
     * For example, with ExtraParams {channel=a} and extraParams {method=phone}, ug_app_register
     * gets channel first, then method. A null map adds only the global extras.
     */
    override fun trackRegister(extraParams: Map<String, Any>?) {
        EventBuilder("ug_app_register")
            .addExtras()
            .withParams {
                extraParams?.forEach { (key, value) ->
                    put(key, value)
                }
            }
            .emit()
    }

    override fun trackLogin(extraParams: Map<String, Any>?) {
        EventBuilder("ug_app_login")
            .addExtras()
            .withParams {
                extraParams?.forEach { (key, value) ->
                    put(key, value)
                }
            }
            .emit()
    }

    /**
     * Adds a withParams block that copies ExtraParams, placed before any block the caller chains
     * after it.
     */
    private fun EventBuilder.addExtras(): EventBuilder = apply {
        withParams { putExtraParams(this) }
    }

    private fun putExtraParams(p: EventParamsBuilder) {
        // A null global map adds nothing.
        ExtraParams.extraParams?.forEach { (key, value) ->
            p.put(key, value)
        }
    }

}
