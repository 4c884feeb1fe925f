/*
 * Groups a business type with optional company and personal onboarding records and parcels them as
 * three flagged entries. The order is the business type name, then the company record, then the
 * personal record. The nested records write their own fields inside this stream, so their formats
 * must stay in step with this one.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.BusinessType
import com.google.gson.annotations.SerializedName

data class LocalIDEntityInfoData(
  @SerializedName("business_type")
  private val businessType: BusinessType? = null,
  @SerializedName("company_onboard_data")
  private val companyOnboardData: LocalIDCompanyInfoData? = null,
  @SerializedName("personal_onboard_data")
  private val personalOnboardData: LocalIDPersonalInfoData? = null
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (businessType == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeString(businessType.name)
    }
    if (companyOnboardData == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      companyOnboardData.writeToParcel(parcel, flags)
    }
    if (personalOnboardData == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      personalOnboardData.writeToParcel(parcel, flags)
    }
  }

  class ParcelCreator : Parcelable.Creator<LocalIDEntityInfoData> {
    override fun createFromParcel(parcel: Parcel): LocalIDEntityInfoData {
      // Kotlin evaluates arguments left to right, so the three flag-and-value reads run in the
      // order writeToParcel wrote them. Swapping arguments would misread the stream.
      return LocalIDEntityInfoData(
          if (parcel.readInt() == 0) null else BusinessType.valueOf(parcel.readString()!!),
          if (parcel.readInt() == 0) null else LocalIDCompanyInfoData.CREATOR.createFromParcel(parcel),
          if (parcel.readInt() == 0) null else LocalIDPersonalInfoData.CREATOR.createFromParcel(parcel)
      )
    }

    override fun newArray(size: Int): Array<LocalIDEntityInfoData?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LocalIDEntityInfoData> = ParcelCreator()
  }
}
