/*
 * Wraps a business type with optional company and personal onboarding records, and parcels each of
 * the three as a presence flag followed by its content. The reader consumes flags and nested
 * records in the writer's order, delegating nested content to the company and personal creators,
 * which in turn read their own flags and lists from the same parcel.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.BusinessType

data class LocalVNEntityInfoData(
    @SerializedName("business_type")
    private val businessType: BusinessType? = null,
    @SerializedName("company_onboard_data")
    private val companyOnboardData: LocalVNCompanyInfoData? = null,
    @SerializedName("personal_onboard_data")
    private val personalOnboardData: LocalVNPersonalInfoData? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (businessType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(businessType.name)
            }
            // Both nested records are written independently, so a parcel can hold either, both or
            // neither; for example a null company and a present personal record writes 0, then 1
            // followed by the personal fields.
            if (companyOnboardData == null) {
                writeInt(0)
            } else {
                writeInt(1)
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

    companion object CREATOR : Parcelable.Creator<LocalVNEntityInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalVNEntityInfoData {
            val businessTypeFlag = parcel.readInt()
            val businessType = if (businessTypeFlag == 0) null else BusinessType.valueOf(
                parcel.readString()!!
            )
            val companyOnboardDataFlag = parcel.readInt()
            val companyOnboardData =
                if (companyOnboardDataFlag == 0) null else LocalVNCompanyInfoData.createFromParcel(
                    parcel
                )
            val personalOnboardDataFlag = parcel.readInt()
            val personalOnboardData =
                if (personalOnboardDataFlag != 0) LocalVNPersonalInfoData.createFromParcel(
                    parcel
                ) else null
            return LocalVNEntityInfoData(
                businessType = businessType,
                companyOnboardData = companyOnboardData,
                personalOnboardData = personalOnboardData,
            )
        }

        override fun newArray(size: Int): Array<LocalVNEntityInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
