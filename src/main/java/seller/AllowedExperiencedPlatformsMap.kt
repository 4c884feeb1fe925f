/*
 * Pairs an optional geo ID with a list of experienced platform names, and writes them to a Parcel
 * as one string and a string list that are read back in the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AllowedExperiencedPlatformsMap(
  @SerializedName("base_geo_id_l0")
  val baseGeoIdL0: String? = null,
  @SerializedName("experienced_platform_names")
  val experiencedPlatformNames: List<String> = emptyList()
): Parcelable, Serializable
{
  override fun describeContents(): Int = 0
  override fun writeToParcel(parcel: Parcel, flags: Int)
  {
    parcel.writeString(this.baseGeoIdL0)
    // writeStringList stores the length and each string. Because this list is never null,
    // createStringArrayList returns non-null and the !! holds.
    parcel.writeStringList(this.experiencedPlatformNames)
  }
  companion object CREATOR: Parcelable.Creator<AllowedExperiencedPlatformsMap>
  {
    override fun createFromParcel(parcel: Parcel): AllowedExperiencedPlatformsMap
    {
      return AllowedExperiencedPlatformsMap(
        baseGeoIdL0 = parcel.readString(),
        experiencedPlatformNames = parcel.createStringArrayList()!!
      )
    }
    override fun newArray(size: Int): Array<AllowedExperiencedPlatformsMap?>
    {
      return arrayOfNulls(size)
    }
  }
}
