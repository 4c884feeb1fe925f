/*
 * Implements the app's push service: it records clicks and arrivals as analytics events, rewrites
 * deep-link URIs with tracking parameters, and builds and posts system notifications.
 * `buildPushUri` runs when a push is opened; it reports two click events and tells the server the
 * message completed. `sendPush` runs when a push arrives and works in this order: deduplication
 * filters, URI interceptors, building the arrival event, and building the intent. It then loads
 * the large icon on the IO dispatcher, reports the event, and posts the notification on the main
 * dispatcher. `loadFallbackIcon` supplies the launcher bitmap when no image is given or loading
 * fails.
 */
package com.selralin.seller.business.push

import android.app.PendingIntent
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.util.TypedValue
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import app.user.LauncherProvider
import enums.ChannelType
import client.ClientApiClient
import com.selralin.seller.business.push.model.PushMsgModel
import executor.ExecutorDispatchers
import app.image.ImageFetcher
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.language.LanguageManager
import app.language.LocaleUtils
import app.registry.ServiceRegistry
import logging.Logger2
import network.NetworkUtils
import org.json.JSONObject
import privacy.PrivacyApiHooks
import codepoint.CodePointInfo as ApiCallContext
import app.push5.IPushService
import app.push5.NotificationChannelIds
import app.push5.PushDeduplicationStrategy
import app.push5.PushInterceptor
import app.notification.PushBadgeChannels
import app.toast.MuxToast
import analytics.events.EventBuilder
import analytics.events.toInt
import app.image2.parseToUri
import app.uri.replaceQueryParameter

