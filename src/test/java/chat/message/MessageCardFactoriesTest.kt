/*
 * Builds UIMessageBaseInfo messages with a fixed uuid and a chosen msgType and ext. Each is passed
 * to SystemMessageFactory, UserSendImageMessageFactory or OrderCardMessageFactory together with a
 * type number and a subtype string. A card is expected only when both the type and the subtype
 * belong to the factory; otherwise the answer is null. The card keeps the original message as base
 * and reads its extra from the ext map.
 */
package chat.message

import app.chat.message.OrderCardMessageFactory
import app.chat.message.OrderMessage
import com.bytedance.tts.pigeon.model.GreetingQuestionAnswerImage
import message.starling.UIMessageBaseInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat page's message cards: each factory takes only its own message type and reads the card's extra from the message's ext. */
@RunWith(RobolectricTestRunner::class)
class MessageCardFactoriesTest {

    private fun message(type: Int, ext: Map<String, String>) = UIMessageBaseInfo(uuid = "u1", msgType = type, ext = ext)

    @Test
    fun systemCardsAreType1005OrANoticeTypeOf1000() {
        val notice = message(1000, mapOf("type" to "customer_enter_from_order"))

        // Type 1005 gives a SystemMessage even with an unknown subtype. Type 1000 gives one only
        // for a notice subtype such as customer_enter_from_order; the text subtype gives null.
        assertTrue(SystemMessageFactory.createMessage(message(1005, emptyMap()), 1005, "unknow") is SystemMessage)
        assertEquals(notice, SystemMessageFactory.createMessage(notice, 1000, "customer_enter_from_order")?.base)
        assertNull(SystemMessageFactory.createMessage(message(1000, mapOf("type" to "text")), 1000, "text"))
    }

    @Test
    fun anImageCardReadsItsImageFromTheExt() {
        val photo = message(1000, mapOf("type" to "file_image", "imageUrl" to "https://img/1.png", "imageHeight" to "120.7", "imageWidth" to "80"))
        val answer = message(1000, mapOf("type" to "message_greeting_question_answer_image", "imageUrl" to "https://img/2.png"))

        val card = UserSendImageMessageFactory.createMessage(photo, 1000, "file_image")!!
        val answerCard = UserSendImageMessageFactory.createMessage(answer, 1000, "message_greeting_question_answer_image")!!

        // The ext values are all strings. A height of "120.7" comes back as 120 and a width of
        // "80" as 80, so the fraction is dropped.
        assertEquals(listOf("https://img/1.png", 120, 80), listOf(card.extra.imageUrl, card.extra.imageHeight, card.extra.imageWidth))
        assertTrue(answerCard.extra is GreetingQuestionAnswerImage)
        // The same photo message with type 1005 gives null, so the type argument is checked as
        // well as the subtype.
        assertNull(UserSendImageMessageFactory.createMessage(photo, 1005, "file_image"))
    }

    @Test
    fun aGreetingAnswerImageWithoutAContentKeyHasAnEmptyKeyNotTheTextNull() {
        val answer = message(1000, mapOf("type" to "message_greeting_question_answer_image", "imageUrl" to "https://img/2.png"))

        val answerCard = UserSendImageMessageFactory.createMessage(answer, 1000, "message_greeting_question_answer_image")!!

        // With no content key in the ext, starlingContentKey is expected to be an empty string.
        assertEquals("", answerCard.extra.starlingContentKey)
    }

    @Test
    fun anOrderCardKeepsItsOrderIdAndLooksNoOrderUpWithoutThePage() {
        val order = message(1000, mapOf("type" to "order_card", "order_id" to "o9"))

        val card = OrderCardMessageFactory.createMessage(order, 1000, "order_card") as OrderMessage

        assertEquals("o9", card.extra.orderId)
        // orderInfo stays null because nothing looks the order up here. The same message offered
        // as goods_card is refused.
        assertNull(card.orderInfo)
        assertNull(OrderCardMessageFactory.createMessage(order, 1000, "goods_card"))
    }
}
