/*
 * Pairs a tab id with its count, which is kept as a string rather than a number. It is mapped from
 * JSON by Gson and sent through a parcel as an int, then a string.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetProductTabCountData(
    @SerializedName("tab_id")
    private var tabId: Int = 0,
    @SerializedName("count")
    private var count: String = ""
) : Parcelable, Serializable {

    /**
     * Reads the int before the string, matching writeToParcel; the !! throws if the count string
     * comes back null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.tabId)
        parcel.writeString(this.count)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetProductTabCountData> {
            override fun createFromParcel(source: Parcel): GetProductTabCountData =
                GetProductTabCountData(source)

            override fun newArray(size: Int): Array<GetProductTabCountData?> = arrayOfNulls(size)
        }
    }
}
