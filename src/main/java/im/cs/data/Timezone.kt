/*
 * Describes a time zone by name, a GMT text and an optional numeric hour offset. The two strings
 * are parcelled directly, and the offset is written behind a 0/1 presence int.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Timezone(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("GMT")
    val GMT: String? = null,
    @SerializedName("GMTHour")
    val GMTHour: Float? = null
) : Parcelable, Serializable {
    companion object CREATOR : Parcelable.Creator<Timezone> {
        override fun createFromParcel(parcel: Parcel): Timezone {
            return Timezone(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readFloat()
                }
            )
        }

        override fun newArray(size: Int): Array<Timezone?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(GMT)

        if (GMTHour == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(GMTHour)
        }

    }

    override fun describeContents(): Int {
        return 0
    }


}
