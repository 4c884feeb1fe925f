/*
 * Wraps a single flag decoded from the JSON key is_ldu_region and carries it through Android
 * Parcels as one int.
 */
package seller.serv

import com.google.gson.annotations.SerializedName

data class IsLDURegionData(
  @SerializedName("is_ldu_region")
  val isLduRegion: Boolean = false
) : android.os.Parcelable, java.io.Serializable {

  companion object {
    @JvmField
    val CREATOR: android.os.Parcelable.Creator<IsLDURegionData> = object : android.os.Parcelable.Creator<IsLDURegionData> {
      // Any nonzero int reads as true, which matches the 1 or 0 that writeToParcel stores.
      override fun createFromParcel(parcel: android.os.Parcel) = IsLDURegionData(parcel.readInt() != 0)

      override fun newArray(size: Int): kotlin.Array<IsLDURegionData?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0

  /**
   * Returns 1 or 0, so objects that are equal by isLduRegion get the same hash.
   */
  override fun hashCode() = if (isLduRegion) 1 else 0

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is IsLDURegionData) {
      return false
    }
    if (isLduRegion != other.isLduRegion) {
      return false
    }
    return true
  }

  override fun writeToParcel(out: android.os.Parcel, flags: Int) {
    out.writeInt(if (isLduRegion) 1 else 0)
  }
}
