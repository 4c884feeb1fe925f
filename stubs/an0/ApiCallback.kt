// Stand-in for the sign-in SDK's request callback: the SDK answers each request through onResponse.
package an0

import app.account.model.ApiResponse

/**
 * The SDK hands every answer to onResponse; by default it goes on to onResult, and from there to
 * onSuccess or onError by the response's success flag.
 */
abstract class ApiCallback<T> {
    open fun onResponse(response: T) = onResult(response)

    open fun onResult(data: T) {
        val response = data as? ApiResponse
        if (response?.success == true) onSuccess(data) else onError(data, response?.errorCode ?: 0)
    }

    open fun onSuccess(response: T) {}

    open fun onError(response: T, error: Int) {}
}
