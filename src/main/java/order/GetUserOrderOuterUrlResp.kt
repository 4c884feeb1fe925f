/*
 * A response envelope with st, code, msg and an optional UserOrderOuterUrl payload, read from JSON
 * through the serialized names and also written to and read from a Parcel. The payload is written
 * by calling its own writeToParcel and rebuilt through the creator that parcelableCreator looks up
 * for UserOrderOuterUrl, so those two must agree on layout.
 */
package order

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GetUserOrderOuterUrlResp(
    @field:SerializedName("st")
    val st: Int = 0,
    @field:SerializedName("code")
    val code: Int = 0,
    @field:SerializedName("msg")
    val msg: String = "",
    @field:SerializedName("data")
    val data: UserOrderOuterUrl? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        // The 0/1 marker tells createFromParcel whether payload fields follow, since a null
        // payload writes nothing else.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetUserOrderOuterUrlResp) return false

        if (st != other.st) return false
        if (code != other.code) return false
        if (msg != other.msg) return false
        if (data != other.data) return false

        return true
    }

    /**
     * Hashes the four fields in declaration order with multiplier 31; null data adds 0, so two
     * default responses with st 0, code 0, msg "" and no data hash alike, as equals requires.
     */
    override fun hashCode(): Int {
        var result = st
        result = 31 * result + code
        result = 31 * result + msg.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetUserOrderOuterUrlResp(st=$st, code=$code, msg=$msg, data=$data)"
    }

    companion object CREATOR : Parcelable.Creator<GetUserOrderOuterUrlResp> {
        override fun createFromParcel(parcel: Parcel): GetUserOrderOuterUrlResp {
            // Reads st, code and msg in written order, then the marker: 0 gives null data, any
            // other value reads the payload.
            return GetUserOrderOuterUrlResp(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The creator found here must consume exactly the bytes the payload's
                    // writeToParcel produced, or every later read from this parcel shifts.
                    parcelableCreator<UserOrderOuterUrl>().createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<GetUserOrderOuterUrlResp?> {
            return arrayOfNulls(size)
        }
    }
}
