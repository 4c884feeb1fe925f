/*
 * Wraps one optional schema string, named for Gson JSON parsing, whose whole parcel form is that
 * single string, null included.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReverseEntranceMeta(
    @SerializedName("schema")
    private val schema: String? = null,
) : Parcelable, Serializable {
    companion object CREATOR : Parcelable.Creator<ReverseEntranceMeta> {
        override fun createFromParcel(parcel: Parcel): ReverseEntranceMeta {
            return ReverseEntranceMeta(parcel.readString())
        }

        override fun newArray(size: Int): Array<ReverseEntranceMeta?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * ReverseEntranceForMainOrder calls this inline inside its own parcel, so any field added here
     * also changes that class's layout.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(schema)
    }

    override fun describeContents(): Int = 0
}
