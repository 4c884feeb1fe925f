/*
 * Holds one emoticon panel group (a type tag, a cover string, an optional sticker list and an
 * optional emoji string list) and makes it Parcelable. writeToParcel and CREATOR must stay in
 * lockstep: type, cover, sticker flag, sticker count and items, then the emoji list. Stickers are
 * written inline by Sticker.writeToParcel and read back through Sticker.CREATOR, so changing
 * Sticker's layout shifts every later field.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons

import android.os.Parcel
import android.os.Parcelable

data class EmoticonsGroup(
    val type: String = "emoji",
    val cover: String = "\uD83D\uDE03",
    val stickers: List<Sticker>? = null,
    val emojies: List<String>? = DefaultEmojis.emojis().toList(),
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(cover)
        // A leading 0 marks a missing sticker list, 1 is followed by the size and the items
        if (stickers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(stickers.size)
            for (sticker in stickers) {
                sticker.writeToParcel(out, flags)
            }
        }
        // Parcel writes a null list as a -1 length, and createStringArrayList turns that back into
        // null, so a missing emoji list survives the round trip.
        out.writeStringList(emojies)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmoticonsGroup> =
            object : Parcelable.Creator<EmoticonsGroup> {
                override fun createFromParcel(parcel: Parcel): EmoticonsGroup {
                    return EmoticonsGroup(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        (if (parcel.readInt() == 0) {
                            null
                        } else {
                            // The count is read only after a nonzero flag; for example, flag 1 and
                            // count 2 lead to two Sticker reads of four strings each.
                            val size = parcel.readInt()
                            ArrayList<Sticker>(size).apply {
                                for (i in 0 until size) {
                                    add(Sticker.CREATOR.createFromParcel(parcel))
                                }
                            }
                        }),
                        parcel.createStringArrayList(),
                    )
                }

                override fun newArray(size: Int): Array<EmoticonsGroup?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
