// Stand-in for the AppsFlyer attribution SDK: keeps the events it is asked to log and its collection switches.
package com.appsflyer

import android.content.Context
import com.appsflyer.attribution.AppsFlyerRequestListener

open class AppsFlyerLib {
    class LoggedEvent(val name: String?, val values: Map<String, Any?>?)

    val loggedEvents = mutableListOf<LoggedEvent>()
    var collectImei = false
        private set
    var collectOaid = false
        private set

    @JvmOverloads
    open fun logEvent(context: Context?, eventName: String?, eventValues: Map<String, Any?>?, listener: AppsFlyerRequestListener? = null) {
        loggedEvents.add(LoggedEvent(eventName, eventValues))
        listener?.onSuccess()
    }

    open fun setCollectIMEI(collect: Boolean) {
        collectImei = collect
    }

    open fun setCollectOaid(collect: Boolean) {
        collectOaid = collect
    }
}
