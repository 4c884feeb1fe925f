/*
 * Groups an optional geo ID with seller-type and business-type integer lists and an optional
 * address tree integer. writeToParcel writes the ID, then each list as a length followed by its
 * items, then a 1/0 flag and the address tree value, and createFromParcel reads the same sequence.
 * For example, sellerType [1, 2], an empty businessType and addressTree 5 write the ID, then 2, 1,
 * 2, 0, 1, 5.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AllowedGeoL0Map(
  @SerializedName("base_geo_id_l0")
  val baseGeoIdL0: String? = null,
  @SerializedName("seller_type")
  val sellerType: List<Int> = emptyList(),
  @SerializedName("business_type")
  val businessType: List<Int> = emptyList(),
  @SerializedName("address_tree")
  val addressTree: Int? = null,
): Parcelable, Serializable
{
  override fun describeContents(): Int = 0
  override fun writeToParcel(parcel: Parcel, flags: Int)
  {
    parcel.writeString(this.baseGeoIdL0)
    parcel.writeInt(this.sellerType.size)
    this.sellerType.forEach {
      parcel.writeInt(it)
    }
    parcel.writeInt(this.businessType.size)
    this.businessType.forEach {
      parcel.writeInt(it)
    }
    // The flag lets the reader tell null apart, since writing the Int alone could not express
    // null.
    if(this.addressTree!=null)
    {
      parcel.writeInt(1)
      parcel.writeInt(this.addressTree)
    }
    else parcel.writeInt(0)
  }
  companion object CREATOR: Parcelable.Creator<AllowedGeoL0Map>
  {
    override fun createFromParcel(parcel: Parcel): AllowedGeoL0Map
    {
      val baseGeoIdL0 = parcel.readString()
      val sellerTypeSize = parcel.readInt()
      val sellerType = ArrayList<Int>()
      (0..<sellerTypeSize).forEach { _ ->
        sellerType.add(parcel.readInt())
      }
      val businessTypeSize = parcel.readInt()
      val businessType = ArrayList<Int>()
      (0..<businessTypeSize).forEach { _ ->
        businessType.add(parcel.readInt())
      }
      // A 0 flag gives null without reading a value; otherwise the next int is the address tree.
      val addressTree = if(parcel.readInt() == 0) null
      else parcel.readInt()
      return AllowedGeoL0Map(
        baseGeoIdL0 = baseGeoIdL0,
        sellerType = sellerType,
        businessType = businessType,
        addressTree = addressTree,
      )
    }
    override fun newArray(size: Int): Array<AllowedGeoL0Map?>
    {
      return arrayOfNulls(size)
    }
  }
}
