/*
 * Identifies a channel by access key and channel name, with equality and hashing over both fields
 * and a slash-joined string form that revert turns back into an instance.
 */
package com.bytedance.lanvera.model

class ChannelId(ak: String, channelName: String) {
  val accessKey: String
  val channelName: String

  init {
    accessKey = ak
    this.channelName = channelName
  }

  override fun equals(obj: Any?): Boolean {
    if (this === obj) {
      return true
    }
    if (obj !is ChannelId) {
      return false
    }
    if (accessKey != obj.accessKey) {
      return false
    }
    if (channelName != obj.channelName) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = accessKey.hashCode()
    result = 31 * result + channelName.hashCode()
    return result
  }

  override fun toString(): String {
    return "$accessKey/$channelName"
  }

  companion object {
    // Parses the "accessKey/channelName" form produced by toString().
    fun revert(channelIdString: String): ChannelId {
      // With limit 2 only the first slash splits, so "k/a/b" gives access key "k" and channel name
      // "a/b"; input with no slash yields one element and indexing [1] throws.
      val string = channelIdString.split("/", limit = 2)
      val ak = string[0]
      val channelName = string[1]
      return ChannelId(ak, channelName)
    }
  }
}
