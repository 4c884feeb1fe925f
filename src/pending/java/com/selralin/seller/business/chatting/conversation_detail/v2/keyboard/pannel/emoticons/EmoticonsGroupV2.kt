/*
 * Describes one emoticon group, either a sticker list or emoji strings with a cover and type, and
 * carries it across an Android Parcel. writeToParcel writes the fields in a fixed order and
 * CREATOR reads them back in that same order. Each sticker is nested as its own StickerV2 record
 * between the cover and the emoji list.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons

import android.os.Parcel
import android.os.Parcelable

data class EmoticonsGroupV2(
    val type: String = "emoji",
    val cover: String = "\uD83D\uDE03",
    val stickers: List<StickerV2>? = null,
    val emojies: List<String>? = EmojiSource.defaultEmojis().toMutableList()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(cover)
        // A 0/1 flag comes before the size, so a null list comes back as null rather than as an
        // empty list.
        if (stickers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(stickers.size)
            for (item in stickers) {
                item.writeToParcel(dest, flags)
            }
        }
        // writeStringList records a null list differently from an empty one, and
        // createStringArrayList turns it back into null.
        dest.writeStringList(emojies)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmoticonsGroupV2> = object :
            Parcelable.Creator<EmoticonsGroupV2> {
            override fun createFromParcel(parcel: Parcel): EmoticonsGroupV2 {
                // The !! throws if a null string was read, though writeToParcel always writes
                // non-null values here.
                val type = parcel.readString()!!
                val cover = parcel.readString()!!
                val hasStickers = parcel.readInt() != 0
                val stickers = if (!hasStickers) {
                    null
                } else {
                    val count = parcel.readInt()
                    // With a count of 3, three StickerV2 records are read one after another from
                    // the current position.
                    ArrayList<StickerV2>(count).apply {
                        repeat(count) {
                            add(StickerV2.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                // This must be read last because writeToParcel writes the emoji list last.
                val emojies = parcel.createStringArrayList()

                return EmoticonsGroupV2(type, cover, stickers, emojies)
            }

            override fun newArray(size: Int): Array<EmoticonsGroupV2?> =
                arrayOfNulls(size)
        }
    }
}
