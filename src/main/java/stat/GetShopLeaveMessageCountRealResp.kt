/*
 * Carries one Long count, mapped from the JSON key "count" by Gson, and moves it across an Android
 * Parcel as a single long.
 */
package stat

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetShopLeaveMessageCountRealResp(
    @SerializedName("count")
    val count: Long = 0
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetShopLeaveMessageCountRealResp> {
        override fun createFromParcel(parcel: Parcel): GetShopLeaveMessageCountRealResp {
            // Must read exactly what writeToParcel wrote, in the same order; a new field needs a
            // matching write and read here.
            return GetShopLeaveMessageCountRealResp(
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<GetShopLeaveMessageCountRealResp?> {
            return arrayOfNulls(size)
        }
    }

}
