/*
 * Carries one sticker's display name, static and animated image URLs and key, and flattens them to
 * an Android Parcel and back.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Sticker(
    val displayName: String,
    val staticUrl: String,
    val animateUrl: String,
    val key: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the four strings in declaration order; createFromParcel must read them back in this
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
        dest.writeString(staticUrl)
        dest.writeString(animateUrl)
        dest.writeString(key)
    }

    class StickerCreator : Parcelable.Creator<Sticker> {
        override fun createFromParcel(parcel: Parcel): Sticker {
            // A null string in the parcel makes !! throw a NullPointerException instead of
            // building a Sticker.
            val displayName = parcel.readString()!!
            val staticUrl = parcel.readString()!!
            val animateUrl = parcel.readString()!!
            val key = parcel.readString()!!
            return Sticker(displayName, staticUrl, animateUrl, key)
        }

        override fun newArray(size: Int): Array<Sticker?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sticker> = StickerCreator()
    }
}
