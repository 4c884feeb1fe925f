/*
 * Carries a single voucher batch id, which Gson serializes under voucher_batch_id and which is
 * parcelled as one string.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class VoucherCardReqParam(
    @SerializedName("voucher_batch_id")
    val voucherBatchId: String = ""
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        this.writeString(voucherBatchId)
    }

    companion object CREATOR : Parcelable.Creator<VoucherCardReqParam> {
        /**
         * The id is a non-null String when written, so the read asserts non-null.
         */
        override fun createFromParcel(parcel: Parcel) = VoucherCardReqParam(
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<VoucherCardReqParam>(size)
    }
}
