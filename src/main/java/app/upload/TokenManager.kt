/*
 * Caches short-lived upload credentials for video, image and generic-file uploads, plus a video
 * variant whose request takes a needRemoveUserId flag. A new token is fetched over HTTPS only when
 * the cached one is missing, belongs to another user id, or would not stay valid for another
 * minute. Each fetch method follows the same path: log a start event, read the current user id,
 * try its cache field, log a miss, build an API client for the registry's domain, and enqueue an
 * asynchronous request. The response is turned into an UploadToken and handed to TokenCallback. A
 * token is stored only if it passes the same freshness check used on read; the clear methods empty
 * the four fields so the next fetch goes to the network.
 */
package app.upload

import android.annotation.SuppressLint
import android.os.SystemClock
import android.text.TextUtils
import analytics.events.EventBuilder
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.shop.UserContextProvider as IUserContextProvider
import client.ClientApiClient
import client.GetFileUploadTokenData
import client.GetImageUploadTokenData
import client.GetVideoUploadTokenData
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import network2.ApiClientFactory
import solrelia.PigeonMultimediaApiI18NClient
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Singleton, so the cache fields below live for the whole process; they are read on the calling
 * thread and written from inside the response callbacks.
 */
object TokenManager {
    /**
     * Last accepted token from fetchVideoToken; null until a fresh one arrives or after
     * clearVideoToken.
     */
    private var videoToken: UploadToken? = null
    /**
     * Last accepted token from fetchImageToken.
     */
    private var imageToken: UploadToken? = null
    /**
     * Filled only by fetchVideoTokenUserOption when needRemoveUserId is false; calls with the flag
     * set neither read nor write it.
     */
    private var userlessVideoToken: UploadToken? = null
    /**
     * Last accepted token from fetchObjectToken.
     */
    private var objectToken: UploadToken? = null

    /**
     * Clearing makes the next matching fetch log a miss and request a new token, even if the old
     * one had not expired.
     */
    fun clearVideoToken() {
        videoToken = null
    }

    fun clearImageToken() {
        imageToken = null
    }

    fun clearObjectToken() {
        objectToken = null
    }

    fun clearUserlessVideoToken() {
        userlessVideoToken = null
    }

    /**
     * Turns a UTC timestamp of the exact form year-month-dayThour:minute:secondZ into epoch
     * milliseconds comparable with System.currentTimeMillis. Any parse failure, such as fractional
     * seconds before the Z, yields 0. An expiredTime of 0 fails every freshness check, so such a
     * token still reaches the caller but is never cached.
     */
    @SuppressLint("SimpleDateFormat")
    private fun parseUtcTime(date: String): Long {
        try {
            // A new formatter per call means no SimpleDateFormat state is shared between
            // concurrent callbacks.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            // The Z in the pattern is a quoted literal, so without this zone the string would be
            // read in the device's zone and shifted by the local offset.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            return sdf.parse(date)?.time ?: 0L
        } catch (e: Exception) {
            return 0L
        }
    }

