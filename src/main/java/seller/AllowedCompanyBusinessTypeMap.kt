/*
 * Pairs an optional geo ID with a list of allowed company business type integers. It writes them
 * to a Parcel as the ID string, a length and then each integer, matching the read order in
 * createFromParcel.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AllowedCompanyBusinessTypeMap(
  @SerializedName("base_geo_id_l0")
  val baseGeoIdL0: String? = null,
  @SerializedName("allowed_company_business_types")
  val allowedCompanyBusinessTypes: List<Int> = emptyList()
): Parcelable, Serializable
{
  override fun describeContents(): Int = 0
  override fun writeToParcel(parcel: Parcel, flags: Int)
  {
    parcel.writeString(this.baseGeoIdL0)
    // Writing the size before the elements tells createFromParcel where the list ends; an empty
    // list writes only 0.
    parcel.writeInt(this.allowedCompanyBusinessTypes.size)
    this.allowedCompanyBusinessTypes.forEach {
      parcel.writeInt(it)
    }
  }
  companion object CREATOR : Parcelable.Creator<AllowedCompanyBusinessTypeMap>
  {
    override fun createFromParcel(parcel: Parcel): AllowedCompanyBusinessTypeMap
    {
      val baseGeoIdL0 = parcel.readString()
      val allowedCompanyBusinessTypesSize = parcel.readInt()
      val allowedCompanyBusinessTypes = ArrayList<Int>()
      (0..<allowedCompanyBusinessTypesSize).forEach { _ ->
        allowedCompanyBusinessTypes.add(parcel.readInt())
      }
      return AllowedCompanyBusinessTypeMap(
        baseGeoIdL0 = baseGeoIdL0,
        allowedCompanyBusinessTypes = allowedCompanyBusinessTypes
      )
    }
    override fun newArray(size: Int): Array<AllowedCompanyBusinessTypeMap?>
    {
      return arrayOfNulls(size)
    }
  }
}
