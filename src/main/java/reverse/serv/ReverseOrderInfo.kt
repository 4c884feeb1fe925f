/*
 * Describes one after-sale order: its ID, raw and display statuses, type, region and reason. Gson
 * fills it from JSON, and it is carried between Android components through a Parcel or Java
 * serialization. Each nullable enum and the nullable timestamp is written as an int flag (0 for
 * null, 1 for present) followed by the value. Enums travel as their name strings and are rebuilt
 * with valueOf. The Parcel constructor must read values in the order writeToParcel produces them,
 * or every later field is read from the wrong position.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import app.order.model.AfterSaleStatus
import app.order.model.RefundFilterType
import com.google.gson.annotations.SerializedName
import reversedisplay.ReverseDisplayMainType
import reversedisplay.ReverseDisplayStatus

data class ReverseOrderInfo(
    @SerializedName("reverse_order_id")
    var reverseOrderId: String? = null,                 // 售后单ID
    @SerializedName("reverse_status")
    var reverseStatus: AfterSaleStatus? = null,         // 售后状态（原始售后状态）
    @SerializedName("reverse_order_create_time")
    var reverseOrderCreateTime: Long? = null,           // 售后单申请时间
    @SerializedName("reverse_type")
    var reverseType: RefundFilterType = RefundFilterType.ALL, // 售后申请时勾选的类型
    @SerializedName("region")
    var region: String = "",         // 国家/地区
    @SerializedName("reverse_reason")
    var reverseReason: String? = null,                    // 售后原因
    @SerializedName("reverse_display_main_type")
    var reverseDisplayMainType: ReverseDisplayMainType? = null, // 通用售后大类
    @SerializedName("reverse_display_status")
    var reverseDisplayStatus: ReverseDisplayStatus? = null,     // 通用售后子类
) : Parcelable, Serializable {
    /**
     * Each flag is read before its value, so the readInt() in each if decides whether the paired
     * read happens. For example, a flag of 0 for reverseStatus skips its string, so the next int
     * read is the timestamp flag. valueOf throws if a name is not a constant of the enum.
     */
    constructor(parcel: Parcel) : this(
        reverseOrderId = parcel.readString(),
        reverseStatus = if (parcel.readInt() == 0) null else AfterSaleStatus.valueOf(parcel.readString()!!),
        reverseOrderCreateTime = if (parcel.readInt() == 0) null else parcel.readLong(),
        reverseType = RefundFilterType.valueOf(parcel.readString()!!),
        region = parcel.readString()!!,
        reverseReason = parcel.readString(),
        reverseDisplayMainType = if (parcel.readInt() == 0) null else ReverseDisplayMainType.valueOf(parcel.readString()!!),
        reverseDisplayStatus = if (parcel.readInt() == 0) null else ReverseDisplayStatus.valueOf(parcel.readString()!!),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reverseOrderId)
        if (reverseStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(reverseStatus?.name)
        }
        if (reverseOrderCreateTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(reverseOrderCreateTime!!)
        }
        // reverseType and region are non-nullable, so they are written with no flag. reverseReason
        // is written directly because Parcel.writeString accepts null and readString gives it
        // back.
        parcel.writeString(reverseType.name)
        parcel.writeString(region)
        parcel.writeString(reverseReason)
        if (reverseDisplayMainType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(reverseDisplayMainType?.name)
        }
        if (reverseDisplayStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(reverseDisplayStatus?.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReverseOrderInfo> {
            override fun createFromParcel(parcel: Parcel): ReverseOrderInfo {
                return ReverseOrderInfo(parcel)
            }

            override fun newArray(size: Int): Array<ReverseOrderInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
