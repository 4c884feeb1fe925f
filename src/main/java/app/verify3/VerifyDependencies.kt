/*
 * Answers the verification library's configuration calls from the app's service registry. The
 * domain, debug flag and application context are looked up on each call. Secure mode and the
 * account requirement are fixed at true, and no CSRF callback is supplied. The factories return a
 * new BdTuringChallengeHandler and a DefaultInitTask that always succeeds.
 */
package app.verify3

import android.content.Context
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import challenge.ChallengeHandler
import csrf.CsrfCallback
import initialization.InitTask
import verifydeps.VerifyDependenciesBase

/**
 * Verification dependencies implementation.
 * Provides configuration and dependencies for the verification library.
 */
object VerifyDependencies : VerifyDependenciesBase() {

    override fun getDomain(): String {
        val domainProvider = ServiceRegistry.first(
            DomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        )
        // This returns apiHost, whereas VerifyCenterDialogHandler builds its URL from host.
        return domainProvider.apiHost
    }

    override fun isDebugMode(): Boolean {
        val appContext = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
        return appContext.isDebuggable
    }

    override fun isSecureMode(): Boolean {
        return true
    }

    override fun isAccountRequired(): Boolean {
        return true
    }

    override fun createChallengeHandler(): ChallengeHandler {
        // Each call builds a new handler whose init must run before startChallenge, since its SDK
        // instance is lateinit.
        return BdTuringChallengeHandler()
    }

    override fun getCsrfCallback(): CsrfCallback? {
        return null
    }

    override fun createInitTask(): InitTask {
        return DefaultInitTask()
    }

    override fun getApplicationContext(): Context {
        val appContext = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
        return appContext.context
    }
}
