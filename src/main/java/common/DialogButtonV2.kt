/*
 * Holds a dialog button's type, label, action and tracking name as read-only values, mapped from
 * JSON keys and carried in a Parcel.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Represents a button shown along with a dialog
 */
data class DialogButtonV2(
    @SerializedName("type")
    val type: Int = 0,

    @SerializedName("text")
    val text: String = "",

    @SerializedName("action")
    val action: String? = null,

    @SerializedName("track_name")
    val trackName: String? = null
) : Parcelable, Serializable {

    /**
     * Reads by position, in the same order writeToParcel writes. text uses !!, so a null label in
     * the parcel throws, while action and trackName may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(text)
        parcel.writeString(action)
        parcel.writeString(trackName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilds instances from a Parcel; newArray returns an array of the requested size filled
     * with nulls.
     */
    companion object CREATOR : Parcelable.Creator<DialogButtonV2> {
        override fun createFromParcel(parcel: Parcel): DialogButtonV2 {
            return DialogButtonV2(parcel)
        }

        override fun newArray(size: Int): Array<DialogButtonV2?> {
            return arrayOfNulls(size)
        }
    }
}
