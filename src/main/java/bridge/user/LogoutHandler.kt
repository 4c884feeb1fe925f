/*
 * x.logout finds the page's activity, which must be a FragmentActivity, and the registered account
 * service. It then runs the service's suspending logout in the activity's lifecycleScope and
 * answers the page from that result.
 */
package bridge.user

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.activity.ActivityTracker
import app.bridge.login.ContextParams
import app.bridge.login.StatusResult
import app.registry.ServiceRegistry
import com.selralin.seller.business.account.service.IAccountService
import dalnelio.BridgeType
import kotlinx.coroutines.launch

/** x.logout: signs the account out through the account service from the page's activity. */
class LogoutHandler : LogoutBridge() {

    override fun dispatch(params: ContextParams, callback: LogoutCallback, type: BridgeType) {
        // Only a FragmentActivity has the lifecycleScope used below, so any other activity fails
        // here with the same "activity is null" message.
        val activity = (getActivity() ?: ActivityTracker.currentActivity()) as? FragmentActivity
        if (activity == null) {
            callback.onFailure(0, "activity is null")
            return
        }
        val service = ServiceRegistry.firstOrNull(
            IAccountService::class.java,
            "com/selralin/seller/business/account/service/IAccountService"
        )
        if (service == null) {
            callback.onFailure(0, "account service is unavailable")
            return
        }
        // The coroutine is bound to the activity, and lifecycleScope cancels it when the activity
        // is destroyed.
        activity.lifecycleScope.launch {
            val result = service.logout(activity)
            if (result.isSuccess) {
                callback.onSuccess(StatusResult().apply { status = "success" })
            } else {
                // A null error code becomes 0, and a null message becomes an empty string.
                callback.onFailure(result.errorCode ?: 0, result.errorMsg.orEmpty())
            }
        }
    }
}
