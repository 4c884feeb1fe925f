package stickeritem

import com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.Sticker
import diff.DiffableItem

/** One sticker of the emoticons panel's grid (its cell sends the sticker). */
data class ChainType(val sticker: Sticker) : DiffableItem
