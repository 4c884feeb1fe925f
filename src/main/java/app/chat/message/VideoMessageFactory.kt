/*
 * Builds a UserSendVideoMessage for message type 1000 with extra type video, parsing its
 * VideoMessageExtra from the base ext; any other pair yields null.
 */
package app.chat.message

import com.bytedance.tts.pigeon.model.VideoMessageExtra
import message.starling.UiMessageFactory
import message.starling.UIMessageBaseInfo

object VideoMessageFactory : UiMessageFactory<UserSendVideoMessage> {

  override fun createMessage(
    uiMessage: UIMessageBaseInfo,
    messageType: Int,
    messageExtraType: String
  ): UserSendVideoMessage? =
    if (messageType == 1000 && messageExtraType == "video")
      UserSendVideoMessage(
        base = uiMessage,
        extra = VideoMessageExtra.create(uiMessage.ext)
      ) else null

}
