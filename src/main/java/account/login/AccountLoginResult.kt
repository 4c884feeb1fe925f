package account.login

import account.model.Account as AccountInfo
import account.model.toAccountInfo
import app.login2.AuthInfoManager as IAuthInfoManager
import app.registry.ServiceRegistry
import app.account.model.ApiResponse as BaseResponse

class AccountLoginResult(
    val success: Boolean,
    val account: AccountInfo?,
    val error: PinApiException?,
    val originResponse: BaseResponse
) {
    /** The outcome and the response under the names the login screens read. */
    val isSuccess: Boolean get() = success
    val data: BaseResponse get() = originResponse

    companion object {
        /**
         * A login response: on success the account is the user the sign-in SDK now holds.
         */
        fun fromLoginResponse(resp: BaseResponse): AccountLoginResult {
            return resp.run {
                AccountLoginResult(
                    success = success,
                    account = if (success) signedInAccount() else null,
                    error = PinApiException.fromApiResponse(resp),
                    originResponse = this
                )
            }
        }

        /**
         * Same shape as fromLoginResponse, for a register response.
         */
        fun fromRegisterResponse(resp: BaseResponse): AccountLoginResult {
            return resp.run {
                AccountLoginResult(
                    success = success,
                    account = if (success) signedInAccount() else null,
                    error = PinApiException.fromApiResponse(resp),
                    originResponse = this
                )
            }
        }

        private fun signedInAccount(): AccountInfo? = ServiceRegistry.first(
            IAuthInfoManager::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
        ).accountInfo.getAppContext().toAccountInfo()
    }

}
