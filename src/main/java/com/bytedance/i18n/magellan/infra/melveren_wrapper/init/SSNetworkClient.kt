/*
 * Turns the h_2 request methods into SSNetworkApi calls that run synchronously on the calling
 * thread. Each method splits the URL with UrlUtils.parseUrl into a base URL and a path, and
 * collects the URL's query string into a fresh map. It turns the map passed as queryParams into
 * request headers, calls MelveRenInitializer.ensureInit, and then builds an API for the base URL
 * through ApiClientFactory. c sends a GET, e a form POST, f a POST with a raw body, and h a POST
 * whose streamed response is copied into a byte array. No state is kept between calls, and each
 * call builds its own API instance.
 */
package com.bytedance.i18n.magellan.infra.melveren_wrapper.init

import android.util.Pair
import com.bytedance.common.utility.HttpRequestException
import com.bytedance.common.utility.h_2
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.bytedance.retrofit2.client.Header
import network2.ApiClientFactory
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedInput
import ttnetinit.MelveRenInitializer
import urlutil.UrlUtils
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.HashMap

class SSNetworkClient : h_2() {
    companion object {

    }

    /**
     * Each map entry becomes one Header, and a null map gives an empty list.
     */
    private fun toHeaderList(params: Map<String, String>?): List<Header> =
        params?.entries?.map { Header(it.key, it.value) } ?: mutableListOf()

    /**
     * A repeated name keeps its last value because put overwrites it: [(a,1),(a,2)] gives {a=2}. A
     * null list stays null rather than becoming an empty map.
     */
    private fun toParamMap(params: List<Pair<String, String>>?): Map<String, String>? {
        if (params == null) {
            return null
        }
        return HashMap<String, String>().apply {
            params.forEach {
                put(it.first, it.second)
            }
        }
    }

    override fun c(url: String?, queryParams: MutableMap<String, String>?, options: h_2.a_2?): String {
        //map > list
        val headerList = toHeaderList(queryParams)
        val urlQueryParams = mutableMapOf<String, String>()
        // parseUrl fills urlQueryParams with the URL's query parameters. It returns first as the
        // base URL for the API and second as the path given to the call.
        val urlResult = UrlUtils.parseUrl(url, urlQueryParams)

        MelveRenInitializer.ensureInit()
        val api =
            ApiClientFactory.create(urlResult.first, SSNetworkApi::class.java)
        // execute blocks the calling thread, and a null body makes the !! throw
        // NullPointerException.
        return api.doGet(urlResult.second, urlQueryParams, headerList, true).execute().body()!!
    }

    override fun e(url: String?, params: List<Pair<String, String>>?, queryParams: MutableMap<String, String>?, options: h_2.a_2?): String {
        //map > list
        val headerList = toHeaderList(queryParams)
        val urlQueryParams = mutableMapOf<String, String>()
        val urlResult = UrlUtils.parseUrl(url, urlQueryParams)
        val paramMap = toParamMap(params)
        MelveRenInitializer.ensureInit()
        val api =
            ApiClientFactory.create(urlResult.first, SSNetworkApi::class.java)
        return api.doPostForm(urlResult.second, urlQueryParams, paramMap, headerList, true).execute().body()!!
    }

    override fun f(url: String?, content: ByteArray?, queryParams: MutableMap<String, String>?, options: h_2.a_2?): String {
        //map > list
        val headerList = toHeaderList(queryParams)
        val urlQueryParams = mutableMapOf<String, String>()
        val urlResult = UrlUtils.parseUrl(url, urlQueryParams)

        MelveRenInitializer.ensureInit()
        // The body's MIME type comes from the last header named Content-Type, matched in any case,
        // so the final duplicate wins. With no such header the type is null.
        val contentType = headerList.lastOrNull { it.name.equals("Content-Type", ignoreCase = true) }?.value
        // A null content is sent as an empty array.
        val typedOutputContent = TypedByteArray(contentType, content ?: ByteArray(0))
        val api =
            ApiClientFactory.create(urlResult.first, SSNetworkApi::class.java)
        return api.doPostTypedOutput(urlResult.second, urlQueryParams, typedOutputContent, headerList, true).execute().body()!!
    }

    @Throws(HttpRequestException::class)
    override fun h(url: String?, content: ByteArray?, queryParams: MutableMap<String, String>?, options: h_2.a_2?): ByteArray {
        var `is`: InputStream? = null
        var os: ByteArrayOutputStream? = null
        try {
            val urlQueryParams = mutableMapOf<String, String>()
            val urlResult = UrlUtils.parseUrl(url, urlQueryParams)
            val headUrl = urlResult.first
            val origin = urlResult.second
            // Content-Type is read and then removed from the caller's own map, so it travels only
            // as the body's type and not also as a header. The caller's map is left without that
            // key afterwards.
            val contentType = queryParams?.get("Content-Type")
            val headers = queryParams?.remove("Content-Type")
            val headerList = toHeaderList(queryParams)
            // Redirects are followed only when options is non-null and its a field is true.
            val followRedirects = options?.a == true
            MelveRenInitializer.ensureInit()
            val typedOutputContent = TypedByteArray(contentType, content ?: ByteArray(0))
            val api =
                ApiClientFactory.create(headUrl, SSNetworkApi::class.java)
            // The body is cast to TypedInput so it can be opened as a stream. A null body skips
            // the copy.
            val sss = api.postDataStream(
                -1,
                origin,
                typedOutputContent,
                headerList,
                followRedirects
            ).execute().body() as TypedInput?
            sss?.let {
                var read: Int
                `is` = it.openStream()
                os = ByteArrayOutputStream()
                // The copy uses 1024-byte chunks until read returns -1. A 2500-byte body, for
                // example, takes reads of 1024, 1024 and 452 bytes.
                val bytes = ByteArray(1024)
                while (`is`!!.read(bytes).also { read = it } != -1) {
                    os!!.write(bytes, 0, read)
                }
                val result = os!!.toByteArray()
                return result
            }
            // Reached only when the body was null; the caller gets an empty array rather than an
            // error.
            return byteArrayOf()
        } catch (e: Exception) {
            // Every failure leaves as HttpRequestException. A HttpResponseException keeps its
            // status code, and any other exception gets code 0.
            if (e is HttpResponseException) {
                throw HttpRequestException(
                    e.statusCode,
                    e.message
                )
            } else {
                throw HttpRequestException(0, e.message)
            }
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output close. Close errors are only printed.
            try {
                `is`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                os?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