class PushImpl : IPushService {
    /**
     * Built once per instance from the registered domain, so every completion report from this
     * object goes to that host.
     */
    private val client = run {
        val domain =
            ServiceRegistry.first(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").domain
        ApiClientFactory.create("https://$domain/", ClientApiClient::class.java)
    }

    override fun buildPushUri(uri: Uri, pushMsgModel: PushMsgModel?, isLocalPush: Boolean): Uri {
        EventBuilder("push_click").param("page_name", "push").apply {
            try {
                // An absent `extra` becomes an empty string, which `JSONObject` rejects with an
                // exception; the catch logs it and the event is still reported without the extra
                // keys.
                val extraJson = JSONObject(pushMsgModel?.extra ?: "")
                extraJson.keys().forEach {
                    if (it == null) return@forEach
                    param(it, extraJson.opt(it))
                }
            } catch (e: Exception) {
                Logger2.error("PushImpl", e)
            }
        }.report()
        val schemaStr = uri.buildUpon()?.clearQuery()?.build()?.toString().let { if (it == "ttseller://im/chat") it else pushMsgModel?.openUrl ?: "" }
        // Fire-and-forget completion report on a fresh scope; `runCatching` swallows network
        // failures so opening the push is never blocked or crashed by it.
        pushMsgModel?.id?.let { msgId ->
            CoroutineScope(ExecutorDispatchers.getMainDispatcher()).launch {
                runCatching {
                    NetworkUtils.await(
                        client.reportComplete(ClientApiClient.ReportCompleteRequest(msgId.toString(), ChannelType.APP_PUSH))
                    )
                }
            }
        }
        EventBuilder("rd_push_click").apply {
            param("schema", schemaStr)
            param("is_local_push", isLocalPush.toInt())
            // Blank image URLs are skipped rather than reported as empty values.
            pushMsgModel?.imgUrl?.let { streamlinePushUrl ->
                param("image_url", streamlinePushUrl.ifBlank { null } ?: return@let)
            }
            try {
                val extraJson = JSONObject(pushMsgModel?.extra ?: "")
                extraJson.keys().forEach {
                    if (it == null) return@forEach
                    param(it, extraJson.opt(it))
                }
            } catch (e: Exception) {
                Logger2.error("PushImpl", e)
            }
        }.report()
        val appendedUri = uri.toString().parseToUri()
        val pushTrackParams = JSONObject().apply {
            put("prev_page_name", "push")
        }
        // The returned URI carries `track_params` set to `{"prev_page_name":"push"}`, replacing
        // any existing value for that key.
        val createdUri = appendedUri.replaceQueryParameter("track_params", pushTrackParams.toString())
        return createdUri
    }

    /**
     * Reads the shared model last stored by `PushBusinessInitTask`, so it reflects whatever push
     * that task saw most recently, or null.
     */
    override val currentMessage: PushMsgModel? get() = PushBusinessInitTask.lastPushModel

    /**
     * Only `ttseller` URIs get `track_params` marking the source as `scheme`; other schemes are
     * returned after parsing, without that parameter.
     */
    override fun normalizeUri(uri: Uri): Uri {
        var newUri = uri.toString().parseToUri()
        if (newUri.scheme == "ttseller") {
            val pushTrackParams = JSONObject().apply {
                put("prev_page_name", "scheme")
            }
            newUri = newUri.replaceQueryParameter("track_params", pushTrackParams.toString())
        }
        return newUri
    }

    override fun sendPush(
        title: String?,
        content: String?,
        schema: String?,
        notificationId: Int,
        notificationChannel: String,
        extra: Parcelable?,
        isLocalPush: Boolean,
        imageUri: Uri?
    ) {
        // The first strategy whose `filter` returns true drops the push entirely: no event, no
        // notification.
        ServiceRegistry.all(PushDeduplicationStrategy::class.java, "com/selralin/seller/business/push/IPushDeduplicationStrategy").forEach {
            if (it.filter(title, content, schema, notificationId, notificationChannel, extra, isLocalPush, imageUri)) return
        }
        var parsedUri = Uri.parse(schema ?: "")
        var trackerName: String? = null
        // Every matching interceptor runs in registry order, each seeing the URI rewritten by the
        // previous one; the tracker name comes from the last match and later becomes the
        // notification tag.
        ServiceRegistry.all(PushInterceptor::class.java, "com/selralin/seller/business/push/IPushInterceptor").forEach {
            if (it.matches(parsedUri)) {
                parsedUri = it.intercept(parsedUri)
                trackerName = it.getTrackName(parsedUri)
            }
        }

        // Uses the same rule as in `buildPushUri`: the query-less chat path, or else the raw
        // schema or an empty string.
        val schemaStr = schema?.let { Uri.parse(it) }?.buildUpon()?.clearQuery()?.build()?.toString().let {
            if (it == "ttseller://im/chat") it else schema ?: ""
        }

        val reportTask = EventBuilder("rd_push_arrival").apply {
            val clientTime = System.currentTimeMillis()
            param("schema", schemaStr)
            param("is_local_push", isLocalPush.toInt())
            param("client_time_ms",clientTime)
            val pushMsg = (extra as? PushMsgModel)
            pushMsg?.imgUrl?.let { streamlinePushUrl ->
                param("image_url", streamlinePushUrl.ifBlank { null } ?: return@let)
            }
            try {
                // If `extra` is not a `PushMsgModel`, this cast throws and the catch skips both
                // the durations and the extra keys.
                val extraJson = JSONObject((extra as PushMsgModel).extra ?: "")
                // A value of -1 marks a missing or non-numeric timestamp. For example, business
                // 1000, push center 1500 and client 2300 give durations of 500, 800 and 1300 ms.
                val businessStartTimeMs = extraJson.opt("business_start_time_ms")?.toString()?.toLongOrNull() ?: -1
                val pushCenterTimeMs = extraJson.opt("push_center_time_ms")?.toString()?.toLongOrNull() ?: -1
                if (businessStartTimeMs != -1L && pushCenterTimeMs!=-1L) {
                    param("business_to_push_center_duration", pushCenterTimeMs - businessStartTimeMs)
                    param("push_center_to_client_duration", clientTime - pushCenterTimeMs)
                    param("business_to_client_duration", clientTime - businessStartTimeMs)
                }
                extraJson.keys().forEach {
                    if (it == null) return@forEach
                    param(it, extraJson.opt(it))
                }
            } catch (e: Throwable) {
                Logger2.error("PushImpl", e)
            }
        }
        val channelIds = NotificationChannelIds
        // Notification channels exist only from Android O onward, so the channel is ensured before
        // the notification is built on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ServiceRegistry.first(PushBadgeChannels::class.java, "com/bytedance/i18n/magellan/infra/push/utils/IPushCommonUtils").ensureChannel(
            notificationChannel, channelIds.appName2, channelIds.appName2, 4
        )
        if ("ttseller" != parsedUri?.scheme) {
            if ("snssdk7743" != parsedUri.scheme) {
                parsedUri = Uri.parse("ttseller://")
            }
            val app = ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
            if (app.isDebug && !schema.isNullOrEmpty()) {
                MuxToast.showApp("BUG!!!! : push uri must start with ttseller:// under version v5.5.0", Toast.LENGTH_LONG)
            }
        }
        val context = ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context
        // `PushActivity` receives the model and the local/remote flag as extras under these keys.
        val intent = Intent(context, PushActivity::class.java).apply {
            data = parsedUri
            putExtra("KEY_OF_PUSH_MODEL", extra)
            putExtra("KEY_OF_PUSH_TYPE", isLocalPush)
        }
        val pendingIntent =
            PendingIntent.getActivity(ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE)
        CoroutineScope(ExecutorDispatchers.getIoDispatcher()).launch {
            // 图片加载逻辑
            // 负责在 IO 上加载图片
            val largeBitmap = if (imageUri == null) {
                // With no image URI, the launcher icon is used directly and no load failure is
                // recorded.
                loadFallbackIcon()
            } else {
                try {
                    ImageFetcher.fetchBitmap(
                        ImageRequestBuilder
                            .newBuilderWithSource(imageUri)
                            .setResizeOptions(
                                ResizeOptions(
                                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, Resources.getSystem().displayMetrics).roundToInt(),
                                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, Resources.getSystem().displayMetrics).roundToInt()
                                )
                            )
                            .setRequestPriority(Priority.HIGH)
                            .build()
                    )
                } catch (e: Throwable) {
                    // Both thrown errors and null results fall through to the same failure path.
                    null
                } ?: run {
                    // Records the failure on the arrival event before the fallback icon is
                    // decoded.
                    reportTask.param("image_load_fail", 1)
                    loadFallbackIcon()
                }
            }

