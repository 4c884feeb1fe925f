package network

import android.content.Context
import android.net.ConnectivityManager
import app.global.AppHolder
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse
import dispatchers.AppDispatchers
import kotlinx.coroutines.withContext
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import retrofit2.HttpException

/**
 * Runs API calls from coroutines on the I/O dispatcher: [await] gives the response body of a 2xx
 * answer, and throws [HttpResponseException] (an [HttpException]) for any other status and the I/O error when the server can't be
 * reached; [awaitResult] checks the connection first.
 */
object NetworkUtils {
    @JvmStatic
    suspend fun <T> await(call: Call<T>): T = withContext(AppDispatchers.io()) {
        val response = call.execute()
        if (!response.isSuccessful()) throw HttpResponseException(response.retrofitResponse)
        response.body() ?: throw KotlinNullPointerException("empty body, HTTP ${response.code()}")
    }

    @JvmStatic suspend fun <T> awaitResponse(call: Call<T>): T = await(call)

    /** As [await], but fails with "no network" without sending when the device is offline. */
    @JvmStatic
    suspend fun <T> awaitResult(call: Call<T>): T {
        if (!isNetworkAvailable()) throw RuntimeException("no network")
        return await(call)
    }

    @JvmStatic suspend fun <T> executeSuspend(call: Call<T>): T = await(call)

    @JvmStatic fun <T> execute(call: Call<T>): SsResponse<T> = call.execute()

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return true
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }

    @JvmStatic fun isNetworkAvailable(): Boolean = isNetworkAvailable(runCatching { AppHolder.application }.getOrNull())

    @JvmStatic fun isAvailable(): Boolean = isNetworkAvailable()

    @JvmStatic fun isAvailable(context: Context?): Boolean = isNetworkAvailable(context)

    @JvmStatic fun isConnected(): Boolean = isNetworkAvailable()

    /** The connected network's type (ConnectivityManager.TYPE_*), or -1 when none is connected. */
    @JvmStatic
    fun getNetworkType(context: Context?): Int {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return -1
        val info = manager.activeNetworkInfo
        return if (info != null && info.isConnected) info.type else -1
    }
}

suspend fun <T> Call<T>.await(): T = NetworkUtils.await(this)
