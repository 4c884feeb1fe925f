/*
 * Holds one satisfaction entry: an optional comment tag plus optional count and ratio IndexCommon
 * values, parsed from JSON and parceled. Each IndexCommon is written as a 0/1 presence flag,
 * followed by its own data only when the flag is 1, and createFromParcel reads flag and data in
 * that order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import im.cs.data.IndexCommon

data class SatisfactionDetail constructor(
    @SerializedName("comment_tag") val commentTag: String? = null,
    @SerializedName("count") val count: IndexCommon? = null,
    @SerializedName("ratio") val ratio: IndexCommon? = null,
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so commentTag needs no flag and reads back as null.
        dest.writeString(commentTag)
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            count.writeToParcel(dest, flags)
        }
        if (ratio == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            ratio.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SatisfactionDetail> {
        override fun createFromParcel(source: Parcel): SatisfactionDetail {
            return SatisfactionDetail(
                commentTag = source.readString(),
                count = if (source.readInt() == 0) null else {
                    IndexCommon.CREATOR.createFromParcel(source)
                },
                ratio = if (source.readInt() == 0) null else {
                    IndexCommon.CREATOR.createFromParcel(source)
                },
            )
        }

        override fun newArray(size: Int): Array<SatisfactionDetail?> {
            return arrayOfNulls(size)
        }
    }
}
