/*
 * Carries optional shop and voucher batch identifiers as Gson-mapped JSON fields, and can be
 * passed through Parcel or Java serialization. writeToParcel writes both as strings in order, and
 * VoucherDetailReqParamCreator reads them back in the same order, so a null value survives the
 * round trip.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class VoucherDetailReqParam(
    @SerializedName("shop_id")
    private val shopId: String? = null,
    @SerializedName("voucher_batch_id")
    private val voucherBatchId: String? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoucherDetailReqParam> = VoucherDetailReqParamCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoucherDetailReqParam) return false

        if (shopId != other.shopId) return false
        if (voucherBatchId != other.voucherBatchId) return false

        return true
    }

    /**
     * With both fields null the hash is 0. With only voucherBatchId set to "a", it is 31 * 0 + 97
     * = 97.
     */
    override fun hashCode(): Int {
        var result = shopId?.hashCode() ?: 0
        result = 31 * result + (voucherBatchId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VoucherDetailReqParam(" +
                "shopId=$shopId, " +
                "voucherBatchId=$voucherBatchId)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shopId)
        parcel.writeString(voucherBatchId)
    }

    class VoucherDetailReqParamCreator : Parcelable.Creator<VoucherDetailReqParam> {
        /**
         * Reads shopId first, then voucherBatchId, mirroring writeToParcel. Swapping the order on
         * either side silently swaps the two values.
         */
        override fun createFromParcel(parcel: Parcel): VoucherDetailReqParam {
            return VoucherDetailReqParam(
                shopId = parcel.readString(),
                voucherBatchId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VoucherDetailReqParam?> {
            return arrayOfNulls(size)
        }
    }
}
