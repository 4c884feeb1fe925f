/*
 * Wraps a sent video message for a diffable list and derives a status hint from expiry and send
 * state. Content diffing compares only the base and the video URL.
 */
package app.chat.message

import diff.DiffableItem
import com.bytedance.tts.pigeon.model.VideoMessageExtra
import app.res.StringResources
import chat3.Message2
import message.starling.MessageCard
import message.starling.UIMessageBaseInfo

data class UserSendVideoMessage(
  override val base: UIMessageBaseInfo,
  val extra: VideoMessageExtra
) : DiffableItem, MessageCard {

  override fun isSameItem(other: DiffableItem): Boolean {
    return other is UserSendVideoMessage && other.base.uuid == base.uuid
  }

  override fun getChangePayload(other: DiffableItem): Any {
    return other
  }

  override fun isSameContent(other: DiffableItem): Boolean {
    return other is UserSendVideoMessage && other.base == base && other.extra.videoUrl == extra.videoUrl
  }

  val sendStatus: Int
    get() {
      val currentTime = System.currentTimeMillis()
      // A value of zero or below means there is no explicit expiry. Otherwise the value is read as
      // seconds, so 1700000000 becomes 1700000000000 ms before the comparison.
      if (extra.videoExpireTime > 0L && currentTime >= extra.videoExpireTime * 1000) {
        return StringResources.videoExpired
      }
      // This check applies even without an explicit expiry: a message created 31 days ago is past
      // the limit and reads as expired.
      if (currentTime - base.createdAt >= 2592000000) { // 30 days
        return StringResources.videoExpired
      }
      // A status of 1 gives the hint. Any other status, or an origin that is not a Message2, gives
      // -1.
      return when ((base.originMessage as? Message2)?.status) {
        1 -> StringResources.videoStatusHint
        else -> -1
      }
    }

}
