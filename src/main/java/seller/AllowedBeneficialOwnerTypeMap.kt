/*
 * Pairs an optional geo ID with a list of integer beneficial owner types. It writes them to a
 * Parcel as the ID, then the list length, then each integer, and createFromParcel reads them in
 * the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AllowedBeneficialOwnerTypeMap(
  @SerializedName("base_geo_id_l0")
  val baseGeoIdL0: String? = null,
  @SerializedName("beneficial_owner_types")
  val beneficialOwnerTypes: List<Int> = emptyList()
): Parcelable, Serializable
{
  override fun describeContents(): Int = 0
  override fun writeToParcel(parcel: Parcel, flags: Int)
  {
    parcel.writeString(this.baseGeoIdL0)
    // The length prefix tells the reader how many times to loop; for example, [3, 7] writes 2, 3,
    // 7.
    parcel.writeInt(this.beneficialOwnerTypes.size)
    this.beneficialOwnerTypes.forEach {
      parcel.writeInt(it)
    }
  }
  companion object CREATOR: Parcelable.Creator<AllowedBeneficialOwnerTypeMap>
  {
    override fun createFromParcel(parcel: Parcel): AllowedBeneficialOwnerTypeMap
    {
      val baseGeoIdL0 = parcel.readString()
      val beneficialOwnerTypesSize = parcel.readInt()
      val beneficialOwnerTypes = ArrayList<Int>()
      (0..<beneficialOwnerTypesSize).forEach { _ ->
        beneficialOwnerTypes.add(parcel.readInt())
      }
      return AllowedBeneficialOwnerTypeMap(
        baseGeoIdL0 = baseGeoIdL0,
        beneficialOwnerTypes = beneficialOwnerTypes
      )
    }
    override fun newArray(size: Int): Array<AllowedBeneficialOwnerTypeMap?>
    {
      return arrayOfNulls(size)
    }
  }
}