    /**
     * uploadFrom only goes into the analytics events and does not affect caching or the request.
     * With a null callback a fetch only refreshes the cache.
     */
    fun fetchVideoToken(uploadFrom: String, callback: TokenCallback? = null) {
        // The uptime clock feeds only the duration fields, so wall-clock changes do not skew them;
        // expiry checks use wall-clock time instead.
        val startTime = SystemClock.uptimeMillis()
        EventBuilder("rd_fetch_video_token").apply {
            putString("event", "start")
            putString("uploadFrom", uploadFrom)
        }.send()
        // The user id is read once, before the request, and stamped on the new token; the hit test
        // below keeps a cached token from being served to a different user id.
        val currentUserId = ServiceRegistry.first(
            IUserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
        ).userId
        // Read into a local so the checks and the hit path all use one token even if the field
        // changes meanwhile.
        val existingToken = videoToken
        if (existingToken != null) {
            // The cached token is reused only if it stays valid for at least another minute
            val now = System.currentTimeMillis() + 60000
            // Example: at wall time W, a token expiring at W+90000 passes because W+60000 <
            // W+90000, while one expiring at W+45000 fails and falls through to a request. The
            // third test passes when the server's currentTime is below W+60000, that is, when the
            // server clock is at most about a minute ahead of the device.
            if (currentUserId == existingToken.userId
                && now < existingToken.expiredTime
                && (existingToken.currentTime + 1) <= now) {
                EventBuilder("rd_fetch_video_token").apply {
                    putString("event", "hit")
                    putLong("current_second", now)
                    putLong("current_time", existingToken.currentTime)
                    putLong("expired_time", existingToken.expiredTime)
                    putLong("duration", SystemClock.uptimeMillis() - startTime)
                    putString("uploadFrom", uploadFrom)
                }.send()
                // A hit answers synchronously on the caller's thread, before this method returns,
                // and never touches the network.
                callback?.onTokenReceived(existingToken)
                return
            }
        }
        // Reached when nothing is cached, the token belongs to another user id, or it is too close
        // to expiry.
        EventBuilder("rd_fetch_video_token").apply {
            putString("event", "miss")
            putString("uploadFrom", uploadFrom)
            putLong("duration", SystemClock.uptimeMillis() - startTime)
        }.send()
        // The domain is looked up on every miss, so a changed domain takes effect on the next
        // request.
        val baseUrl = "https://" + ServiceRegistry.first(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain() + "/"
        val api = ApiClientFactory.retrofitBuilder.create(
            baseUrl,
            PigeonMultimediaApiI18NClient::class.java
        )
        val token = api.getVideoUploadToken(1)
        // enqueue returns at once and the result arrives later in onResponse or onFailure; callers
        // must wait for the callback rather than read videoToken right after this call.
        token.enqueue(object : Callback<BaseResponse<solrelia.GetVideoUploadTokenData>> {
            override fun onResponse(
                call: Call<BaseResponse<solrelia.GetVideoUploadTokenData>>?,
                ex: SsResponse<BaseResponse<solrelia.GetVideoUploadTokenData>>?
            ) {
                // A null anywhere along this chain leaves tokenList null, which ends in the
                // failure call at the bottom.
                val data = ex?.a()?.data
                val tokenList = data?.tokenList
                if (!tokenList.isNullOrEmpty()) {
                    // Only the first entry is used; any others are ignored.
                    val first = tokenList[0]
                    // A token without a video host is rejected before it can be cached or
                    // delivered.
                    if (TextUtils.isEmpty(first.appVideoHost)) {
                        callback?.onTokenFailure()
                        return
                    }
                    // The time strings become epoch milliseconds, and a missing spaceName or host
                    // becomes an empty string.
                    val u = UploadToken(
                        currentUserId,
                        first.accessKeyId,
                        first.secretAccessKey,
                        first.sessionToken,
                        parseUtcTime(first.currentTime),
                        parseUtcTime(first.expiredTime),
                        first.spaceName ?: "",
                        first.appVideoHost ?: ""
                    )
                    val current = System.currentTimeMillis() + 60000
                    // Same one-minute rule as the cache read. A token that fails it is still
                    // passed to the callback this once, but videoToken keeps whatever it held
                    // before.
                    if (current < u.expiredTime && (u.currentTime + 1) <= current) {
                        videoToken = u
                    }
                    // The request event is sent only for a usable token; failure paths send no
                    // event.
                    EventBuilder("rd_fetch_video_token").apply {
                        putString("event", "request")
                        putLong("duration", SystemClock.uptimeMillis() - startTime)
                        putString("uploadFrom", uploadFrom)
                    }.send()
                    callback?.onTokenReceived(u)
                    return
                }
                // Missing data or an empty token list.
                callback?.onTokenFailure()
            }

            override fun onFailure(
                call: Call<BaseResponse<solrelia.GetVideoUploadTokenData>>?,
                t: Throwable?
            ) {
                // Transport or conversion failure: it is logged and the cache is left as it was.
                CompatHelper.logPlain(
                    "TokenManager",
                    "onFailure() called with: call = $call, t = $t"
                )
                callback?.onTokenFailure()
            }
        })
    }

    /**
     * Same flow as fetchVideoToken, but with its own cache and event name and no uploadFrom or
     * duration fields; success depends on a service id and an upload domain instead of a token
     * list.
     */
    fun fetchImageToken(callback: TokenCallback?) {
        EventBuilder("rd_fetch_image_token").apply {
            putString("event", "start")
        }.send()
        val currentUserId = ServiceRegistry.first(
            IUserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
        ).userId
        val existingToken = imageToken
        if (existingToken != null) {
            // The cached token is reused only if it stays valid for at least another minute
            val now = System.currentTimeMillis() + 60000
            if (currentUserId == existingToken.userId
                && now < existingToken.expiredTime
                && (existingToken.currentTime + 1) <= now) {
                EventBuilder("rd_fetch_image_token").apply {
                    putString("event", "hit")
                    putLong("current_second", now)
                    putLong("current_time", existingToken.currentTime)
                    putLong("expired_time", existingToken.expiredTime)
                }.send()
                callback?.onTokenReceived(existingToken)
                return
            }
        }
        EventBuilder("rd_fetch_image_token").apply {
            putString("event", "miss")
        }.send()
        val baseUrl = "https://" + ServiceRegistry.first(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain() + "/"
        val api = ApiClientFactory.retrofitBuilder.create(
            baseUrl,
            ClientApiClient::class.java
        )
        val token = api.getImageUploadToken()
        token.enqueue(object : Callback<BaseResponse<GetImageUploadTokenData>> {
            override fun onResponse(
                call: Call<BaseResponse<GetImageUploadTokenData>>?,
                ex: SsResponse<BaseResponse<GetImageUploadTokenData>>?
            ) {
                val data = ex?.a()?.data
                // Only these two fields are checked here; the key, secret and session fields are
                // passed on as they come.
                if (data?.serviceId != null && data.appUploadDomain?.normal != null) {
                    // serviceId fills the slot that the video and object tokens fill with
                    // spaceName.
                    val u = UploadToken(
                        currentUserId,
                        data.accessKeyId,
                        data.secretAccessKey,
                        data.sessionToken,
                        parseUtcTime(data.currentTime),
                        parseUtcTime(data.expiredTime),
                        data.serviceId ?: "",
                        data.appUploadDomain?.normal ?: ""
                    )
                    val current = System.currentTimeMillis() + 60000
                    // A token that misses the one-minute margin leaves imageToken unchanged, so
                    // any older entry stays.
                    if (current < u.expiredTime && (u.currentTime + 1) <= current) {
                        imageToken = u
                    }
                    callback?.onTokenReceived(u)
                    return
                }
                // No data, no serviceId, or no normal upload domain.
                callback?.onTokenFailure()
            }

            override fun onFailure(
                call: Call<BaseResponse<GetImageUploadTokenData>>?,
                t: Throwable?
            ) {
                CompatHelper.logPlain(
                    "TokenManager",
                    "onFailure() called with: call = $call, t = $t"
                )
                callback?.onTokenFailure()
            }
        })
    }

    /**
     * Same pattern for generic file uploads, cached in objectToken.
     */
    fun fetchObjectToken(callback: TokenCallback?) {
        EventBuilder("rd_fetch_object_token").apply {
            putString("event", "start")
        }.send()
        val currentUserId = ServiceRegistry.first(
            IUserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
        ).userId
        val existingToken = objectToken
        if (existingToken != null) {
            // The cached token is reused only if it stays valid for at least another minute
            val now = System.currentTimeMillis() + 60000
            if (currentUserId == existingToken.userId
                && now < existingToken.expiredTime
                && (existingToken.currentTime + 1) <= now) {
                EventBuilder("rd_fetch_object_token").apply {
                    putString("event", "hit")
                    putLong("current_second", now)
                    putLong("current_time", existingToken.currentTime)
                    putLong("expired_time", existingToken.expiredTime)
                }.send()
                callback?.onTokenReceived(existingToken)
                return
            }
        }
        EventBuilder("rd_fetch_object_token").apply {
            putString("event", "miss")
        }.send()
        val baseUrl = "https://" + ServiceRegistry.first(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain() + "/"
        val api = ApiClientFactory.retrofitBuilder.create(
            baseUrl,
            ClientApiClient::class.java
        )
        val token = api.getFileUploadToken()
        token.enqueue(object : Callback<BaseResponse<GetFileUploadTokenData>> {
            override fun onResponse(
                call: Call<BaseResponse<GetFileUploadTokenData>>?,
                ex: SsResponse<BaseResponse<GetFileUploadTokenData>>?
            ) {
                val data = ex?.a()?.data
                // serviceId is required here even though the token stores spaceName, which falls
                // back to an empty string when absent.
                if (data?.serviceId != null && data.appUploadDomain?.normal != null) {
                    val u = UploadToken(
                        currentUserId,
                        data.accessKeyId,
                        data.secretAccessKey,
                        data.sessionToken,
                        parseUtcTime(data.currentTime),
                        parseUtcTime(data.expiredTime),
                        data.spaceName ?: "",
                        data.appUploadDomain?.normal ?: ""
                    )
                    val current = System.currentTimeMillis() + 60000
                    if (current < u.expiredTime && (u.currentTime + 1) <= current) {
                        objectToken = u
                    }
                    callback?.onTokenReceived(u)
                    return
                }
                callback?.onTokenFailure()
            }

            override fun onFailure(
                call: Call<BaseResponse<GetFileUploadTokenData>>?,
                t: Throwable?
            ) {
                // Unlike the other failure logs, this message names its method, which tells
                // object-token failures apart under the shared tag.
                CompatHelper.logPlain(
                    "TokenManager",
                    "fetchObjectToken onFailure() called with: call = $call, t = $t"
                )
                callback?.onTokenFailure()
            }
        })
    }

    /**
     * Video fetch through ClientApiClient rather than the client used by fetchVideoToken. With
     * needRemoveUserId true, the cache is bypassed on both read and write and the flag is sent
     * with the request. With it false, the method behaves like fetchVideoToken, using
     * userlessVideoToken as its cache.
     */
    fun fetchVideoTokenUserOption(
        uploadFrom: String,
        needRemoveUserId: Boolean = false,
        callback: TokenCallback? = null
    ) {
        val startTime = SystemClock.uptimeMillis()
        // Shares the rd_fetch_video_token event name with fetchVideoToken, so only uploadFrom
        // tells the two apart in analytics.
        EventBuilder("rd_fetch_video_token").apply {
            putString("event", "start")
            putString("uploadFrom", uploadFrom)
        }.send()
        val currentUserId = ServiceRegistry.first(
            IUserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
        ).userId
        // With needRemoveUserId true, every call logs a miss and goes to the network.
        if (!needRemoveUserId) {
            val existingToken = userlessVideoToken
            if (existingToken != null) {
                // The cached token is reused only if it stays valid for at least another minute
                val now = System.currentTimeMillis() + 60000
                // Stored tokens still carry currentUserId, so the user match applies to this cache
                // too.
                if (currentUserId == existingToken.userId
                    && now < existingToken.expiredTime
                    && (existingToken.currentTime + 1) <= now) {
                    EventBuilder("rd_fetch_video_token").apply {
                        putString("event", "hit")
                        putLong("current_second", now)
                        putLong("current_time", existingToken.currentTime)
                        putLong("expired_time", existingToken.expiredTime)
                        putLong("duration", SystemClock.uptimeMillis() - startTime)
                        putString("uploadFrom", uploadFrom)
                    }.send()
                    callback?.onTokenReceived(existingToken)
                    return
                }
            }
        }
        EventBuilder("rd_fetch_video_token").apply {
            putString("event", "miss")
            putString("uploadFrom", uploadFrom)
            putLong("duration", SystemClock.uptimeMillis() - startTime)
        }.send()
        val baseUrl = "https://" + ServiceRegistry.first(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain() + "/"
        val api = ApiClientFactory.retrofitBuilder.create(
            baseUrl,
            ClientApiClient::class.java
        )
        // The flag is passed to the request unchanged.
        val token = api.getVideoUploadToken(needRemoveUserId)
        token.enqueue(object : Callback<BaseResponse<GetVideoUploadTokenData>> {
            override fun onResponse(
                call: Call<BaseResponse<GetVideoUploadTokenData>>?,
                ex: SsResponse<BaseResponse<GetVideoUploadTokenData>>?
            ) {
                val data = ex?.a()?.data
                if (data?.serviceId != null && data.appUploadDomain?.normal != null) {
                    val u = UploadToken(
                        currentUserId,
                        data.accessKeyId,
                        data.secretAccessKey,
                        data.sessionToken,
                        parseUtcTime(data.currentTime),
                        parseUtcTime(data.expiredTime),
                        data.spaceName ?: "",
                        data.appUploadDomain?.normal ?: ""
                    )
                    val now = System.currentTimeMillis() + 60000
                    // Tokens requested with needRemoveUserId true are never cached, so a later
                    // call without the flag cannot be served one.
                    if (!needRemoveUserId) {
                        if (now < u.expiredTime && (u.currentTime + 1) <= now) {
                            userlessVideoToken = u
                        }
                    }
                    EventBuilder("rd_fetch_video_token").apply {
                        putString("event", "request")
                        putLong("duration", SystemClock.uptimeMillis() - startTime)
                        putString("uploadFrom", uploadFrom)
                    }.send()
                    callback?.onTokenReceived(u)
                    return
                }
                callback?.onTokenFailure()
            }

            override fun onFailure(
                call: Call<BaseResponse<GetVideoUploadTokenData>>?,
                t: Throwable?
            ) {
                CompatHelper.logPlain(
                    "TokenManager",
                    "onFailure() called with: call = $call, t = $t"
                )
                callback?.onTokenFailure()
            }
        })
    }

    /**
     * Every path in the fetch methods ends in exactly one of these calls: onTokenReceived on a hit
     * or a usable response, and onTokenFailure on missing fields, an empty list or a failed
     * request.
     */
    interface TokenCallback {
        fun onTokenReceived(token: UploadToken)
        fun onTokenFailure()
    }
}
