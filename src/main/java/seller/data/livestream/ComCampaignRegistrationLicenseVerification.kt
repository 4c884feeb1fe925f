/*
 * Holds a registration-eligibility result that Gson fills from JSON keys and that Android can pass
 * between components as a Parcel or through Java serialization. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so the two must change together. Nullable
 * fields are preceded by a 0/1 presence flag, and the enum travels as its constant name.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.RegistrationIneligibleReason
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ComCampaignRegistrationLicenseVerification(
    @SerializedName("registration_is_available")
    val registrationIsAvailable: Boolean = false,
    @SerializedName("eligibility")
    val eligibility: Boolean? = null,
    @SerializedName("not_register_reason_starling_key")
    val notRegisterReasonStarlingKey: String? = null,
    @SerializedName("not_register_reason")
    val notRegisterReason: RegistrationIneligibleReason? = null,
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else RegistrationIneligibleReason.valueOf(parcel.readString()!!) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (registrationIsAvailable) 1 else 0)
        if (eligibility == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (eligibility) 1 else 0)
        }
        parcel.writeString(notRegisterReasonStarlingKey)
        if (notRegisterReason == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(notRegisterReason.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ComCampaignRegistrationLicenseVerification> {
        override fun createFromParcel(parcel: Parcel): ComCampaignRegistrationLicenseVerification {
            return ComCampaignRegistrationLicenseVerification(parcel)
        }

        override fun newArray(size: Int): Array<ComCampaignRegistrationLicenseVerification?> {
            return arrayOfNulls(size)
        }
    }
}
