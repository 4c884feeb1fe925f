package model

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.optLong
import dalnelio.optString

/**
 * x.subscribeEvent's parameters: the event's name and the time the page subscribed from (events
 * queued since then are delivered at once; 0 when absent).
 */
class SubscribeEventParams(val eventName: String = "", val timestamp: Long = 0) : XBaseParamModel() {
    override fun provideParamList() = listOf("eventName", "timestamp")

    companion object {
        @JvmStatic
        fun parse(params: IxdeNex): SubscribeEventParams? {
            val eventName = params.optString("eventName")
            if (eventName.isEmpty()) return null
            return SubscribeEventParams(eventName, params.optLong("timestamp"))
        }
    }
}
