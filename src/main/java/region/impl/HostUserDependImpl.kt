/*
 * Answers host-user queries by reading the current value of the AuthInfoManager auth status flow
 * on each call, so every answer is a snapshot rather than a subscription. The unique ID comes from
 * the user service's cached seller data instead. Login and logout are forwarded to the account
 * service when the lookup finds one. Login reports success right after asking for the login page,
 * while logout waits for the account service's result on the main dispatcher before calling back.
 */
package region.impl

import android.app.Activity
import app.registry.ServiceRegistry
import app.login2.AuthInfoManager
import com.selralin.seller.business.user.service.IUserService as UserService
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostUserDepend
import executor.ExecutorDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.selralin.seller.business.account.service.IAccountService as AccountService

class HostUserDependImpl : IHostUserDepend {

    override fun getAvatarURL(): String? {
        return ServiceRegistry.first<AuthInfoManager>().authStatusFlow.value.account?.avatar
    }

    override fun getBoundEmail(): String? {
        return ServiceRegistry.first<AuthInfoManager>().authStatusFlow.value.account?.email
    }

    override fun getBoundPhone(): String? {
        return ServiceRegistry.first<AuthInfoManager>().authStatusFlow.value.account?.mobile
    }

    /**
     * Returns the keys of the account's connects map, or null when there is no account or no
     * connects.
     */
    override fun getBoundThirdPartyPlatforms(): List<String>? {
        return ServiceRegistry.first<AuthInfoManager>()
            .authStatusFlow.value.account?.connects?.entries?.map {
            it.key
        }
    }

    override fun getNickname(): String? {
        return ServiceRegistry.first<AuthInfoManager>().authStatusFlow.value.account?.name
    }

    override fun getSecUid(): String? {
        return ServiceRegistry.first<AuthInfoManager>().authStatusFlow.value.account?.secUid
    }

    /**
     * Passes true to getCachedCommonData and yields null when the lookup or any link in the chain
     * is null.
     */
    override fun getUniqueID(): String? {
        return ServiceRegistry.firstOrNull<UserService>()?.getCachedCommonData(true)?.seller?.sellerId
    }

    /**
     * The return type is not nullable: with no account, uid is null and toString gives the text
     * "null".
     */
    override fun getUserId(): String {
        return ServiceRegistry.first<AuthInfoManager>().authStatusFlow.value.account?.uid.toString()
    }

    override fun getUserModelExt(): IHostUserDepend.UserModelExt? {
        return null
    }

    override fun hasLogin(): Boolean {
        return ServiceRegistry.first<AuthInfoManager>().authStatusFlow.value.hasLogin
    }

    override fun isCurUserOrgAccount(): Boolean {
        return ServiceRegistry.first<AuthInfoManager>().authStatusFlow.value.account?.isOrgAccount
            ?: false
    }

    override fun isOrgAccConvInterPeriod(): Boolean {
        return ServiceRegistry.first<AuthInfoManager>().authStatusFlow.value.account?.isOrgAccConvInterPeriod
            ?: false
    }

    override fun login(
        activity: Activity,
        loginStatusCallback: IHostUserDepend.a_2,
        extraData: Map<String, String>?
    ) {
        // The callback below fires as soon as the page is requested, not after the user finishes
        // logging in, and it fires even when no account service is found.
        ServiceRegistry.firstOrNull<AccountService>()?.openLoginPage(activity, 0)
        loginStatusCallback.onSuccess()
    }

    override fun logout(
        activity: Activity,
        logoutStatusCallback: IHostUserDepend.b_2,
        extraData: Map<String, String>?
    ) {
        // Runs in GlobalScope, so it is not cancelled with the activity. A missing service or an
        // unsuccessful result both go to callback a.
        GlobalScope.launch(ExecutorDispatchers.mainDispatcher) {
            val result =
                ServiceRegistry.firstOrNull<AccountService>()
                    ?.logout(activity, extraData?.toMutableMap() ?: HashMap(), false)
            if (result != null && result.isSuccess) {
                logoutStatusCallback.onSuccess()
            } else {
                logoutStatusCallback.a()
            }
        }
    }

    /**
     * LoginParamsExt is ignored, and the call is handed to the three-argument login.
     */
    override fun login(
        activity: Activity,
        loginStatusCallback: IHostUserDepend.a_2,
        extraData: Map<String, String>?,
        params: IHostUserDepend.LoginParamsExt
    ) {
        this.login(activity, loginStatusCallback, extraData)
    }
}
