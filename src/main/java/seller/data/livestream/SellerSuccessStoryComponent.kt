/*
 * Wraps a list of seller success story items, parsed from JSON under "item" and passed in a
 * Parcel. writeToParcel writes the item count, then each item. createFromParcel reads the count
 * and calls SellerSuccessStoryComponentItem.createFromParcel that many times.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerSuccessStoryComponent(

	@field:SerializedName("item")
	private val item: List<SellerSuccessStoryComponentItem> = emptyList()
) : Parcelable, Serializable {
   override fun describeContents(): Int {
      return 0
   }

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      // Writing the size first lets the reader stop after exactly that many items, since the items
      // have no end marker.
      parcel.writeInt(item.size)
      for (sellerSuccessStoryComponentItem in item) {
         sellerSuccessStoryComponentItem.writeToParcel(parcel, flags)
      }
   }

   companion object CREATOR :
      Parcelable.Creator<SellerSuccessStoryComponent> {
      override fun createFromParcel(parcel: Parcel): SellerSuccessStoryComponent {
         val listSellerSuccessStoryComponentItem: MutableList<SellerSuccessStoryComponentItem?> =
            mutableListOf()
         val lengthSellerSuccessStoryComponentItem: Int = parcel.readInt()
         var count = 1
         // count runs from 1 to the length inclusive, so a length of 2 gives two items and 0 gives
         // an empty list.
         while (count <= lengthSellerSuccessStoryComponentItem) {
            listSellerSuccessStoryComponentItem.add(
               SellerSuccessStoryComponentItem.createFromParcel(
                  parcel
               )
            )
            count++
         }
         // The list is collected with a nullable element type and cast here to the non-null type
         // the constructor takes.
         return SellerSuccessStoryComponent(
            listSellerSuccessStoryComponentItem as List<SellerSuccessStoryComponentItem>
         )
      }

      override fun newArray(size: Int): Array<SellerSuccessStoryComponent?> {
         return arrayOfNulls(size)
      }
   }
}
