/*
 * Lazily creates one DataChannelImpl per key and returns that same instance on later get calls
 * with the key; entries are never removed.
 */
package app.channel

import card.api.CardViewModel
import card.api.ViewModelStore2

class ChannelProviderImpl : ViewModelStore2 {
  private val channels = mutableMapOf<String, CardViewModel>()

  override fun get(key: String): CardViewModel {
    val channel = channels[key]
    if (channel != null) {
      return channel
    }
    val newChannel = DataChannelImpl()
    channels[key] = newChannel
    return newChannel
  }
}
