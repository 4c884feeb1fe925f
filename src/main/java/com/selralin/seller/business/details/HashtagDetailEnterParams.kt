/*
 * Parcelable arguments for opening hashtag detail: a single name, a list of names and an optional
 * period. The companion CREATOR reads fields back in the same order writeToParcel wrote them.
 */
package com.selralin.seller.business.details

import android.os.Parcel
import android.os.Parcelable

data class HashtagDetailEnterParams(
    val hashtagName: String? = null,
    val hashtagNameList: List<String> = emptyList(),
    val period: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(hashtagName)
        writeStringList(hashtagNameList)
        // A nullable Int is written as a presence flag: a period of 7 writes 1 then 7, while null
        // writes only 0.
        period?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
    }


    class EnterParamsCreator : Parcelable.Creator<HashtagDetailEnterParams> {
        override fun createFromParcel(source: Parcel) = with(source) {
            // The reads must match the write order: string, string list, flag, then the period
            // only when the flag is nonzero.
            HashtagDetailEnterParams(
                hashtagName = readString(),
                hashtagNameList = createStringArrayList()!!,
                period = if (readInt() == 0) null else readInt()
            )
        }

        override fun newArray(size: Int): Array<HashtagDetailEnterParams?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HashtagDetailEnterParams> = EnterParamsCreator()
    }
}
