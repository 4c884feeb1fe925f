package bridge.user

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.activity.ActivityTracker
import app.bridge.login.KeepOpenParams
import app.bridge.login.LoginStatusResult
import app.registry.ServiceRegistry
import com.selralin.seller.business.account.service.IAccountService
import dalnelio.BridgeType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * x.login: a signed-in seller is answered at once (alreadyLoggedIn); otherwise the account
 * service opens the login page from the page's activity, and the page is answered once the
 * seller is signed in.
 */
class LoginHandler : LoginBridge() {

    override fun dispatch(params: KeepOpenParams, callback: LoginCallback, type: BridgeType) {
        val service = ServiceRegistry.firstOrNull(
            IAccountService::class.java,
            "com/selralin/seller/business/account/service/IAccountService"
        )
        if (service == null) {
            callback.onFailure(0, "account service is unavailable")
            return
        }
        val status = service.getAuthStatusFlow()
        if (status.value.hasLogin) {
            callback.onSuccess(LoginStatusResult().apply {
                this.status = "success"
                alreadyLoggedIn = true
            })
            return
        }
        val activity = getActivity() ?: ActivityTracker.currentActivity()
        if (activity == null) {
            callback.onFailure(0, "activity is null")
            return
        }
        if (!service.openLoginPage(activity, 1)) {
            callback.onFailure(0, "login page not opened")
            return
        }
        // The login page replaces the page's task, so the answer waits in the process's scope.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            status.first { it.hasLogin }
            callback.onSuccess(LoginStatusResult().apply {
                this.status = "success"
                alreadyLoggedIn = false
            })
        }
    }
}
