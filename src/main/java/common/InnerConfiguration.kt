/*
 * Holds optional input settings that Gson fills from JSON and that travel as a Parcel. Each
 * nullable number or flag is written as a 1 or 0 presence marker, and the value follows only when
 * the marker is 1. createFromParcel reads the marker first to rebuild null.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class InnerConfiguration(
    @SerializedName("max_length")
    private var maxLength: Long? = null,
    @SerializedName("input_type")
    private var inputType: Long? = null,
    @SerializedName("line_break")
    private var lineBreak: Boolean? = null,
    @SerializedName("prefix")
    private var prefix: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        maxLength?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        inputType?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        // The flag is stored as a second int: true writes 1 then 1, false writes 1 then 0, and
        // null writes a single 0.
        lineBreak?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        // The prefix needs no marker because writeString and readString handle null themselves.
        parcel.writeString(prefix)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InnerConfiguration> {
        override fun createFromParcel(parcel: Parcel): InnerConfiguration {
            return InnerConfiguration(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InnerConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
