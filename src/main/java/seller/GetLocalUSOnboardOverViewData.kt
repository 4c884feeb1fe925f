/*
 * Holds a US onboarding overview: an optional state, an optional process tag and an optional flag
 * for joining with an invitation code. Gson maps these from the SerializedName keys. For
 * parceling, each field is preceded by a 0/1 presence int. The two enums are written as their
 * names, and the flag is written as a second int. USOverViewDataCreator reads the three slots back
 * in the same order to rebuild the object.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.OnboardProcessType
import enums.USOverViewState
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class GetLocalUSOnboardOverViewData(
    @SerializedName("state")
    private val state: USOverViewState? = null,
    @SerializedName("onboard_tag")
    private val onboardTag: OnboardProcessType? = null,
    @SerializedName("is_join_with_invitation_code")
    private val isJoinWithInvitationCode: Boolean? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetLocalUSOnboardOverViewData> = USOverViewDataCreator()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetLocalUSOnboardOverViewData) return false

        if (state != other.state) return false
        if (onboardTag != other.onboardTag) return false
        // As a Boolean?, this field has three distinct values (null, false and true), and equals
        // treats each as different.
        return isJoinWithInvitationCode == other.isJoinWithInvitationCode
    }

    override fun hashCode(): Int {
        var result = state?.hashCode() ?: 0
        result = 31 * result + (onboardTag?.hashCode() ?: 0)
        result = 31 * result + (isJoinWithInvitationCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetLocalUSOnboardOverViewData(state=$state, onboardTag=$onboardTag, isJoinWithInvitationCode=$isJoinWithInvitationCode)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (state == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(state.name)
        }
        if (onboardTag == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(onboardTag.name)
        }
        if (isJoinWithInvitationCode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The Boolean takes up to two ints: true writes 1 then 1, false writes 1 then 0, and
            // null writes only 0.
            out.writeInt(if (isJoinWithInvitationCode) 1 else 0)
        }
    }

    class USOverViewDataCreator : Parcelable.Creator<GetLocalUSOnboardOverViewData> {
        override fun createFromParcel(parcel: Parcel): GetLocalUSOnboardOverViewData {
            return GetLocalUSOnboardOverViewData(
                state = if (parcel.readInt() == 0) {
                    null
                } else {
                    USOverViewState.valueOf(parcel.readString()!!)
                },
                onboardTag = if (parcel.readInt() == 0) {
                    null
                } else {
                    // An unknown tag name makes valueOf throw IllegalArgumentException.
                    OnboardProcessType.valueOf(parcel.readString()!!)
                },
                isJoinWithInvitationCode = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Any nonzero second int reads as true.
                    parcel.readInt() != 0
                }
            )
        }

        override fun newArray(size: Int): Array<GetLocalUSOnboardOverViewData?> {
            return arrayOfNulls(size)
        }
    }
}
