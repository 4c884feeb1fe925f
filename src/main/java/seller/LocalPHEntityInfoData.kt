/*
 * Wraps a business type together with optional company and personal onboarding data, using Gson
 * keys for JSON and a Parcel layout written by hand. Each field is written as a 0/1 presence flag
 * followed by its value, and the private constructor reads the fields back in the same order. The
 * nested objects delegate to their own writeToParcel and CREATOR, so their layouts are embedded
 * inside this one.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import orbu.state.BusinessType
import java.io.Serializable

data class LocalPHEntityInfoData(
    @field:SerializedName("business_type")
    val businessType: BusinessType? = null,
    @field:SerializedName("company_onboard_data")
    val companyOnboardData: LocalPHCompanyInfoData? = null,
    @field:SerializedName("personal_onboard_data")
    val personalOnboardData: LocalPHPersonalInfoData? = null
) : Parcelable, Serializable {
    /**
     * The reading order must mirror writeToParcel: business type first, then company data, then
     * personal data. A 0 flag leaves the field null without reading any value.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else BusinessType.valueOf(parcel.readString()!!) },
        parcel.readInt().let { if (it == 0) null else LocalPHCompanyInfoData.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else LocalPHPersonalInfoData.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (businessType == null) 0 else 1)
        businessType?.let { parcel.writeString(it.name) }
        parcel.writeInt(if (companyOnboardData == null) 0 else 1)
        companyOnboardData?.writeToParcel(parcel, flags)
        parcel.writeInt(if (personalOnboardData == null) 0 else 1)
        personalOnboardData?.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalPHEntityInfoData> {
            override fun createFromParcel(parcel: Parcel): LocalPHEntityInfoData {
                return LocalPHEntityInfoData(parcel)
            }

            override fun newArray(size: Int): Array<LocalPHEntityInfoData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