            // 切到 Main 來發通知
            reportTask.report()
            // The notification is built and posted on the main dispatcher after the bitmap is
            // ready.
            withContext(ExecutorDispatchers.getMainDispatcher()) {
                val notification = NotificationCompat.Builder(
                    ServiceRegistry.first(
                        AppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).context, notificationChannel
                )
                    .setContentTitle(title)
                    .setContentText(content)
                    .setPriority(1)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.push_notification_small_icon)
                    .apply { largeBitmap?.let { setLargeIcon(it) } }
                    .build()
                val notificationManager = NotificationManagerCompat.from(
                    ServiceRegistry.first(
                        AppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    )
                        .context
                )
                // If the user disabled notifications, nothing is posted, but the arrival event has
                // already been reported.
                if (notificationManager.areNotificationsEnabled()) {
                    // A tag and id matching an existing notification replace it. Without a tracker
                    // name, the default channel id serves as the tag.
                    notificationManager.notify(trackerName ?: NotificationChannelIds.notificationChannelId, notificationId, notification)
                }
            }
        }
    }

    /**
     * Chooses the drawable from the current launcher type. It decodes a new bitmap on every call,
     * on whatever thread the caller is using.
     */
    private fun loadFallbackIcon(): Bitmap? {
        val resources = ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context.resources
        val iconType = ServiceRegistry.first(LauncherProvider::class.java, "com/selralin/seller/business/user/service/ICurrentAppIcon").getLauncherType()
        return when(iconType){
            // For the main launcher, the icon follows the app language: a mapped code of `id`
            // selects the `_id` variant, and any other language gets the default icon.
            LauncherProvider.LauncherType.AppLauncher ->{
                val lang = PrivacyApiHooks.getLanguage(
                    ServiceRegistry.first(LanguageManager::class.java, "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage").locale,
                    ApiCallContext("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZlhZPMd7NkDVmYlAqc=", null)
                )
                val mappedLang = LocaleUtils.mapLanguageCode(lang)
                if (mappedLang == "id") {
                    BitmapFactory.decodeResource(resources, R.drawable.launcher_icon_id)
                } else {
                    BitmapFactory.decodeResource(resources, R.drawable.launcher_icon)
                }
            }
            LauncherProvider.LauncherType.AppLauncherID ->  BitmapFactory.decodeResource(resources, R.drawable.launcher_icon_id)
            LauncherProvider.LauncherType.AppLauncherDefault -> BitmapFactory.decodeResource(resources, R.drawable.launcher_icon)
        }
    }
}
