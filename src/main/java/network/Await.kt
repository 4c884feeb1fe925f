package network

import com.bytedance.retrofit2.Call

/** The body of the call's 2xx answer; see [NetworkUtils.await]. */
suspend fun <T> await(call: Call<T>): T = NetworkUtils.await(call)
