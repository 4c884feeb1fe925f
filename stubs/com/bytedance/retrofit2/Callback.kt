// Stand-in for the in-house HTTP SDK's callback.
package com.bytedance.retrofit2

interface Callback<T> {
    fun onResponse(call: Call<T>?, response: SsResponse<T>?)

    fun onFailure(call: Call<T>?, t: Throwable?)
}
