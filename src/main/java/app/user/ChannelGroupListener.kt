/*
 * Callback contract notified with the new channel and group values.
 */
package app.user

interface ChannelGroupListener {
    fun onChannelGroupChanged(channel: String, group: String)
}
