/*
 * Carries an onboarding state, an optional reject reason and optional order details, read from
 * JSON by Gson and moved between Android components as a Parcelable. Every field is written after
 * a 0/1 presence int. The state is written as its enum name, while the reject reason and the order
 * info write their own fields inline into the same parcel. StateDataCreator reads the flags back
 * in the same sequence and hands the parcel to each nested creator at its current position, so the
 * two methods must change together.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import enums.OnboardState
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class GetLocalOnboardStateData(
    @SerializedName("state")
    private val state: OnboardState? = null,
    @SerializedName("reject_reason")
    private val rejectReason: OnboardRejectReasonWithText? = null,
    @SerializedName("order_info")
    private val orderInfo: GetLocalOnboardOrderInfo? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetLocalOnboardStateData> = StateDataCreator()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetLocalOnboardStateData) return false

        if (state != other.state) return false
        if (rejectReason != other.rejectReason) return false
        return orderInfo == other.orderInfo
    }

    /**
     * When all three fields are null the hash is 0.
     */
    override fun hashCode(): Int {
        var result = state?.hashCode() ?: 0
        result = 31 * result + (rejectReason?.hashCode() ?: 0)
        result = 31 * result + (orderInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetLocalOnboardStateData(state=$state, rejectReason=$rejectReason, orderInfo=$orderInfo)"
    }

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
            // The nested object is written right after its flag with no length prefix, so reading
            // back depends on the nested creator consuming exactly what was written here.
            rejectReason.writeToParcel(out, flags)
        }

        if (orderInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            orderInfo.writeToParcel(out, flags)
        }
    }

    class StateDataCreator : Parcelable.Creator<GetLocalOnboardStateData> {
        override fun createFromParcel(parcel: Parcel): GetLocalOnboardStateData {
            val state = if (parcel.readInt() == 0) {
                null
            } else {
                // An unknown state name makes valueOf throw rather than produce null.
                OnboardState.valueOf(parcel.readString()!!)
            }
            val rejectReason = if (parcel.readInt() == 0) {
                null
            } else {
                OnboardRejectReasonWithText.CREATOR.createFromParcel(parcel)
            }
            // This flag is read only after the reject reason's creator has consumed its own data,
            // which is why the read order must mirror the write order.
            val orderInfo = if (parcel.readInt() == 0) {
                null
            } else {
                // This reads the order info's own layout: three flag-and-name pairs, then the
                // proof count and the proof names.
                GetLocalOnboardOrderInfo.CREATOR.createFromParcel(parcel)
            }

            return GetLocalOnboardStateData(
                state = state,
                rejectReason = rejectReason,
                orderInfo = orderInfo
            )
        }

        override fun newArray(size: Int): Array<GetLocalOnboardStateData?> {
            return arrayOfNulls(size)
        }
    }
}
