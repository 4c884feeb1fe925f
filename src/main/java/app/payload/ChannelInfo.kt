/*
 * Reads a channel and a message name from a data object into a value.
 */
package app.payload

import dalnelio.IxdeNex
import dalnelio.getString

class ChannelInfo(val channel: String, val dataMessageName: String) {

    companion object {
        fun parse(data: IxdeNex?): ChannelInfo? {
            if (data == null) return null
            val channel = data.getString("channel")
            val dataMessageName = data.getString("dataMessageName")
            return when {
                // A null input has already returned null; an empty channel or an empty message
                // name also gives null.
                channel.isEmpty() || dataMessageName.isEmpty() -> null
                else -> ChannelInfo(channel, dataMessageName)
            }
        }
    }
}
