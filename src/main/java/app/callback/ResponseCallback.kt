/*
 * Declares a request's ExceptionType and receives its start and error notifications.
 */
package app.callback

import orbu.state.ExceptionType
import seller.data.AppException

interface ResponseCallback {

    fun getRequest(): ExceptionType

    fun onStart()

    fun onError(e: AppException)

}
