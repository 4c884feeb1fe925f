/*
 * Checks that PushReceiverDispatcher.dispatchPush turns a JSON push into one sendPush call on the
 * IPushService found in ServiceRegistry. The test puts its own provider into the registry's
 * factories under the service key. Its buildPushUri and normalizeUri return the URI unchanged, and
 * sendPush only records what it receives.
 */
package app.push.dispatch

import android.net.Uri
import android.os.Parcelable
import app.push5.IPushService
import app.registry.ServiceRegistry
import com.selralin.seller.business.push.model.PushMsgModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import servicelocator.ServiceProvider

/** A push the push SDK hands over reaches the push service as a notification: title, text, link, id and channel. */
@RunWith(RobolectricTestRunner::class)
class PushReceiverDispatcherTest {
    @Test
    fun aPushReachesThePushServiceWithItsTitleTextLinkIdAndChannel() {
        // Each sendPush call is recorded as its arguments, leaving out extra.
        val sent = mutableListOf<List<Any?>>()
        val pushService = object : IPushService {
            override fun buildPushUri(uri: Uri, msgModel: PushMsgModel?, isLocalPush: Boolean): Uri = uri
            override val currentMessage: PushMsgModel? = null
            override fun normalizeUri(uri: Uri): Uri = uri
            override fun sendPush(
                title: String?, content: String?, schema: String?, notificationId: Int, notificationChannel: String,
                extra: Parcelable?, isLocalPush: Boolean, imageUri: Uri?,
            ) {
                sent += listOf(title, content, schema, notificationId, notificationChannel, isLocalPush, imageUri)
            }
        }
        val key = "com.selralin.seller.business.push.IPushService"
        ServiceRegistry.getInstance().factories[key] = object : ServiceProvider {
            override val service: Any = pushService
        }
        try {
            PushReceiverDispatcher.dispatchPush(
                RuntimeEnvironment.getApplication(), 0,
                JSONObject("""{"id": 42, "title": "Order", "text": "A new order", "open_url": "ttseller://orders", "notify_channel": "orders"}""")
            )
        } finally {
            // Removed in finally so a failing dispatch does not leave the provider registered for
            // later tests.
            ServiceRegistry.getInstance().factories.remove(key)
        }

        // id 42 becomes the notification id and notify_channel becomes the channel. isLocalPush is
        // false, and no image URI is given.
        assertEquals(listOf(listOf("Order", "A new order", "ttseller://orders", 42, "orders", false, null)), sent)
    }
}
