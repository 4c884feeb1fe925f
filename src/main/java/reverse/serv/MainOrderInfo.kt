/*
 * Holds a main order id and its creation time string, and moves them through a Parcel as a long
 * followed by a string, which are read back in that same order.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MainOrderInfo (
    @SerializedName("main_order_id")
    private var mainOrderId: Long = 0,

    @SerializedName("create_time")
    private var createTime: String = "",

    ): Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(mainOrderId)
        parcel.writeString(createTime)
    }

    class MainOrderInfoCreator : Parcelable.Creator<MainOrderInfo> {
        override fun createFromParcel(parcel: Parcel): MainOrderInfo {
            // Arguments are read in the order written, the long before the string; the non-null
            // assertion on createTime holds for parcels this class wrote, since it always stores a
            // non-null String there.
            return MainOrderInfo(
                mainOrderId = parcel.readLong(),
                createTime = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<MainOrderInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainOrderInfo> = MainOrderInfoCreator()
    }

}
