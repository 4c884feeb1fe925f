/*
 * Wraps a business type together with company and personal onboarding details, each of them
 * optional, for Gson mapping and Parcel transport. Each field is written as a 0 or 1 presence
 * flag, followed when 1 by the enum name or by the nested object's own writeToParcel output.
 * createFromParcel reads the same three fields in the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import orbu.state.BusinessType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LocalIRLEntityInfoData(
    @SerializedName("business_type")
    private val businessType: BusinessType? = null,

    @SerializedName("company_onboard_data")
    private val companyOnboardData: LocalIRLCompanyInfoData? = null,

    @SerializedName("personal_onboard_data")
    private val personalOnboardData: LocalIRLPersonalInfoData? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    /**
     * Both nested sections may be present at once, and each keeps its own flag, so a null company
     * section writes only 0 and the personal flag comes right after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (businessType == null) {
            dest.writeInt(0) // In case of null.
        } else {
            dest.writeInt(1)
            dest.writeString(businessType.name)
        }

        if (companyOnboardData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)

            companyOnboardData.writeToParcel(dest, flags)
        }

        if (personalOnboardData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)

            personalOnboardData.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LocalIRLEntityInfoData> {
        override fun createFromParcel(source: Parcel): LocalIRLEntityInfoData {

            val businessTypeNull = source.readInt()
            val businessType: BusinessType? =
                if (businessTypeNull == 0) {
                    null
                } else {
                    // valueOf throws IllegalArgumentException when the name matches no
                    // BusinessType constant.
                    BusinessType.valueOf(source.readString()!!)
                }


            val companyOnboardDataNull = source.readInt()

            val companyOnboardData: LocalIRLCompanyInfoData? =
                if (companyOnboardDataNull == 0) {
                    null
                } else {
                    // The nested reader consumes exactly what
                    // LocalIRLCompanyInfoData.writeToParcel wrote, which leaves the parcel at the
                    // personal flag.
                    LocalIRLCompanyInfoData.createFromParcel(source)
                }

            val personalOnboardDataNull = source.readInt()

            val personalOnboardData: LocalIRLPersonalInfoData? =
                if (personalOnboardDataNull == 0) {
                    null
                } else {
                    LocalIRLPersonalInfoData.createFromParcel(source)
                }

            // The arguments are named, so reordering the constructor parameters cannot swap values
            // here.
            return LocalIRLEntityInfoData(
                businessType = businessType,
                companyOnboardData = companyOnboardData,
                personalOnboardData = personalOnboardData
            )
        }

        override fun newArray(size: Int): Array<LocalIRLEntityInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
