/*
 * Carries the details of one reverse order. Gson fills it from snake_case JSON keys, and Android
 * components pass it as a Parcelable or as a Java Serializable. writeToParcel writes the fields in
 * a fixed order, and ReverseOrderDetailCreator reads them back in that same order, so any added,
 * removed or reordered field must change both methods together. Each nullable Long is framed by an
 * int flag because Parcel has no nullable long slot; nullable Strings go through writeString
 * directly.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReverseOrderDetail(
    @SerializedName("reverse_main_order_id")
    val reverseMainOrderId: String = "",
    @SerializedName("main_order_id")
    val mainOrderId: String? = null,
    @SerializedName("reverse_order_create_time")
    val reverseOrderCreateTime: String? = null,
    @SerializedName("reverse_status")
    val reverseStatus: Long? = null,
    @SerializedName("product_id")
    val productId: String = "",//商品id
    @SerializedName("reverse_total")
    val reverseTotal: String? = null,
    @SerializedName("reason")
    val reason: String? = null, // 退货原因
    @SerializedName("reverse_type")
    val reverseType: String? = null,
    @SerializedName("reverse_items")
    val reverseItems: String? = null,
    @SerializedName("negotiate_status")
    val negotiateStatus: Long? = null,
    @SerializedName("negotiate_close_type")
    val negotiateCloseType: Long? = null,
    @SerializedName("negotiate_reverse_total")
    val negotiateReverseTotal: String? = null,
    @SerializedName("detail_schema")
    val detailSchema: String? = null, //售后详情页schema
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("region")
    val region: String? = null,
    @SerializedName("arbitration_schema")
    val arbitrationSchema: String? = null
) : Parcelable, Serializable {
    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reverseMainOrderId)
        parcel.writeString(mainOrderId)
        parcel.writeString(reverseOrderCreateTime)
        // The flag int is 0 for null, or 1 followed by the long value. The creator reads the flag
        // first and reads the long only when the flag is non-zero. Example: reverseStatus 3 writes
        // 1 then 3L, and null writes a single 0.
        if (reverseStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(reverseStatus)
        }
        parcel.writeString(productId)
        parcel.writeString(reverseTotal)
        parcel.writeString(reason)
        parcel.writeString(reverseType)
        parcel.writeString(reverseItems)
        // Uses the same flag framing as reverseStatus. Both negotiate fields must keep this order
        // on the reading side.
        if (negotiateStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(negotiateStatus)
        }
        if (negotiateCloseType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(negotiateCloseType)
        }
        parcel.writeString(negotiateReverseTotal)
        parcel.writeString(detailSchema)
        parcel.writeString(userId)
        parcel.writeString(region)
        parcel.writeString(arbitrationSchema)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReverseOrderDetail> = ReverseOrderDetailCreator()
    }

}

private class ReverseOrderDetailCreator : Parcelable.Creator<ReverseOrderDetail> {
    override fun createFromParcel(parcel: Parcel): ReverseOrderDetail {
        // Reads each slot in exactly the order writeToParcel wrote it. The two !! reads rely on
        // the writer always writing the non-null reverseMainOrderId and productId. A parcel
        // holding null in either slot throws NullPointerException.
        return ReverseOrderDetail(
            reverseMainOrderId = parcel.readString()!!,
            mainOrderId = parcel.readString(),
            reverseOrderCreateTime = parcel.readString(),
            reverseStatus = if (parcel.readInt() == 0) null else parcel.readLong(),
            productId = parcel.readString()!!,
            reverseTotal = parcel.readString(),
            reason = parcel.readString(),
            reverseType = parcel.readString(),
            reverseItems = parcel.readString(),
            negotiateStatus = if (parcel.readInt() == 0) null else parcel.readLong(),
            negotiateCloseType = if (parcel.readInt() == 0) null else parcel.readLong(),
            negotiateReverseTotal = parcel.readString(),
            detailSchema = parcel.readString(),
            userId = parcel.readString(),
            region = parcel.readString(),
            arbitrationSchema = parcel.readString(),
        )
    }

    /**
     * The framework uses this when unparceling arrays and fills the null slots afterwards.
     */
    override fun newArray(size: Int): Array<ReverseOrderDetail?> {
        return arrayOfNulls(size)
    }
}
