/*
 * Bundles the seller, home metrics and module list for a seller home view, decoded from JSON. It
 * moves through Android Parcels by delegating to each nested type's own writeToParcel and CREATOR.
 * writeToParcel writes the fields in the order createFromParcel reads them, so the two must change
 * together; equals and hashCode use the same three fields.
 */
package seller.serv

import com.google.gson.annotations.SerializedName
import seller.data.Seller

data class H5SellerHomeData(
  @SerializedName("seller")
  val seller: Seller? = null,
  @SerializedName("metrics")
  val metrics: SellerHomeMetrics? = null,
  @SerializedName("modules")
  val modules: List<SellerHomeCell> = emptyList()
) : android.os.Parcelable, java.io.Serializable {

  companion object {
    @JvmField
    val CREATOR: android.os.Parcelable.Creator<H5SellerHomeData> = object : android.os.Parcelable.Creator<H5SellerHomeData> {

      override fun createFromParcel(parcel: android.os.Parcel) = H5SellerHomeData(
          if (parcel.readInt() == 0) null else Seller.CREATOR.createFromParcel(parcel),
          if (parcel.readInt() == 0) null else SellerHomeMetrics.CREATOR.createFromParcel(parcel),
          let {
            // The list is stored as a count followed by that many cells, so a count of 0 yields an
            // empty list.
            val size = parcel.readInt()
            MutableList(size) { SellerHomeCell.CREATOR.createFromParcel(parcel) }
          })

      override fun newArray(size: Int): kotlin.Array<H5SellerHomeData?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0

  override fun hashCode(): Int {
    var result = seller?.hashCode() ?: 0
    result = 31 * result + (metrics?.hashCode() ?: 0)
    result = 31 * result + modules.hashCode()

    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is H5SellerHomeData) {
      return false
    }
    if (seller != other.seller) {
      return false
    }
    if (metrics != other.metrics) {
      return false
    }
    if (modules != other.modules) {
      return false
    }

    return true
  }

  override fun writeToParcel(out: android.os.Parcel, flags: Int) {
    seller.also {
      if (it == null) {
        out.writeInt(0)
      }
      else {
        out.writeInt(1)
        it.writeToParcel(out, flags)
      }
    }
    metrics.also {
      if (it == null) {
        out.writeInt(0)
      }
      else {
        out.writeInt(1)
        it.writeToParcel(out, flags)
      }
    }
    modules.also {
      out.writeInt(it.size)
      it.forEach {
        it.writeToParcel(out, flags)
      }
    }
  }
}
