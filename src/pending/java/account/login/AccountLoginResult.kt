package account.login

import account.model.Account as AccountInfo
import account.model.AccountMapper
import dn0.LoginResponse
import payload.AccountDataProvider
import payload._ApiResponse
import app.account.model.ApiResponse2
import app.account.model.ApiResponse as BaseResponse

class AccountLoginResult(
    val success: Boolean,
    val account: AccountInfo?,
    val error: PinApiException?,
    val originResponse: BaseResponse
) {

    companion object {
        /**
         * T must carry both the API payload and account data, so extra can be mapped straight to
         * an AccountInfo.
         */
        fun <T> fromResponse(resp: ApiResponse2<T>): AccountLoginResult where T : _ApiResponse,
                                                                              T : AccountDataProvider {
            return resp.run {
                AccountLoginResult(
                    success = success,
                    account = extra.accountData()?.let { AccountMapper.toAccountInfo(it) },
                    error = PinApiException.fromBaseResponse(resp),
                    originResponse = this
                )
            }
        }

        /**
         * Same shape as fromResponse, but for a LoginResponse whose extra may itself be null.
         */
        fun fromLocalResponse(resp: LoginResponse): AccountLoginResult {
            return resp.run {
                AccountLoginResult(
                    success = success,
                    account = extra?.let { AccountMapper.toAccountInfo(it) },
                    error = PinApiException.fromBaseResponse(resp),
                    originResponse = this
                )
            }
        }

    }

}
