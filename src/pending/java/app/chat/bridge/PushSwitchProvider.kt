/*
 * Adapts the IM module's ImNotification interface to app services. The switch interval, enabled
 * state and version come from the service registered under the push switch key, and local pushes
 * go to the push service.
 */
package app.chat.bridge

import android.net.Uri
import android.os.Parcelable
import app.im.push.ImNotification
import app.registry.ServiceRegistry
import app.push5.IPushService
import app.update3.UpgradePromptStore as IPushSwitchService

/**
 * PushSwitchProvider provides push switch info and shows local pushes
 */
class PushSwitchProvider : ImNotification{
    override fun getSwitchInterval(): Long {
        // The service is looked up again on every call, so nothing is cached between the three
        // switch getters.
        return ServiceRegistry.first(IPushSwitchService::class.java, "com/selralin/seller/business/setting/IPushSwitchService").getSwitchInterval()
    }

    override fun isPushEnabled(): Boolean {
        return ServiceRegistry.first(IPushSwitchService::class.java, "com/selralin/seller/business/setting/IPushSwitchService").isPushEnabled()
    }

    override fun getSwitchVersion(): Long {
        return ServiceRegistry.first(IPushSwitchService::class.java, "com/selralin/seller/business/setting/IPushSwitchService").getSwitchVersion()
    }

    /**
     * Every argument, including the nullable ones, is passed to IPushService.showLocalPush
     * unchanged and in the same order.
     */
    override fun showLocalPush(title :String?,content:String?,schema:String?,notificationId:Int,notificationChannel:String, extra:Parcelable?,isLocalPush:Boolean,imageUri: Uri?) {
       val  pushService = ServiceRegistry.first(IPushService::class.java, "com/selralin/seller/business/push/IPushService")
        pushService.showLocalPush( title,  content,  schema,  notificationId,  notificationChannel,  extra,  isLocalPush,  imageUri)
    }
}
