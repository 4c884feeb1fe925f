/*
 * Carries the US onboarding state together with an optional general reject reason, optional reject
 * details for UBO and optional order details, read from JSON by Gson. When parceled, each field is
 * preceded by a 0/1 presence int. The state is written as its enum name, and the three nested
 * objects write themselves inline into the same parcel. USStateDataCreator reads the slots back in
 * the same order and passes the parcel to each nested creator in turn.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import enums.USOnboardState
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class GetLocalUSOnboardStateData(
    @SerializedName("state")
    private val state: USOnboardState? = null,
    @SerializedName("reject_reason")
    private val rejectReason: OnboardRejectReasonWithText? = null,
    @SerializedName("ubo_reject_info")
    private val uboRejectInfo: LocalUSUBORejectInfo? = null,
    @SerializedName("order_info")
    private val orderInfo: GetLocalOnboardOrderInfo? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetLocalUSOnboardStateData> = USStateDataCreator()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetLocalUSOnboardStateData) return false

        if (state != other.state) return false
        if (rejectReason != other.rejectReason) return false
        // This comparison relies on LocalUSUBORejectInfo's own equals.
        if (uboRejectInfo != other.uboRejectInfo) return false
        return orderInfo == other.orderInfo
    }

    override fun hashCode(): Int {
        var result = state?.hashCode() ?: 0
        result = 31 * result + (rejectReason?.hashCode() ?: 0)
        result = 31 * result + (uboRejectInfo?.hashCode() ?: 0)
        // When all four fields are null the hash is 0.
        result = 31 * result + (orderInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetLocalUSOnboardStateData(state=$state, rejectReason=$rejectReason, uboRejectInfo=$uboRejectInfo, orderInfo=$orderInfo)"
    }

    /**
     * The write order is state, reject reason, UBO reject info, then order info. This layout has
     * one more slot than GetLocalOnboardStateData, so parcels from one class cannot be read by the
     * other's creator.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (state == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(state.name)
        }
        if (rejectReason == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            rejectReason.writeToParcel(out, flags)
        }
        if (uboRejectInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The UBO info's data follows its flag directly, so the order info flag is found only
            // after this nested data has been fully consumed on read.
            uboRejectInfo.writeToParcel(out, flags)
        }
        if (orderInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            orderInfo.writeToParcel(out, flags)
        }
    }

    class USStateDataCreator : Parcelable.Creator<GetLocalUSOnboardStateData> {
        override fun createFromParcel(parcel: Parcel): GetLocalUSOnboardStateData {
            return GetLocalUSOnboardStateData(
                state = if (parcel.readInt() == 0) {
                    null
                } else {
                    USOnboardState.valueOf(parcel.readString()!!)
                },
                rejectReason = if (parcel.readInt() == 0) {
                    null
                } else {
                    OnboardRejectReasonWithText.CREATOR.createFromParcel(parcel)
                },
                uboRejectInfo = if (parcel.readInt() == 0) {
                    null
                } else {
                    LocalUSUBORejectInfo.CREATOR.createFromParcel(parcel)
                },
                orderInfo = if (parcel.readInt() == 0) {
                    null
                } else {
                    // This reads the order info's own layout: three flag-and-name pairs, then the
                    // proof count and the proof names.
                    GetLocalOnboardOrderInfo.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<GetLocalUSOnboardStateData?> {
            return arrayOfNulls(size)
        }
    }
}
