/*
 * Holds one seller cancel reason: a required key plus optional reason text and an optional
 * reason_starling_key value. It is mapped from JSON by Gson and parcelable for passing between
 * components. The three strings are written and read in the same order with no flags, since
 * writeString and readString carry null themselves.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerCancelReason(
    @SerializedName("cancel_reason_key")
    var cancelReasonKey: String = "", //取消原因key
    @SerializedName("reason_text")
    var reasonText: String? = null,      //取消原因
    @SerializedName("reason_starling_key")
    var reasonStarlingKey: String? = null,      //取消原因
) : Parcelable, Serializable {
    /**
     * Only cancelReasonKey is asserted non-null on read. The other two strings may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cancelReasonKey)
        parcel.writeString(reasonText)
        parcel.writeString(reasonStarlingKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SellerCancelReason> {
            override fun createFromParcel(parcel: Parcel): SellerCancelReason {
                return SellerCancelReason(parcel)
            }

            override fun newArray(size: Int): Array<SellerCancelReason?> {
                return arrayOfNulls(size)
            }
        }
    }
}
