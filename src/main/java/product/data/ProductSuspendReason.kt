/*
 * Groups three reason lists from JSON: the qc-failed list of RegionToReason entries and the
 * deactivate and freeze lists of Reason entries. Each list travels through a parcel as its size
 * followed by its elements. The reader expects the three blocks in exactly the write order,
 * because the parcel carries no field markers.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductSuspendReason(
  @SerializedName("qc_failed_reasons")
  private var qcFailedReasons: List<RegionToReason> = emptyList(),
  @SerializedName("deactivate_reasons")
  private var deactivateReasons: List<Reason> = emptyList(),
  @SerializedName("freeze_reasons")
  private var freezeReasons: List<Reason> = emptyList()
) : Parcelable, Serializable {

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Each size prefix tells the reader how many elements to consume before the next list begins; an
   * empty list writes only a zero.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(qcFailedReasons.size)
    qcFailedReasons.forEach { it.writeToParcel(parcel, flags) }
    parcel.writeInt(deactivateReasons.size)
    deactivateReasons.forEach{ it.writeToParcel(parcel, flags) }
    parcel.writeInt(freezeReasons.size)
    freezeReasons.forEach { it.writeToParcel(parcel, flags) }
  }

  companion object CREATOR : Parcelable.Creator<ProductSuspendReason> {
    override fun createFromParcel(parcel: Parcel): ProductSuspendReason {

      val qcFailedSize = parcel.readInt()
      // A count of zero yields an empty mutable list. Every element read advances the parcel
      // position, so these three loops cannot be reordered.
      val qcFailedReasons = (0 until qcFailedSize).mapTo(mutableListOf()) {
        RegionToReason.CREATOR.createFromParcel(parcel)
      }

      val deactivateSize = parcel.readInt()
      val deactivateReasons = (0 until deactivateSize).mapTo(mutableListOf()) {
        Reason.CREATOR.createFromParcel(parcel)
      }

      val freezeSize = parcel.readInt()
      val freezeReasons = (0 until freezeSize).mapTo(mutableListOf()) {
        Reason.CREATOR.createFromParcel(parcel)
      }

      return ProductSuspendReason(
          qcFailedReasons,
          deactivateReasons,
          freezeReasons
      )
    }

    override fun newArray(size: Int): Array<ProductSuspendReason?> {
      return arrayOfNulls(size)
    }
  }
}
