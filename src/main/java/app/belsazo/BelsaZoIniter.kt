package app.belsazo

import android.content.Context
import com.bytedance.common.utility.Logger
import com.bytedance.mobsec.metasec.overseas.a_2
import com.bytedance.mobsec.metasec.overseas.c_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.login2.AuthInfoManager as IAuthInfoManager
import app.registry.ServiceRegistry
import app.tracking.AppLogTracker
import executor.ExecutorDispatchers
import ui.text.TextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.shop.LocalTestDepend as ILocalTestDepend
import appcontext.ValidationEngine

/**
 * Sets up the security SDK and keeps its ids and login session in step with app state.
 */
object BelsaZoIniter {
    private const val TAG = "BelsaZoIniter"
    /**
     * The SDK is configured before the login listener starts, so session updates reach a
     * configured instance.
     */
    fun init(context: Context, depend: TextProvider) {
        initBelsaZo(context, depend)
        registerAccountStatusListener()
    }
    
    private fun isLoggedIn(): Boolean {
        return ServiceRegistry.get(
            IAuthInfoManager::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
        ).authStatusFlow.value.hasLogin
    }

    private fun registerAccountStatusListener() {
        // Collects on the main dispatcher for as long as the scope lives; logout emissions are
        // ignored.
        CoroutineScope(ExecutorDispatchers.getMainDispatcher()).launch {
            ServiceRegistry.get(
                IAuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            ).authStatusFlow
                .collect {
                    if (it.hasLogin) {
                        val sessionId = com.ss.android.token.c_2.l()
                        setSessionId(sessionId)

                    }
                }
        }
    }

    private fun initBelsaZo(context: Context, depend: TextProvider) {
        val appId = ServiceRegistry.get(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).appId
        // With the local test config enabled the secondary text becomes the channel, otherwise the
        // primary text.
        val channel = if (ServiceRegistry.get(
                ILocalTestDepend::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend"
            ).getSettings().isOnline.not()
        ) {
            depend.secondaryText
        } else {
            depend.primaryText
        }
        val builder = a_2.a_3(appId, channel, getAppId())
        // Session and device ids are set only when non-empty, so blank values never reach the
        // builder.
        AppLogTracker.sessionId.let { 
            if (!it.isNullOrEmpty())
                builder.k(it)
        }
        AppLogTracker.deviceId.let {
            if (!it.isNullOrEmpty())
                builder.l(it)
        }
        builder.j(0)
        builder.i(
            ServiceRegistry.get(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).channel
        )
        builder.m(1)
        c_2.b(context, builder.h())
    }

    private fun setSessionId(sessionID: String) {
        val appId = ServiceRegistry.get(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).appId
        val instance = c_2.a(appId)
        instance.e(getAppId())
        instance.c(sessionID)
        instance.b("login")
    }


    /**
     * Returns 5 when logged out; when logged in, 503 if the package name matches
     * ValidationEngine's appId, else 603.
     */
    private fun getAppId(): Int {
        return if (isLoggedIn()) {
            val isLocalTest = ServiceRegistry.get(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).pkgName == ValidationEngine.instance.appId
            if (isLocalTest)
                503
            else
                603
        } 
        else 5
    }
    
    /**
     * At least one id must be non-empty. Each empty id is skipped and logged, and the update is
     * still reported with whichever id is present.
     */
    fun updateDeviceIds(deviceID: String?, installID: String?) {
        if (!deviceID.isNullOrEmpty() || !installID.isNullOrEmpty()) {
            val appId = ServiceRegistry.get(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).appId
            val instance = c_2.a(appId)
            instance.e(getAppId())
            // trySetDeviceID
            if (!deviceID.isNullOrEmpty()) {
                instance.d(deviceID)
            } else {
                Logger.w(TAG, "trySetDeviceID error, deviceID is empty, installID is $installID")
            }
            // trySetInstallID
            if (!installID.isNullOrEmpty()) {
                instance.a(installID)
            } else {
                Logger.w(TAG, "trySetInstallID error, installID is empty, deviceID is $deviceID")
            }
            // Reported only after the instance id and any present ids are set.
            instance.b("did-iid-update")
        }else{
            Logger.w(TAG, "tryUpdateSsids error, deviceID and installID is ALL empty")
        }
    }

}
