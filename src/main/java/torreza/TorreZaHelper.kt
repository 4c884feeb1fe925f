/*
 * Builds TorreZaEvent objects and hands them to the TorreZa service layer. appendResponseHeaders
 * asks TorreZaModifyResourceService about an offline web resource and copies the headers it
 * returns into the response. buildEvent stores a network event's fields in its hybrid_info map
 * through putNorbeNo. appendNetworkChannel tags that event with a random id, caches it under that
 * id and adds the id to the URL as a query parameter.
 */
package torreza

import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.WebResourceResponse
import androidx.annotation.RequiresApi
import androidx.collection.LruCache
import com.bytedance.hybrid.spark.security.api.TorreZaServiceCenter
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaModifyResourceService
import java.security.SecureRandom
import spark.security.TorreZaChannel
import spark.security.TorreZaEndpoint
import spark.security.TorreZaEvent

object TorreZaHelper {

    private val logTag: String = "TorreZaLog"
    private val random: SecureRandom = SecureRandom()
    /**
     * Holds at most 20 events, so putting a 21st evicts the least recently used one, even if its
     * id is still in a URL.
     */
    private val eventCache: LruCache<String, TorreZaEvent> = LruCache(20)

    @Suppress("UNCHECKED_CAST")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun appendResponseHeaders(
        url: String,
        accessKey: String,
        geckoChannel: String,
        response: WebResourceResponse
    ) {
        val event = createEvent(
            isWeb = true,
            url = url,
            accessKey = accessKey,
            geckoChannel = geckoChannel,
        )
        val result =
            TorreZaServiceCenter.protocol<TorreZaModifyResourceService>()
                .handleWillModifyWebOfflineResourceWithEvent(event)
        val extraData = result?.extraData
        // Only the append_header entry is used. Its value must be a string-to-string map, and each
        // pair is put into the response headers, replacing any header with the same name.
        if (extraData != null) {
            for (element in extraData.entries) {
                // Each entry is guarded on its own, so a non-string key or a failed cast skips
                // just that entry.
                kotlin.runCatching {
                    val key = element.key as String
                    if (TextUtils.equals(key, "append_header")) {
                        val value = element.value as? Map<String, String>
                        if (value != null) {
                            for ((hKey, hValue) in value) {
                                response.responseHeaders.put(hKey, hValue)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each digit is drawn from 0 to 9 by the SecureRandom, and leading zeros are kept, so length 3
     * can give 007.
     */
    private fun randomDigits(length: Int): String {
        val sb = StringBuilder(length)
        repeat(length) {
            sb.append(random.nextInt(10))
        }
        return sb.toString()
    }

    /**
     * Creates and stores an empty map under hybrid_info when the key is absent or holds a non-map,
     * so later writes land in the event itself.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getNorbeNo(event: TorreZaEvent): MutableMap<String, String> =
        event.extras["hybrid_info"] as? MutableMap<String, String> ?: mutableMapOf<String, String>()
            .also { event.extras["hybrid_info"] = it }

    fun TorreZaEvent.putNorbeNo(key: String, value: String) {
        getNorbeNo(this)[key] = value
    }

    fun cacheEvent(uniqueId: String, event: TorreZaEvent) {
        eventCache.put(uniqueId, event)
    }

    private fun createEvent(
        isWeb: Boolean?,
        url: String,
        accessKey: String,
        geckoChannel: String,
        extra: Map<String, Any?>? = null
    ): TorreZaEvent {
        // A true isWeb selects the WebView endpoint, false selects Lynx and null selects Native.
        val endpoint =
            if (isWeb == true) {
                TorreZaEndpoint.TorreZaSolutionEndpointWebView
            } else if (isWeb == false) {
                TorreZaEndpoint.TorreZaSolutionEndpointLynx
            } else {
                TorreZaEndpoint.TorreZaSolutionEndpointNative
            }
        return TorreZaEvent(
            TorreZaEndpoint.TorreZaSolutionEndpointNative,
            endpoint,
            TorreZaChannel.TorreZaWebSolutionChannelResourceLoad,
        ).also {
            it.extras["URL"] = url
            it.extras["access_key"] = accessKey
            it.extras["channel"] = geckoChannel
            it.extras["is_main_frame"] = true
        }
    }

    /**
     * The id is 13 random digits, for example 0482937105618.
     */
    fun generateUniqueId(url: String): String {
        val digits = randomDigits(13)
        return digits
    }

    fun buildEvent(
        isWeb: Boolean?,
        url: String,
        channel: String,
        location: String?,
        extra: Map<String, Any?>?
    ): TorreZaEvent {
        val endpoint =
            if (isWeb == true) {
                TorreZaEndpoint.TorreZaSolutionEndpointWebView
            } else if (isWeb == false) {
                TorreZaEndpoint.TorreZaSolutionEndpointLynx
            } else {
                TorreZaEndpoint.TorreZaSolutionEndpointNative
            }

        return TorreZaEvent(
            endpoint,
            TorreZaEndpoint.TorreZaSolutionEndpointRemoteServer,
            TorreZaChannel.TorreZaSolutionChannelNetwork,
        ).also { event ->
            event.putNorbeNo("URL", url)
            event.putNorbeNo("hybrid_channel", channel)
            location?.let { event.putNorbeNo("source_location", it) }
            // origin_url is added only when it is a non-empty string. The dataflow id key is
            // written whenever extra is present, as an empty string if the key is missing or not a
            // string.
            extra?.let {
                (extra["origin_url"] as? String)?.let { originUrl ->
                    if (originUrl.isNotEmpty()) {
                        event.putNorbeNo("origin_url", originUrl)
                    }
                }

                event.putNorbeNo(
                    "x-belsazo-webview-dataflow-id",
                    extra["x-belsazo-webview-dataflow-id"] as? String ?: "",
                )
            }
        }
    }

    fun appendNetworkChannel(
        url: String,
        event: TorreZaEvent
    ): String {
        // When the service center is disabled, nothing is cached and the URL comes back unchanged.
        if (!TorreZaServiceCenter.enable) {
            return url
        } else {
            kotlin.runCatching {
                // If Uri.parse fails or building throws, control falls through to return the
                // original url. On success, the non-local return exits with the rebuilt URL, whose
                // query id equals the event tag and the cache key.
                kotlin.runCatching { Uri.parse(url) }.getOrNull()?.let {
                    val uniqueId = generateUniqueId(url)
                    event.tag = uniqueId
                    cacheEvent(uniqueId, event)
                    return it.buildUpon()
                        .appendQueryParameter("sss-network-channel", uniqueId).build()
                        .toString()
                }
            }
        }
        return url
    }
}
