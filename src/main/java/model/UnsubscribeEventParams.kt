/*
 * Holds and parses the parameters of an unsubscribe call, which carry only the event name.
 */
package model

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.optString

/** x.unsubscribeEvent's parameter: the event's name. */
class UnsubscribeEventParams(val eventName: String = "") : XBaseParamModel() {
    override fun provideParamList() = listOf("eventName")

    companion object {
        @JvmStatic
        fun parse(params: IxdeNex): UnsubscribeEventParams? {
            val eventName = params.optString("eventName")
            // An empty event name makes parse return null rather than parameters.
            if (eventName.isEmpty()) return null
            return UnsubscribeEventParams(eventName)
        }
    }
}
