/*
 * Holds a list of products with an optional total size and version, parsed from JSON and sent
 * through a Parcel. The parcel layout is a product count, each product in turn, then flagged
 * totalSize and version. createFromParcel reads them in exactly that order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SearchProductData(

	@field:SerializedName("products")
	val products: List<Product> = emptyList(),

	@field:SerializedName("total_size")
	private val totalSize: Int? = null,

	@field:SerializedName("version")
	private val version: Int? = null
) : Parcelable, Serializable {
   override fun describeContents(): Int {
      return 0
   }

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      // The count goes first so the reader knows how many products to read; an empty list writes
      // only 0.
      parcel.writeInt(products.size)
      for (product in products) {
         product.writeToParcel(parcel, flags)
      }
      // totalSize and version each use a 0/1 flag, with the Int written only after flag 1.
      if (totalSize == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         parcel.writeInt(totalSize)
      }
      if (version == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         parcel.writeInt(version)
      }
   }

   companion object CREATOR : Parcelable.Creator<SearchProductData> {
      override fun createFromParcel(parcel: Parcel): SearchProductData {
         val listProduct: MutableList<Product?> = mutableListOf()
         val lengthListProduct: Int = parcel.readInt()
         var count = 1
         // The loop runs from 1 to lengthListProduct inclusive. A count of 3 reads three products,
         // and 0 reads none, leaving the parcel at the totalSize flag.
         while (count <= lengthListProduct) {
            listProduct.add(Product.CREATOR.createFromParcel(parcel))
            count++
         }
         return SearchProductData(
            listProduct as List<Product>,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
         )
      }

      override fun newArray(size: Int): Array<SearchProductData?> {
         return arrayOfNulls(size)
      }
   }
}
