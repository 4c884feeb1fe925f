/*
 * Groups a business type with optional company and personal onboarding records and carries them
 * through a Parcel. Each of the three fields is written as an int flag, 0 for null and 1 for
 * present, followed by its content. createFromParcel reads the flags and contents back in the same
 * order. The company and personal records are nested by calling their own writeToParcel and
 * CREATOR. Their layouts therefore sit inside this one, and any change to either side must stay
 * symmetric.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.BusinessType
import com.google.gson.annotations.SerializedName

data class LocalSGEntityInfoData(
    @SerializedName("business_type")
    private val businessType: BusinessType? = null,

    @SerializedName("company_onboard_data")
    private val companyOnboardData: LocalSGCompanyInfoData? = null,

    @SerializedName("personal_onboard_data")
    private val personalOnboardData: LocalSGPersonalInfoData? = null,
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            if (businessType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The type is written by constant name; reading rebuilds it with
                // BusinessType.valueOf, which throws for a name not in the enum.
                writeString(businessType.name)
            }

            if (companyOnboardData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The same parcel and flags are passed on, so the company fields follow directly
                // after the 1 flag.
                companyOnboardData.writeToParcel(this, flags)
            }

            if (personalOnboardData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                personalOnboardData.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<LocalSGEntityInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalSGEntityInfoData {
            // The read order must match the write order: business type, then company, then
            // personal. Swapping any two would read flags as data.
            val businessType = if (parcel.readInt() == 0) {
                null
            } else {
                BusinessType.valueOf(parcel.readString()!!)
            }
            val companyOnboardData = if (parcel.readInt() == 0) {
                null
            } else {
                LocalSGCompanyInfoData.CREATOR.createFromParcel(parcel)
            }
            val personalOnboardData = if (parcel.readInt() == 0) {
                null
            } else {
                LocalSGPersonalInfoData.CREATOR.createFromParcel(parcel)
            }
            return LocalSGEntityInfoData(
                businessType = businessType,
                companyOnboardData = companyOnboardData,
                personalOnboardData = personalOnboardData
            )
        }

        override fun newArray(size: Int): Array<LocalSGEntityInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
