/*
 * Carries a code, reason text and short description, read from JSON through Gson names such as
 * short_desc, and passed between Android components as a Parcelable or as a Serializable.
 */
package shop

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Reason(
    @SerializedName("code")
    val code: String = "",
    @SerializedName("reason")
    val reason: String = "",
    @SerializedName("short_desc")
    val shortDesc: String = ""
) : Parcelable, Serializable {

    /**
     * Writes the three strings in declaration order, and createFromParcel must read them back in
     * that same order to rebuild the object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(reason)
        parcel.writeString(shortDesc)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Reason> {
        override fun createFromParcel(parcel: Parcel): Reason {
            return Reason(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Reason?> = arrayOfNulls(size)
    }
}
