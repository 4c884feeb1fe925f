/*
 * A response envelope with status fields st and code, a message and an optional OrderInfo payload,
 * mapped from JSON by the serialized names and also carried through a Parcel. writeToParcel and
 * createFromParcel must keep the same field order: st, code, msg, then a presence int followed by
 * the payload's own fields.
 */
package order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GetOrderDetailResp(
    @field:SerializedName("st")
    val st: Int = 0,
    @field:SerializedName("code")
    val code: Int = 0,
    @field:SerializedName("msg")
    val msg: String = "",
    @field:SerializedName("data")
    val data: OrderInfo? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        // The 0 or 1 marker lets the reader know whether OrderInfo fields follow; without it a
        // null payload could not be told apart from the bytes after it.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetOrderDetailResp) return false

        if (st != other.st) return false
        if (code != other.code) return false
        if (msg != other.msg) return false
        if (data != other.data) return false

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, counting a null payload as 0, so
     * equal responses get equal hashes.
     */
    override fun hashCode(): Int {
        var result = st
        result = 31 * result + code
        result = 31 * result + msg.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetOrderDetailResp(st=$st, code=$code, msg=$msg, data=$data)"
    }

    companion object CREATOR : Parcelable.Creator<GetOrderDetailResp> {
        override fun createFromParcel(parcel: Parcel): GetOrderDetailResp {
            // Reads in the order writeToParcel wrote: st, code, msg, then the marker; 0 yields
            // null data, any other value hands the rest of the parcel to OrderInfo's creator.
            return GetOrderDetailResp(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    OrderInfo.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<GetOrderDetailResp?> {
            return arrayOfNulls(size)
        }
    }
}
