/*
 * Holds one sticker's display name, static and animated URLs and key, and writes them as four
 * strings so EmoticonsGroup can embed stickers in its own Parcel.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons

import android.os.Parcel
import android.os.Parcelable

data class Sticker(
    val displayName: String,
    val staticUrl: String,
    val animateUrl: String,
    val key: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(displayName)
        out.writeString(staticUrl)
        out.writeString(animateUrl)
        out.writeString(key)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sticker> = object : Parcelable.Creator<Sticker> {
            // Reads the four strings in the order writeToParcel wrote them; the !! would throw if
            // any came back null, which the non-null properties rule out on the writing side.
            override fun createFromParcel(parcel: Parcel): Sticker {
                return Sticker(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<Sticker?> {
                return arrayOfNulls(size)
            }
        }
    }
}
