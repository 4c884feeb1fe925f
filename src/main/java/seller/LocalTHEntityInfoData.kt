/*
 * Groups an onboarding business type with an optional company record and an optional personal
 * record, for JSON mapping and Android parceling. writeToParcel emits a 0 or 1 presence flag
 * before each of the three fields. EntityInfoCreator checks the same flags in the same order and
 * hands nested records to their own creators.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.BusinessType

data class LocalTHEntityInfoData(
        @field:SerializedName(value = "business_type")
        val businessType: BusinessType? = null,
        @field:SerializedName(value = "company_onboard_data")
        val companyOnboardData: LocalTHCompanyInfoData? = null,
        @field:SerializedName(value = "personal_onboard_data")
        val personalOnboardData: LocalTHPersonalInfoData? = null,
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalTHEntityInfoData> = EntityInfoCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (businessType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(businessType.name)
            }
            // Both records may be present, or both absent, or either one alone; nothing here ties
            // them to businessType. For example, with businessType and companyOnboardData null,
            // the parcel gets 0, 0, then 1 followed by the personal record.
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

    class EntityInfoCreator : Parcelable.Creator<LocalTHEntityInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalTHEntityInfoData {
            return with(parcel) {
                // Each nested creator must consume exactly what the nested writeToParcel wrote, or
                // the next flag read here lands in the wrong place.
                LocalTHEntityInfoData(
                        businessType = if (readInt() == 0) null else BusinessType.valueOf(readString()!!),
                        companyOnboardData = if (readInt() == 0) null else LocalTHCompanyInfoData.CREATOR.createFromParcel(parcel),
                        personalOnboardData = if (readInt() == 0) null else LocalTHPersonalInfoData.CREATOR.createFromParcel(parcel)
                )
            }
        }

        override fun newArray(size: Int): Array<LocalTHEntityInfoData?> = arrayOfNulls(size)
    }
}
