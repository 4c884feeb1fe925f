/*
 * Holds an after-sale main order's IDs and its application time, mapped from JSON by Gson through
 * the serialized names and passed between Android components as a Parcelable or Serializable. The
 * Parcel constructor reads the values in the order writeToParcel writes them: two longs, then one
 * string.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReverseMainOrderInfo(
    @SerializedName("reverse_main_order_id")
    var reverseMainOrderId: Long = 0L,      //售后主单ID
    @SerializedName("main_order_id")
    var mainOrderId: Long = 0L,             //主单ID
    @SerializedName("create_time")
    var createTime: String = "",            //主单售后申请时间
) : Parcelable, Serializable {
    /**
     * Reads must match the write order in writeToParcel. Because createTime is non-nullable, the
     * !! throws if the parcel holds a null string in that slot.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(reverseMainOrderId)
        parcel.writeLong(mainOrderId)
        parcel.writeString(createTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReverseMainOrderInfo> {
            override fun createFromParcel(parcel: Parcel): ReverseMainOrderInfo {
                return ReverseMainOrderInfo(parcel)
            }

            override fun newArray(size: Int): Array<ReverseMainOrderInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
