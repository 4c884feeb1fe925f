// Stand-in for the in-house HTTP SDK's call: hands each request on to a served retrofit2.Call.
package com.bytedance.retrofit2

interface Call<T> : Cloneable {
    fun execute(): SsResponse<T>

    /** The request this call sends. */
    fun request(): com.bytedance.retrofit2.client.Request

    fun enqueue(callback: Callback<T>)

    fun cancel()

    fun isCanceled(): Boolean

    fun isExecuted(): Boolean

    public override fun clone(): Call<T>
}

/** Wraps a served call; responses come back as [SsResponse]. */
class OkCall<T>(private val delegate: retrofit2.Call<T>) : Call<T> {
    override fun execute(): SsResponse<T> = SsResponse(delegate.execute())

    override fun request(): com.bytedance.retrofit2.client.Request = delegate.request().let { r ->
        com.bytedance.retrofit2.client.Request(
            r.method, r.url.toString(), r.headers.map { com.bytedance.retrofit2.client.Header(it.first, it.second) }, r.body
        )
    }

    override fun enqueue(callback: Callback<T>) {
        delegate.enqueue(object : retrofit2.Callback<T> {
            override fun onResponse(call: retrofit2.Call<T>, response: retrofit2.Response<T>) {
                callback.onResponse(this@OkCall, SsResponse(response))
            }

            override fun onFailure(call: retrofit2.Call<T>, t: Throwable) {
                callback.onFailure(this@OkCall, t)
            }
        })
    }

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun clone(): Call<T> = OkCall(delegate.clone())
}
