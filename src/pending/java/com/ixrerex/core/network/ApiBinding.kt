/*
 * Declares a callback that also lists the ApiCall classes whose results and errors it receives.
 */
package com.ixrerex.core.network

import com.ixrerex.core.models.ApiCallDataModel

internal interface ApiBinding : ApiCallback {
    val bindingClasses: Array<Class<out ApiCall<*>>>

    override fun onResult(model: ApiCallDataModel<*>, result: Any?)

    override fun onError(model: ApiCallDataModel<*>, error: Throwable?)
}
