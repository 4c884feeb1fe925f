package cardmessage

import app.chat.message.GoodsCardMessageFactory
import chat.message.UserSendImageMessageFactory
import message.starling.MessageCard
import message.starling.UIMessageBaseInfo
import message.starling.UiMessageFactory

/** The image card's factory under its older name (file_image and greeting answer images). */
typealias ImageMessageFactory = UserSendImageMessageFactory

/** The product card's factory under its older name (goods_card). */
typealias ProductCardMessageFactory = GoodsCardMessageFactory

/** Shop cards: no message type in the app names one, so this factory takes no message. */
object ShopCardMessageFactory : UiMessageFactory<MessageCard> {
    override fun createMessage(uiMessage: UIMessageBaseInfo, messageType: Int, messageExtraType: String): MessageCard? = null
}
