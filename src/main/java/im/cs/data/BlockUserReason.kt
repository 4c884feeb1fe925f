/*
 * Carries a block reason's description and key, mapped from JSON fields by Gson and passed between
 * Android components as a Parcelable. The secondary constructor reads the two strings in the same
 * order that writeToParcel writes them.
 */
package im.cs.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * @brief 屏蔽原因
 * BlockUserReason
 */
@SuppressLint("ParcelCreator")
data class BlockUserReason constructor(
    @SerializedName("reason")
    val reason: String = "",    //原因描述
    @SerializedName("reason_key")
    val reasonKey: String = ""  //原因key
) : Parcelable, Serializable  {
    /**
     * Reads reason first, then reasonKey. If the parcel holds a null at either position, the !!
     * throws a NullPointerException.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

    companion object CREATOR : Parcelable.Creator<BlockUserReason> {
        override fun createFromParcel(parcel: Parcel): BlockUserReason {
            return BlockUserReason(parcel)
        }

        override fun newArray(size: Int): Array<BlockUserReason?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reason)
        parcel.writeString(reasonKey)
    }
}
