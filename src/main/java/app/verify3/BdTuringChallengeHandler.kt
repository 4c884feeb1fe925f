/*
 * Runs verification challenges through the SDK object built in init. init gathers the app id,
 * name, version, language tags, channel, session and device ids, user id and context into a
 * builder. It then registers a device-config listener that passes fresh ids to the stored
 * instance, builds that instance from the builder and calls Warmup.prefetch(). startChallenge
 * reads the lateinit instance, so it depends on init having run. Each call passes the ids again,
 * launches the challenge on the top activity and reports the outcome through
 * ChallengeResultListener.
 */
package app.verify3

import android.app.Activity
import android.content.Context
import app.tracking.AppLogTracker
import app.language.LanguageManager
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.shop.UserContextProvider
import challenge.AbstractChallengeHandler
import challenge.ChallengeHandler
import com.bytedance.bdturing.a_2
import com.bytedance.bdturing.b_2
import com.bytedance.bdturing.twiceverify.TwiceVerifyDepend
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import decision.ChallengeConfig
import app.device.RegionListener
import org.json.JSONObject
import app.activity.ActivityTracker
import turing.Bootstrap
import turing.TuringResultListener
import warmup.Warmup

class BdTuringChallengeHandler : AbstractChallengeHandler() {

    /**
     * This is assigned near the end of init, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bdTuring: a_2

    override fun init(context: Context?): Boolean {
        Bootstrap.initialize()

        val appContext = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
        // Both language values come from the same LanguageManager: localeTag and the current
        // language tag. The event logger and activity supplier are lambdas, so they are evaluated
        // whenever they are invoked, not once here.
        val builder = b_2.b_3()
            .y(appContext.appId)
            .z(appContext.appName)
            .A(appContext.versionName)
            .I(
                ServiceRegistry.first(
                    LanguageManager::class.java,
                    "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
                ).localeTag
            )
            .H(
                ServiceRegistry.first(
                    LanguageManager::class.java,
                    "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
                ).getCurrentLanguageTag()
            )
            .D(appContext.channel)
            .F { event, params -> logEvent(event, params) }
            .B { currentActivity() }
            .K(
                ServiceRegistry.first(
                    TwiceVerifyDepend::class.java,
                    "com/bytedance/bdturing/twiceverify/TwiceVerifyDepend"
                )
            )
            .E(AppLogTracker.sessionId)
            .G(AppLogTracker.deviceId)
            .J(b_2.c_2.REGION_USA_EAST)
            .L(
                ServiceRegistry.first(
                    UserContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
                ).userId
            )
            .C(context)

        // The two config callbacks pass the current AppLogTracker ids only when their flag is
        // true, while onDeviceIdChanged passes the did and iid it receives. Every call goes
        // through d() with a safe call, so nothing happens while d() returns null.
        AppLogTracker.registerListener(object : RegionListener {
            override fun onDeviceConfigChanged(changed: Boolean, isNewDid: Boolean) {
                if (changed) {
                    bdTuring.d()?.G(AppLogTracker.sessionId)
                    bdTuring.d()?.I(AppLogTracker.deviceId)
                }
            }

            override fun onDeviceConfigFinished(loaded: Boolean) {
                if (loaded) {
                    bdTuring.d()?.G(AppLogTracker.sessionId)
                    bdTuring.d()?.I(AppLogTracker.deviceId)
                }
            }

            override fun onDeviceIdChanged(did: String?, iid: String?) {
                bdTuring.d()?.G(did)
                bdTuring.d()?.I(iid)
            }
        })

        // The result of a_2.e().f(builder) is the object that every later call in this class uses.
        bdTuring = a_2.e().f(builder)
        Warmup.prefetch()
        return true
    }

    override fun isSilent(): Boolean = false

    override fun startChallenge(
        challengeCode: Int,
        decisionConf: String,
        callback: ChallengeHandler.Callback?
    ) {
        // The ids are read at call time, so each challenge carries the current AppLogTracker
        // values along with challengeCode. When d() is null this block is skipped, but the
        // challenge below still starts.
        val po = bdTuring.d()
        if (po != null) {
            po.G(AppLogTracker.sessionId)
            po.I(AppLogTracker.deviceId)
            po.F(challengeCode)
        }
        bdTuring.i(
            ActivityTracker.topActivity(),
            ChallengeConfig(decisionConf),
            ChallengeResultListener(callback)
        )

        // After the launch, ValidationEngine is posted on the application-scope event bus under
        // its class name.
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
            .postEvent(ValidationEngine::class.java.getName(), ValidationEngine, 0L)
    }

    private fun logEvent(event: String?, params: JSONObject?) {
        // Both arguments are asserted with !!, so a null event name or null params throws
        // NullPointerException.
        AppLogTracker.sendEvent(event!!, params!!)
    }

    private fun currentActivity(): Activity? = ActivityTracker.currentActivity()

    /**
     * Forwards SDK results to the optional callback and also sets ReportFlag.isEnabled. A null
     * callback skips only the forwarding, not the flag update.
     */
    internal class ChallengeResultListener(
        private val callback: ChallengeHandler.Callback?
    ) : TuringResultListener {

        override fun onSuccess(mode: Int, response: JSONObject?) {
            callback?.onSuccess()
            ReportFlag.isEnabled = false
        }

        override fun onFailure(errorCode: Int, response: JSONObject?) {
            callback?.onFailure()
            // Only error codes 2, 3 and 5 turn the flag on. For example, errorCode 4 leaves it
            // false, just as a success does.
            ReportFlag.isEnabled = errorCode == 5 ||
                errorCode == 2 ||
                errorCode == 3
        }
    }
}
