/*
 * Holds a code, a message and an optional PackedReverseOrder, and moves them through a Parcel. A
 * nullable order needs an int flag before it, because a reader cannot otherwise tell whether order
 * fields follow. createFromParcel checks that flag and builds the order only when it is present.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReverseDetailResponse(
    @SerializedName("code") var code: Int = 0,
    @SerializedName("message") var message: String = "",
    @SerializedName("data") var data: PackedReverseOrder? = null
) : Parcelable, Serializable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(code)
        out.writeString(message)
        val order = data
        // 0 marks a missing order, 1 a present one
        if (order == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            order.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReverseDetailResponse> {
        override fun createFromParcel(parcel: Parcel): ReverseDetailResponse {
            // Kotlin evaluates arguments left to right, so the code, message and flag are read in
            // the order they were written. When the flag is 0, no order bytes are consumed.
            return ReverseDetailResponse(parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else PackedReverseOrder.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ReverseDetailResponse?> {
            return arrayOfNulls(size)
        }
    }
}
