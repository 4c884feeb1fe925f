/*
 * Holds one sticker's display name, static and animated URLs and key, and writes them to a Parcel
 * as four strings. CREATOR reads the same four strings back in the same order. EmoticonsGroupV2
 * nests these records inside its own parcel.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons

import android.os.Parcel
import android.os.Parcelable

data class StickerV2(
    val displayName: String,
    val staticUrl: String,
    val animateUrl: String,
    val key: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * No length or marker is written, so each record is exactly four strings; the group reader
     * relies on this to find where the next sticker starts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        parcel.writeString(staticUrl)
        parcel.writeString(animateUrl)
        parcel.writeString(key)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickerV2> = object : Parcelable.Creator<StickerV2> {
            // The arguments are read in the order they were written, so reordering either side
            // would swap fields. The !! throws if a null string is read.
            override fun createFromParcel(parcel: Parcel): StickerV2 {
                return StickerV2(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<StickerV2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
