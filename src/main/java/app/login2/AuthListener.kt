/*
 * Carries the response, cancel, success and error hooks of AuthJsListener, without its user-info
 * and auth-failed hooks.
 */
package app.login2

import app.account.model.EmailTicketResult
import authorize.AuthorizeErrorResponse

interface AuthListener {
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
     * 失败
     */
    fun onError(resp: EmailTicketResult)
}
