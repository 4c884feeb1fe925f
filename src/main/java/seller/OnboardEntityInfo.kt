/*
 * Groups entity-level onboarding state: an optional BusinessType plus optional company and
 * personal data blocks. Each field is written as a 0/1 presence flag followed by its payload, and
 * the creator consumes flags and payloads in the same order (business type, company, personal), so
 * adding or reordering a field means changing both sides together. Nested blocks delegate to their
 * own writeToParcel and CREATOR, so their bytes sit inline between this class's flags.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.BusinessType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OnboardEntityInfo(
    @SerializedName(value = "business_type")
    private val businessType: BusinessType? = null,
    @SerializedName(value = "company_onboard_data")
    private val companyOnboardData: OnboardCompanyInfoData? = null,
    @SerializedName(value = "personal_onboard_data")
    private val personalOnboardData: OnboardPersonalInfoData? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (businessType == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The enum is stored by constant name and restored with valueOf, which throws if no
            // BusinessType constant matches.
            parcel.writeString(businessType.name)
        }
        if (companyOnboardData == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            companyOnboardData.writeToParcel(parcel, flags)
        }
        if (personalOnboardData == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            personalOnboardData.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardEntityInfo> = OnboardEntityInfoCreator()
    }

    class OnboardEntityInfoCreator : Parcelable.Creator<OnboardEntityInfo> {
        override fun createFromParcel(parcel: Parcel): OnboardEntityInfo {
            // Each readInt consumes one flag, and a nested creator that reads more or fewer values
            // than its writer wrote would misalign every later read.
            val businessType = if (parcel.readInt() == 0) null else BusinessType.valueOf(parcel.readString()!!)
            val companyInfo = if (parcel.readInt() == 0) null else
                OnboardCompanyInfoData.CREATOR.createFromParcel(parcel)
            val personalInfo = if (parcel.readInt() == 0) null else
                OnboardPersonalInfoData.CREATOR.createFromParcel(parcel)
            return OnboardEntityInfo(
                businessType = businessType,
                companyOnboardData = companyInfo,
                personalOnboardData = personalInfo
            )
        }

        override fun newArray(size: Int): Array<OnboardEntityInfo?> {
            return arrayOfNulls(size = size)
        }
    }
}
