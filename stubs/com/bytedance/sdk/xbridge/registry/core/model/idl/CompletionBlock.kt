// Stand-in for the xbridge SDK: the callback through which an IDL method answers once.
package com.bytedance.sdk.xbridge.registry.core.model.idl

interface CompletionBlock<R> {
    fun onSuccess(result: R, msg: String = "")
    fun onFailure(code: Int, msg: String = "", data: R? = null)

    /** The short forms that method handlers answer with. */
    fun success(result: R, msg: String = "") = onSuccess(result, msg)
    fun failure(code: Int, msg: String = "", data: R? = null) = onFailure(code, msg, data)
}
