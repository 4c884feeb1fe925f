/*
 * Sends this h_2 subclass's requests through the SSNetworkApi service. Every override follows one
 * path: turn the header map into a Header list, let UrlUtils.parseUrl split the URL while filling
 * a query map (its first part picks the client from ApiClientFactory, its second is the request
 * path), wait on MelverenInitGate, then execute synchronously on the calling thread. The overrides
 * differ in the body they send, and the byte-array one buffers the whole response and wraps
 * failures in HttpRequestException.
 */
package app.commonparams

import android.util.Pair
import com.bytedance.common.utility.HttpRequestException
import com.bytedance.common.utility.h_2
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.bytedance.i18n.magellan.infra.melveren_wrapper.init.SSNetworkApi
import com.bytedance.retrofit2.client.Header as CookieHolder
import network2.ApiClientFactory
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import urlutil.UrlUtils
import com.bytedance.retrofit2.mime.TypedByteArray

class MelverenHttpClient : h_2() {

  /**
   * A null map gives an empty list; entries keep the map's iteration order.
   */
  private fun Map<String, String>?.toHeaderList(): List<CookieHolder> {
    return this?.map { CookieHolder(it.key, it.value) } ?: emptyList()
  }

  /**
   * A null list stays null rather than empty; duplicate names keep the last value, so
   * [(a,1),(a,2)] becomes {a=2}.
   */
  private fun List<Pair<String, String>>?.toParamMap(): Map<String, String>? {
    return this?.associate { it.first to it.second }
  }

  @Throws(Exception::class)
  override fun c(url: String, requestHeaders: Map<String, String>?, ctx: a_2?): String {
    val headerParams = requestHeaders.toHeaderList()
    val queryParams = linkedMapOf<String, String>()
    val parsed = UrlUtils.parseUrl(url, queryParams)
    MelverenInitGate.ensureInitialized()
    return ApiClientFactory.getApi(parsed.first, SSNetworkApi::class.java)
      .doGet(parsed.second, queryParams, headerParams, true)
      .execute()
      .body()!!
  }

  @Throws(Exception::class)
  override fun f(
    url: String,
    params: List<Pair<String, String>>?,
    requestHeaders: Map<String, String>?,
    ctx: a_2?,
  ): String {
    val headerParams = requestHeaders.toHeaderList()
    val queryParams = linkedMapOf<String, String>()
    val parsed = UrlUtils.parseUrl(url, queryParams)
    val formParams = params.toParamMap()
    MelverenInitGate.ensureInitialized()
    return ApiClientFactory.getApi(parsed.first, SSNetworkApi::class.java)
      .doPostForm(parsed.second, queryParams, formParams, headerParams, true)
      .execute()
      .body()!!
  }

  @Throws(Exception::class)
  override fun g(url: String, data: ByteArray, requestHeaders: Map<String, String>?, ctx: a_2?): String {
    val headerParams = requestHeaders.toHeaderList()
    val queryParams = linkedMapOf<String, String>()
    val parsed = UrlUtils.parseUrl(url, queryParams)
    MelverenInitGate.ensureInitialized()
    // the last matching header wins
    val contentType = headerParams.lastOrNull { it.name.equals("Content-Type", ignoreCase = true) }?.value
    // The Content-Type header is still sent in headerParams as well; with no such header, the body
    // is typed with null.
    val typedBody = TypedByteArray(contentType, data)
    return ApiClientFactory.getApi(parsed.first, SSNetworkApi::class.java)
      .doPostTypedOutput(parsed.second, queryParams, typedBody, headerParams, true)
      .execute()
      .body()!!
  }

  @Throws(HttpRequestException::class)
  override fun i(url: String, data: ByteArray, requestHeaders: MutableMap<String, String>?, ctx: a_2?): ByteArray {
    var inputStream: InputStream? = null
    var outputStream: OutputStream? = null
    try {
      val queryParams = linkedMapOf<String, String>()
      val parsed = UrlUtils.parseUrl(url, queryParams)
      val path = parsed.second
      // Content-Type is matched exactly and removed from the caller's own map, so it travels only
      // as the body type and not again as a header.
      val contentType = requestHeaders?.let {
        it["Content-Type"].also { _ -> it.remove("Content-Type") }
      }
      val headerParams = requestHeaders.toHeaderList()
      val isSafeForSsr = ctx?.a ?: false
      val typedBody = TypedByteArray(contentType, data)
      // Unlike the other requests, this one ignores the query parameters parsed from the URL.
      MelverenInitGate.ensureInitialized()
      // A null response body yields an empty array instead of an error.
      val body = ApiClientFactory.getApi(parsed.first, SSNetworkApi::class.java)
        .postDataStream(-1, path, typedBody, headerParams, isSafeForSsr)
        .execute()
        .body() ?: return ByteArray(0)

      inputStream = body.openStream()
      outputStream = ByteArrayOutputStream()
      val buffer = ByteArray(1024)
      var len: Int
      // Copies up to 1024 bytes per read until read returns -1; a 3000-byte body takes reads of
      // 1024, 1024 and 952.
      while (inputStream.read(buffer).also { len = it } != -1) {
        outputStream.write(buffer, 0, len)
      }
      return (outputStream as ByteArrayOutputStream).toByteArray()
    } catch (e: Exception) {
      // Failures from any step, including URL parsing and initialization, become
      // HttpRequestException; only HttpResponseException keeps its status code, everything else
      // gets 0.
      if (e is HttpResponseException) {
        throw HttpRequestException(e.statusCode, e.message)
      }
      throw HttpRequestException(0, e.message)
    } finally {
      // Each stream is closed in its own try, so a failing close only prints its stack trace and
      // neither hides the result nor skips the other close.
      try {
        inputStream?.close()
      } catch (e: IOException) {
        e.printStackTrace()
      }
      try {
        outputStream?.close()
      } catch (e: IOException) {
        e.printStackTrace()
      }
    }
  }

  companion object
}
