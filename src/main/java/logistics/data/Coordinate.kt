/*
 * Carries an optional latitude and longitude, named lat and lng in JSON, and writes them into a
 * Parcel. Each coordinate is an int flag followed by its double only when the flag is 1, and
 * createFromParcel reads the two pairs in the same order.
 */
package logistics.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Coordinate(
        @SerializedName("lat") private val lat: Double? = null,
        @SerializedName("lng") private val lng: Double? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        if (lat == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(lat)
        }
        if (lng == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(lng)
        }
    }

    class ParcelCreator : Parcelable.Creator<Coordinate> {
        override fun createFromParcel(parcel: Parcel): Coordinate = with(parcel) {
            // Arguments are evaluated left to right, so the first flag and double read become lat
            // and the second pair becomes lng.
            return Coordinate(
                    if (readInt() == 0) null else readDouble(),
                    if (readInt() == 0) null else readDouble()
            )
        }

        override fun newArray(size: Int): Array<Coordinate?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Coordinate> = ParcelCreator()
    }
}
