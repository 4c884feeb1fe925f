/*
 * Holds an optional schema string and optional fetch details as mutable properties, with JSON keys
 * mapped by Gson and the object carried in parcels. The schema is written as a plain nullable
 * string, and the fetch details as a 0/1 flag followed by FetchInfo's own parcel data. The
 * constructor reads both in that order.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ButtonActionInfo(
    @SerializedName("schema") var schema: String? = null,
    @SerializedName("fetch_info") var fetchInfo: FetchInfo? = null
): Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
        (parcel.readString()),
        with(parcel) { if (readInt() == 0) null else FetchInfo.CREATOR.createFromParcel(this)}
    )
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(schema)

        // The local copy lets the var be smart-cast to non-null before writeToParcel is called on
        // it.
        val info = fetchInfo
        if (info == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            info.writeToParcel(dest, flags)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ButtonActionInfo> = object : Parcelable.Creator<ButtonActionInfo> {
            override fun createFromParcel(source: Parcel) = ButtonActionInfo(source)
            override fun newArray(size: Int) = arrayOfNulls<ButtonActionInfo>(size)
        }
    }
}
