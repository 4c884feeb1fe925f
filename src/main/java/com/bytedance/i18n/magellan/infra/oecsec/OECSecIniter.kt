/*
 * Sets up a security SDK once at startup and then keeps it in step with account and device state.
 * init first builds a config from the app context provider, the tracker ids and the sign settings.
 * It then starts a coroutine that watches the login flow. Each login emission and each explicit
 * device id change opens an update on c_2.a for the current app id. That update is stamped with
 * the SDK app id for the current login state and tagged with a reason string.
 */
package com.bytedance.i18n.magellan.infra.oecsec

import android.content.Context
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.common.utility.Logger
import com.melritix.mobsec.oecsec.ov.a_2
import com.melritix.mobsec.oecsec.ov.c_2
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import app.login2.AuthInfoManager as IAuthInfoManager
import app.tracking.AppLogTracker

object OECSecIniter {
    // The SDK app id depends on the login state and, once logged in, on the package name
    private fun getSdkAppId(): Int {
        return if (isLoggedIn()) {
            val pkgName = ServiceRegistry.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).getPkgName()
            when (pkgName) {
                "com.selralin.seller.us" -> 503
                else -> 603
            }
        } else {
            5
        }
    }

    /**
     * Reads the current value of the auth flow rather than waiting for an emission, so it reflects
     * login state at the moment of the call.
     */
    private fun isLoggedIn(): Boolean {
        return ServiceRegistry.getService(
            IAuthInfoManager::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
        ).authStatusFlow.value.hasLogin
    }


    private fun configureSdk(context: Context) {
        val appId = ServiceRegistry.getService(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).getAppId()
        val sdkAppId = getSdkAppId()
        val oecsecConfigBuilder = a_2.a_3(
            appId,
            "eyJhcG4iOiJjb20udGlrdG9rc2hvcC5zZWxsZXIiLCJ0c2kiOiIwMGE1ODRlMzc1YjU1NzNjODllMWYwNmY1Y2Y2MGQwZDY1ZGRiNjMyIn0=",
            sdkAppId
        ).apply {
            // Session and device ids are passed only when non-null and non-empty; otherwise those
            // builder calls are skipped.
            AppLogTracker.sessionId?.takeIf { it.isNotEmpty() }?.let { m(it) }
            AppLogTracker.deviceId?.takeIf { it.isNotEmpty() }?.let { n(it) }
            l(0)
            k(
                ServiceRegistry.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getChannel()
            )
            o(0)
            // signVersion is passed only when non-null, while signKey below is passed even when
            // null. Both come from the remote sign settings as they stand at init time.
            val signKey = OECSecSignSettings.signVersion
            if (signKey != null) {
                p(signKey)
            }
            q(OECSecSignSettings.signKey)
        }
        // The finished config from j() and the context are handed to c_2.b. init calls this before
        // registering the listener, so the initial config is in place before any login update is
        // sent.
        c_2.b(context, oecsecConfigBuilder.j())
    }

    private fun registerAccountStatusListener() {
        // The scope is created here and not kept, so this code never cancels the collection. Only
        // emissions with hasLogin true act: each fetches the token and sends it tagged "login".
        // Logged-out emissions send nothing.
        CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
            ServiceRegistry.getService(
                IAuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            ).authStatusFlow.collect { authStatus ->
                if (authStatus.hasLogin) {
                    val sessionId = com.ss.android.token.c_2.getXTTToken()
                    updateSessionId(sessionId)
                }
            }
        }
    }

    private fun updateSessionId(sessionID: String) {
        c_2.a(
            ServiceRegistry.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).getAppId()
        ).apply {
            // The SDK app id is recomputed when the update is made, so after login it picks the
            // logged-in value.
            e(getSdkAppId())
            c(sessionID)
            b("login")
        }
    }

    fun init(context: Context) {
        Logger.d("OECSecIniter", "init")
        configureSdk(context)
        registerAccountStatusListener()
    }

    fun updateDeviceIds(deviceID: String?, installID: String?) {
        // At least one id must be non-empty to send an update; when both are null or empty, only a
        // warning is logged.
        if (!deviceID.isNullOrEmpty() || !installID.isNullOrEmpty()) {
            c_2.a(
                ServiceRegistry.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getAppId()
            )
                .apply {
                    e(getSdkAppId())
                    // A null or empty id skips its setter and logs a warning naming the other id,
                    // so a partial update still goes out with the tag "did-iid-update".
                    deviceID?.takeIf { it.isNotEmpty() }?.let { d(it) } ?: Logger.w(
                        "OECSecIniter",
                        "trySetDeviceID error, deviceID is empty, installID is $installID"
                    )
                    installID?.takeIf { it.isNotEmpty() }?.let { a(it) } ?: Logger.w(
                        "OECSecIniter",
                        "trySetInstallID error, installID is empty, deviceID is $deviceID"
                    )
                    b("did-iid-update")
                }
        } else {
            Logger.w("OECSecIniter", "tryUpdateSsids error, deviceID and installID is ALL empty")
        }
    }
}
