/*
 * Wraps a business type with optional company and personal onboarding data and converts it to and
 * from an Android Parcel. writeToParcel writes the business type by enum name and each nested
 * object behind a 0/1 presence marker. The nested bodies are handed to LocalESCompanyInfoData and
 * LocalESPersonalInfoData, whose parcel code writes them. EntityInfoCreator reads the markers and
 * bodies back in the same order. Either nested object may be absent, present, or both present, and
 * nothing here ties that choice to businessType.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import orbu.state.BusinessType
import java.io.Serializable

data class LocalESEntityInfoData(
    @SerializedName("business_type") private val businessType: BusinessType? = null,
    @SerializedName("company_onboard_data") private val companyOnboardData: LocalESCompanyInfoData? = null,
    @SerializedName("personal_onboard_data") private val personalOnboardData: LocalESPersonalInfoData? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is businessType, then company data, then personal data. Each nested writer must
     * finish its block before the next marker is written, so the creator can read them one after
     * another.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (businessType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Only the constant's name is written, and the reader recovers the enum with valueOf.
            out.writeString(businessType.name)
        }
        if (companyOnboardData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            companyOnboardData.writeToParcel(out, flags)
        }
        if (personalOnboardData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            personalOnboardData.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalESEntityInfoData> = EntityInfoCreator()
    }

    class EntityInfoCreator : Parcelable.Creator<LocalESEntityInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalESEntityInfoData {
            var businessType: BusinessType? = null
            val ifBusinessTypeNull: Int = parcel.readInt()
            if (ifBusinessTypeNull != 0) {
                // BusinessType.valueOf throws if no constant has the stored name, and the !!
                // assumes a string always follows a nonzero marker.
                businessType = BusinessType.valueOf(parcel.readString()!!)
            }
            var companyOnboardData: LocalESCompanyInfoData? = null
            val ifCompanyOnboardDataNull = parcel.readInt()
            if (ifCompanyOnboardDataNull != 0) {
                // This delegates to the company creator, which reads its whole nested block,
                // including the owner info, before the personal marker is read.
                companyOnboardData = LocalESCompanyInfoData.CREATOR.createFromParcel(parcel)
            }
            var personalOnboardData: LocalESPersonalInfoData? = null
            val ifPersonalOnboardDataNull = parcel.readInt()
            if (ifPersonalOnboardDataNull != 0) {
                // The personal block is the last one in the parcel, so nothing is read after it.
                personalOnboardData = LocalESPersonalInfoData.CREATOR.createFromParcel(parcel)
            }
            return LocalESEntityInfoData(
                businessType = businessType,
                companyOnboardData = companyOnboardData,
                personalOnboardData = personalOnboardData
            )
        }

        override fun newArray(size: Int): Array<LocalESEntityInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
