/*
 * Connects the badge-and-channel interface to Android. Badge calls look up the app context in the
 * service registry and pass it to the ChainType singleton, logging and swallowing any exception.
 * Channel setup asks the system NotificationManager first and creates a channel only when its id
 * is unknown; creation itself runs only on API 26 and up. The class holds no fields, so the
 * context and manager are fetched again on every use.
 */
package app.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import android.app.NotificationChannel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.common.utility.Logger
import push.ChainType

/**
 * AndroidPushBadgeChannels.kt
 *
 * Android implementation of PushBadgeChannels:
 * - Removes and sets the badge through the push SDK
 * - Creates notification channels (Android 8.0+)
 * - Registers process lifecycle observers
 *
 * @see PushBadgeChannels Core interface
 */
class AndroidPushBadgeChannels : PushBadgeChannels {
    companion object {
        fun getAppContextProvider(): AppContextProvider {
            // The lookup is keyed by both the interface class and its path string, and it runs on
            // every call because nothing is cached.
            return ServiceRegistry.get(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            )
        }

        fun getNotificationManager(): NotificationManager {
            // The cast assumes the notification system service comes back as a
            // NotificationManager.
            return ServiceRegistry.get(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
    }

    override fun clearBadge() {
        // Any exception is logged and dropped, so a badge failure never reaches the caller.
        try {
            ChainType.getInstance().removeBadge(getAppContextProvider().context)
        } catch (e: Exception) {
            Logger.e("BDPush", "BDPush removeRedbadge Error: $e")
        }
    }

    override fun setBadgeNumber(num: Int) {
        try {
            ChainType.getInstance().setBadgeNumber(getAppContextProvider().context, num)
        } catch (e: Exception) {
            Logger.e("BDPush setRedBadgeNum Error: $e")
        }
    }

    /**
     * Creates the channel only if it does not exist yet.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun ensureChannel(
        channelId: String,
        channelName: String,
        desc: String,
        importance: Int
    ) {
        val notificationManager = getNotificationManager()
        // A null result means no channel has this id; an existing channel is left as it is, name
        // and importance included.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            createChannel(channelId, channelName, desc, importance)
        }
    }

    /**
     * Adds the observer to the process lifecycle.
     */
    fun registerLifecycleObserver(observer: LifecycleObserver) {
        val owner = ProcessLifecycleOwner.get()
        // The observer follows the whole process rather than one screen.
        owner.lifecycle.addObserver(observer)
    }

    /**
     * Creates the channel; does nothing below Android 8.0.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun createChannel(
        channelId: String,
        channelName: String,
        desc: String,
        importance: Int
    ) {
        // Below API 26 the method returns without doing anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelSupport.init()
            val channel = NotificationChannel(channelId, channelName, importance).apply {
                // The description is set before the channel is registered with the manager.
                description = desc
            }
            getNotificationManager().createNotificationChannel(channel)
        }
    }
}
