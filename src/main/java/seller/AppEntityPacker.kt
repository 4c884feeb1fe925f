/*
 * Holds a nullable key/value string pair that Gson maps from "key" and "value" and that Android
 * can pass as a Parcelable; the private constructor reads the strings back in the same order
 * writeToParcel writes them.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppEntityPacker(
        @SerializedName("key")
        private var key: String?=null,
        @SerializedName("value")
        private var value: String?=null
) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings go in without a presence flag because writeString records null itself.
        parcel.writeString(key)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppEntityPacker> {
        override fun createFromParcel(parcel: Parcel): AppEntityPacker {
            return AppEntityPacker(parcel)
        }

        override fun newArray(size: Int): Array<AppEntityPacker?> {
            return arrayOfNulls(size)
        }
    }
}
