/*
 * Holds the content of one emoticon panel tab, either a list of emoji strings or a list of
 * stickers, and flattens it into an Android Parcel so it can travel in fragment arguments.
 * writeToParcel and EmoticonsGroupCreator must keep the same field order: type, cover, a stickers
 * block, then the emoji string list. Changing the order on one side without the other breaks
 * reading.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import emojidata.EmojiProvider

@Keep
data class EmoticonsGroup(
    val type: String = "emoji",
    val cover: String = "😃",
    val stickers: List<Sticker>? = null,
    val emojies: List<String>? = EmojiProvider.defaultEmojiList().toMutableList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(cover)
        // A 0/1 flag is written before the stickers so that a null list can be told apart from an
        // empty one on reading.
        if (stickers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stickers.size)
            stickers.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeStringList(emojies)
    }

    class EmoticonsGroupCreator : Parcelable.Creator<EmoticonsGroup> {
        override fun createFromParcel(parcel: Parcel): EmoticonsGroup {
            // The non-null assertion throws if a null string was written in this slot.
            val type = parcel.readString()!!
            val cover = parcel.readString()!!
            val stickers = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val sTmpStickers = ArrayList<Sticker>(size)
                repeat(size) {
                    sTmpStickers.add(Sticker.CREATOR.createFromParcel(parcel))
                }
                sTmpStickers
            }
            // If null was written by writeStringList, this gives null, so emojies can come back
            // null.
            val emojies = parcel.createStringArrayList()

            return EmoticonsGroup(type, cover, stickers, emojies)
        }

        override fun newArray(size: Int): Array<EmoticonsGroup?> {
            return Array(size) { null }
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmoticonsGroup> = EmoticonsGroupCreator()
    }
}
