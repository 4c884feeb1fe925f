/*
 * Turns type 1000 messages with extra type "file_image" or
 * "message_greeting_question_answer_image" into a UserSendImageMessage, choosing the extra parser
 * by extra type. Any other type or extra type yields null.
 */
package chat.message

import com.bytedance.tts.pigeon.model.GreetingQuestionAnswerImage
import com.bytedance.tts.pigeon.model.ImageMessageExtra as ImageMessageExtra2
import message.starling.UIMessageBaseInfo
import message.starling.UiMessageFactory

object UserSendImageMessageFactory : UiMessageFactory<UserSendImageMessage> {

    override fun createMessage(
        uiMessage: UIMessageBaseInfo,
        messageType: Int,
        messageExtraType: String,
    ): UserSendImageMessage? {
        return if (messageType == 1000 &&
            (
                    messageExtraType == "file_image" ||
                            messageExtraType == "message_greeting_question_answer_image"
                    )
        ) {
            // Greeting answer images parse their ext with GreetingQuestionAnswerImage.create. The
            // outer check leaves "file_image" as the only other case, and that case uses the image
            // extra parser.
            if (messageExtraType == "message_greeting_question_answer_image") {
                UserSendImageMessage(
                    uiMessage, GreetingQuestionAnswerImage.create(uiMessage.ext)
                )
            } else {
                UserSendImageMessage(
                    uiMessage,
                    ImageMessageExtra2.create(uiMessage.ext)
                )
            }
        } else {
            null
        }
    }
}
