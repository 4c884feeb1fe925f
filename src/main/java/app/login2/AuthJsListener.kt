/*
 * Listener taken by authorizeWithExtra, startAuthSession and authorizeSilently. Apart from the
 * response, cancel, success and error hooks, it adds a user-info step and a separate auth-failed
 * hook.
 */
package app.login2

import app.account.model.EmailTicketResult
import org.json.JSONObject
import authorize.AuthorizeErrorResponse

interface AuthJsListener {
    fun onResponse(resp: AuthorizeErrorResponse)

    /**
     * 取消授权
     */
    fun onCancel()

    /**
     * 成功
     */
    fun onSuccess(resp: EmailTicketResult)

    /**
     * Gets a nullable JSONObject plus two continuations, one taking a map of nullable strings and
     * one taking nothing.
     */
    fun onUserInfo(respData: JSONObject?, onSuccess: (Map<String, String?>) -> Unit,
        onFail: () -> Unit)

    /**
     * 失败
     */
    fun onError(resp: EmailTicketResult)
    fun onAuthFailed(resp: EmailTicketResult)
}
