package model

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.optLong
import dalnelio.optMap
import dalnelio.optString

/** x.publishEvent's parameters: the event's name, its payload and the time it was sent. */
class PublishEventParams(val eventName: String = "", val params: IxdeNex? = null, val timestamp: Long = 0) : XBaseParamModel() {
    override fun provideParamList() = listOf("eventName", "params", "timestamp")

    companion object {
        /** Null without an event name; the payload may be absent and the time defaults to 0. */
        @JvmStatic
        fun parse(params: IxdeNex): PublishEventParams? {
            val eventName = params.optString("eventName")
            if (eventName.isEmpty()) return null
            return PublishEventParams(eventName, params.optMap("params"), params.optLong("timestamp"))
        }
    }
}
