/*
 * Summarizes one product as loaded from JSON, with no defaults, so every field must be supplied.
 * writeToParcel emits the fields in declaration order, each list as a count followed by its
 * elements. createFromParcel reads them back in the identical sequence, since the parcel carries
 * no field markers.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductWebOverview (
  @SerializedName("is_online_version")
  private var isOnlineVersion: Boolean,
  @SerializedName("product_id")
  private var productId: String,
  @SerializedName("product_name")
  private var productName: String,
  @SerializedName("image")
  private var image: Image,
  @SerializedName("sale_price_ranges")
  private var salePriceRanges: List<SalePriceRange>,
  @SerializedName("total_available_stock")
  private var totalAvailableStock: Int,
  @SerializedName("soldout_sku_count")
  private var soldoutSkuCount: Int,
  @SerializedName("actions")
  private var actions: List<Int>,
  @SerializedName("showcase_bind_count")
  private var showcaseBindCount: Int
) : Parcelable, Serializable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(if (isOnlineVersion) 1 else 0)
    parcel.writeString(productId)
    parcel.writeString(productName)
    // The image writes itself inline into the same parcel, and on reading it is rebuilt by its own
    // creator at the same position.
    image.writeToParcel(parcel, flags)

    parcel.writeInt(salePriceRanges.size)
    salePriceRanges.forEach { it.writeToParcel(parcel, flags) }

    parcel.writeInt(totalAvailableStock)
    parcel.writeInt(soldoutSkuCount)

    // Actions are plain ints, so each is written directly after the count; a list [3, 5] becomes
    // 2, 3, 5.
    parcel.writeInt(actions.size)
    actions.forEach { parcel.writeInt(it) }

    parcel.writeInt(showcaseBindCount)
  }

  companion object CREATOR : Parcelable.Creator<ProductWebOverview> {
    override fun createFromParcel(parcel: Parcel): ProductWebOverview {
      val isOnlineVersion = parcel.readInt() != 0
      // A null product id or name in the parcel throws at the non-null assertion.
      val productId = parcel.readString()!!
      val productName = parcel.readString()!!
      val image = Image.CREATOR.createFromParcel(parcel)

      val salePriceRangesSize = parcel.readInt()
      val salePriceRanges = (0 until salePriceRangesSize).mapTo(mutableListOf()) {
        SalePriceRange.CREATOR.createFromParcel(parcel)
      }

      val totalAvailableStock = parcel.readInt()
      val soldoutSkuCount = parcel.readInt()

      val actionsSize = parcel.readInt()
      // Each iteration consumes one int. With a count of 2, the next two ints become the actions
      // and the int after them is read as the showcase bind count.
      val actions = (0 until actionsSize).mapTo(mutableListOf()) {
        parcel.readInt()
      }

      val showcaseBindCount = parcel.readInt()

      return ProductWebOverview(
          isOnlineVersion,
          productId,
          productName,
          image,
          salePriceRanges,
          totalAvailableStock,
          soldoutSkuCount,
          actions,
          showcaseBindCount
      )
    }

    override fun newArray(size: Int): Array<ProductWebOverview?> {
      return arrayOfNulls(size)
    }
  }
}
