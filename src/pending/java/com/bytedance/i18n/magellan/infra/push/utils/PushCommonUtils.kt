/*
 * Implements PushNotificationHelper on Android: it sets or clears the launcher badge count through
 * RedBadgerManager, creates notification channels only when they are missing, and adds observers
 * to the process lifecycle. The context and the NotificationManager are not cached. Both are
 * fetched from the service registry on every access, so each call needs IAppContextProvider to be
 * available there. Badge calls catch and log their exceptions, while the channel calls do not.
 */
package com.bytedance.i18n.magellan.infra.push.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.common.utility.Logger
import com.ss.android.newmedia.redbadge.RedBadgerManager
import push.PushNotificationHelper
import app.registry.ServiceRegistry as ServiceLocator
class PushCommonUtils : PushNotificationHelper {

    /**
     * Any exception from the badge manager is logged here instead of reaching the caller.
     */
    override fun removeRedBadge() {
        try {
            RedBadgerManager.inst().removeCount(applicationProvider.context)
        } catch (e: Exception) {
            Logger.e("BDPush", "BDPush removeRedbadge Error: $e")
        }
    }

    override fun setRedBadgeNum(number: Int) {
        try {
            RedBadgerManager.inst().applyCount(applicationProvider.context, number)
        } catch (e: Exception) {
            Logger.e("BDPush setRedBadgeNum Error: $e")
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun createChannelIfAbsent(channelId: String, channelName: String, desc: String, importance: Int) {
        // Checking first leaves an existing channel's settings untouched, so creation happens only
        // for an id with no channel yet.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            createNotificationChannel2(channelId, channelName, desc, importance)
        }
    }

    /* 订阅 Lifecycle 获取应用前后台状态 BEGIN */
    fun registerLifecycleObserver(observer: LifecycleObserver) {
        // The process lifecycle reports foreground and background for the whole app, not for a
        // single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    }
    /* 订阅 Lifecycle 获取应用前后台状态 END */

    @RequiresApi(Build.VERSION_CODES.N)
    fun createNotificationChannel2(channelId: String, channelName: String, desc: String, importance: Int) {
        // The annotation permits calls from API 24, but channels exist only from API 26, so on API
        // 24 and 25 this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelName, importance).apply {
                description = desc
            }

            // 注册通道
            notificationManager.createNotificationChannel(channel)
        }
    }

    companion object {
        /**
         * This is looked up again on every access through applicationProvider's registry key,
         * rather than being stored.
         */
        val notificationManager: NotificationManager
            get() {
                val applicationProvider: IAppContextProvider = ServiceLocator.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                )
                return applicationProvider.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }

        val applicationProvider: IAppContextProvider
            get() = ServiceLocator.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            )
    }
}
