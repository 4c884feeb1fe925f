/*
 * Combines the chosen business type with either company or personal onboarding data into one
 * parcelable value. Each of the three fields is written behind a 0/1 null flag. The nested objects
 * are written and read by their own Parcelable code, so their byte layout is defined in
 * LocalUKCompanyInfoData and LocalUKPersonalInfoData.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.BusinessType

data class LocalUKEntityInfoData(
        @SerializedName("business_type") val businessType: BusinessType? = null,
        @SerializedName("company_onboard_data") val companyOnboardData: LocalUKCompanyInfoData? = null,
        @SerializedName("personal_onboard_data") val personalOnboardData: LocalUKPersonalInfoData? = null
) : Parcelable, Serializable {
    /**
     * The order here must match writeToParcel: business type name, then company data, then
     * personal data. A flag of 0 skips that field's bytes entirely.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else enumValueOf<BusinessType>(parcel.readString()!!),
            if (parcel.readInt() == 0) null else LocalUKCompanyInfoData.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else LocalUKPersonalInfoData.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.businessType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stored by enum name, so renaming a BusinessType constant makes enumValueOf throw
            // when reading a parcel written before the rename.
            parcel.writeString(this.businessType.name)
        }
        if (this.companyOnboardData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.companyOnboardData.writeToParcel(parcel, flags)
        }
        if (this.personalOnboardData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.personalOnboardData.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalUKEntityInfoData> = EntityInfoCreator()
    }

    class EntityInfoCreator : Parcelable.Creator<LocalUKEntityInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalUKEntityInfoData {
            return LocalUKEntityInfoData(parcel)
        }

        override fun newArray(size: Int): Array<LocalUKEntityInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
