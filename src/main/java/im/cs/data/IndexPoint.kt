/*
 * Pairs an optional timestamp with a string value and forms one point of the series carried by
 * IndexCommon. It writes no size header, so its reader must consume exactly what the writer
 * emitted.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class IndexPoint(
    @SerializedName("timestamp") val timestamp: Long? = null,
    @SerializedName("value") val value: String? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A missing timestamp writes only a 0, while a present one writes 1 and then the long.
        if (timestamp == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(timestamp);
        }
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IndexPoint> {
        override fun createFromParcel(parcel: Parcel): IndexPoint {
            return IndexPoint(
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IndexPoint?> {
            return arrayOfNulls(size)
        }
    }

}
