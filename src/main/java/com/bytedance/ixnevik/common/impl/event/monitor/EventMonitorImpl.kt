/*
 * Implements IEventMonitor by passing each event's arguments unchanged to c_2.k, under
 * @DowngradeImpl.
 */
package com.bytedance.ixnevik.common.impl.event.monitor

import androidx.annotation.Keep
import com.bytedance.apm.c_2
import com.bytedance.ixnevik.common.interfaces.IEventMonitor
import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl
import org.json.JSONObject

@DowngradeImpl
internal class EventMonitorImpl : IEventMonitor {

    @Keep
    override fun monitorEvent(
        serviceName: String,
        category: JSONObject?,
        metric: JSONObject?,
        logExtra: JSONObject?
    ) {
        c_2.k(serviceName, category, metric, logExtra)
    }

}
