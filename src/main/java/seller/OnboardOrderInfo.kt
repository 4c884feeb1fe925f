/*
 * Holds an onboarding order's id, numeric status, business status, message list and optional
 * failure detail. It carries these through JSON field names, Android Parcels, Java serialization
 * and value equality. writeToParcel puts a 0/1 presence flag before each nullable non-string
 * field, and createFromParcel must read the fields in exactly the same order. Any field added to
 * the constructor has to be added to equals, hashCode, toString, writeToParcel and
 * createFromParcel at matching positions.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import enums.BizStatus
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class OnboardOrderInfo (
    @SerializedName("order_id")
    private val orderId: String? = null,

    @SerializedName("status")
    private val status: Int? = null,

    @SerializedName("biz_status")
    private val bizStatus: BizStatus? = null,

    @SerializedName("biz_msg")
    private val bizMsg: List<String> = emptyList(),

    @SerializedName("onboard_biz_failed_msg")
    private val onboardBizFailedMsg: OnboardBizFailedMsg? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardOrderInfo) return false

        if (orderId != other.orderId) return false
        if (status != other.status) return false
        if (bizStatus != other.bizStatus) return false
        if (bizMsg != other.bizMsg) return false
        if (onboardBizFailedMsg != other.onboardBizFailedMsg) return false

        return true
    }

    override fun hashCode(): Int {
        // Follows the usual 31-multiplier fold, with null counting as 0. An instance with all
        // defaults hashes to 0, 0, 0, then 31*0+1=1 (an empty list hashes to 1), then 31*1+0 = 31.
        var result = orderId?.hashCode() ?: 0
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (bizStatus?.hashCode() ?: 0)
        result = 31 * result + bizMsg.hashCode()
        result = 31 * result + (onboardBizFailedMsg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OnboardOrderInfo(orderId=$orderId, status=$status, bizStatus=$bizStatus, bizMsg=$bizMsg, onboardBizFailedMsg=$onboardBizFailedMsg)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        // The argument is evaluated before the outer writeInt runs. A non-null status therefore
        // writes 1 and then its value, and a null status writes only 0. For example, status 5
        // produces the ints 1, 5, while null produces just 0.
        parcel.writeInt(
            if (status == null) {
                0
            } else {
                parcel.writeInt(1)
                status
            }
        )
        if (bizStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Enums travel by constant name, so reading uses BizStatus.valueOf, which throws if
            // the name matches no constant.
            parcel.writeString(bizStatus.name)
        }
        parcel.writeStringList(bizMsg)
        if (onboardBizFailedMsg == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            onboardBizFailedMsg.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<OnboardOrderInfo> {

        /**
         * Named arguments are evaluated in the order written, which matches the write order. Any
         * nonzero flag counts as present. The list is read with createStringArrayList and asserted
         * non-null, which holds because writeStringList was given a non-null list.
         */
        override fun createFromParcel(parcel: Parcel): OnboardOrderInfo {
            return OnboardOrderInfo(
                orderId = parcel.readString(),
                status = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                bizStatus = parcel.readInt().takeIf { it != 0 }?.let { BizStatus.valueOf(parcel.readString()!!) },
                bizMsg = parcel.createStringArrayList()!!,
                onboardBizFailedMsg = parcel.readInt().takeIf { it != 0 }?.let { OnboardBizFailedMsg.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<OnboardOrderInfo?> {
            return arrayOfNulls(size)
        }
    }
}
