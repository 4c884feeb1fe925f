/*
 * Callback contract for receiving a channel string when it changes.
 */
package channel2

interface ChannelListener {
    fun onChannelChanged(channel: String)
}
