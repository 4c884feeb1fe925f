// Stand-in for the in-house HTTP SDK's call adapter: lets API interfaces return its Call type.
package com.bytedance.retrofit2

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class SsCallAdapterFactory : retrofit2.CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: retrofit2.Retrofit): retrofit2.CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : retrofit2.CallAdapter<Any, Call<Any>> {
            override fun responseType(): Type = responseType

            override fun adapt(call: retrofit2.Call<Any>): Call<Any> = OkCall(call)
        }
    }
}
