/*
 * x.getUserInfo reads the current account from the registered account service and maps it into a
 * UserInfoResult. With no account, only the logged-in flags are set, both false.
 */
package bridge.user

import app.bridge.login.UserInfoResult
import app.registry.ServiceRegistry
import com.bytedance.ies.dalnelio.model.params.b_2
import com.selralin.seller.business.account.service.IAccountService
import dalnelio.BridgeType

/** x.getUserInfo: the signed-in account as the page sees it, or only the logged-out flags. */
class GetUserInfoHandler : GetUserInfoBridge() {

    override fun dispatch(params: b_2, callback: GetUserInfoCallback, type: BridgeType) {
        // A missing account service and a signed-out user both end with a null account, so the
        // page gets the same logged-out answer for either.
        val account = ServiceRegistry.firstOrNull(
            IAccountService::class.java,
            "com/selralin/seller/business/account/service/IAccountService"
        )?.getCurrentAccount()
        val result = UserInfoResult()
        result.hasLoggedIn = account != null
        result.isLogin = account != null
        if (account != null) {
            result.userInfo = UserInfoResult.UserInfo2().apply {
                userId = account.uid.toString()
                secUserId = account.secUid
                // An empty screenName falls back to name. For example, screenName "" and name
                // "shop01" give nickname "shop01".
                nickname = account.screenName.ifEmpty { account.name }
                avatarUrl = account.avatar
                // A non-empty mobile counts as bound. hasBoundPhone and isBoundPhone always carry
                // the same value.
                hasBoundPhone = account.mobile.isNotEmpty()
                isBoundPhone = account.mobile.isNotEmpty()
                isBoundEmail = account.email.isNotEmpty()
                isOrgAccount = account.isOrgAccount
                isOrgAccountConvInterPeriod = account.isOrgAccConvInterPeriod
                // Lists each ThirdPartyPlatform whose enum name is a key of account.connects. A
                // connects key with no matching constant is left out.
                boundThirdPartyPlatforms = UserInfoResult.ThirdPartyPlatform.values()
                    .filter { account.connects.containsKey(it.name) }
            }
        }
        callback.onSuccess(result)
    }
}
