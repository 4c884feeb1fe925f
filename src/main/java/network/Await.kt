package network

import com.bytedance.retrofit2.Call

/** The body of the call's 2xx answer; see [NetworkUtils.await]. */
suspend fun <T> await(call: Call<T>): T = NetworkUtils.await(call)

/** The body of the call's 2xx answer, sent only when the device is online; see [NetworkUtils.awaitResult]. */
suspend fun <T> Call<T>.awaitResult(): T = NetworkUtils.awaitResult(this)

/** The body of the call's 2xx answer, sent whether or not the device reports a connection. */
suspend fun <T> Call<T>.awaitNoCheck(): T = NetworkUtils.await(this)

fun isNetworkAvailable(): Boolean = NetworkUtils.isNetworkAvailable()

/** The body of the call's 2xx answer, as [await]. */
suspend fun <T> Call<T>.awaitResponse(): T = NetworkUtils.await(this)

@JvmName("awaitResponseOf")
suspend fun <T> awaitResponse(call: Call<T>): T = NetworkUtils.await(call)
