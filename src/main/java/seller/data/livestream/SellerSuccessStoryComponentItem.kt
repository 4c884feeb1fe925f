/*
 * Describes one seller success story: a name, a description, an optional video and a list of video
 * stats, parsed from JSON and moved through Parcels. writeToParcel writes sellerName, sellerDesc,
 * a flagged video and then a counted stat list. createFromParcel reads them back in that same
 * order, handing nested values to CommonVideo and SellerVideoStat.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerSuccessStoryComponentItem(

	@field:SerializedName("seller_name")
	private val sellerName: String? = null,

	@field:SerializedName("seller_desc")
	private val sellerDesc: String? = null,

	@field:SerializedName("video")
	private val video: CommonVideo? = null,

	@field:SerializedName("seller_video_stat")
	private val sellerVideoStat: List<SellerVideoStat> = emptyList()
) : Parcelable, Serializable {
   override fun describeContents(): Int {
      return 0
   }

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(sellerName)
      parcel.writeString(sellerDesc)
      // A lone 0 flag marks a missing video; flag 1 is followed by the video's own parcel data.
      if (video == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         video.writeToParcel(parcel, flags)
      }
      // Stats are written as a count, then each entry, to match the counting loop in
      // createFromParcel.
      parcel.writeInt(sellerVideoStat.size)
      for (sellerVideoStat in sellerVideoStat) {
         sellerVideoStat.writeToParcel(parcel, flags)
      }
   }

   companion object CREATOR :
      Parcelable.Creator<SellerSuccessStoryComponentItem> {
      override fun createFromParcel(parcel: Parcel): SellerSuccessStoryComponentItem {
         return SellerSuccessStoryComponentItem(
            parcel.readString(),
            parcel.readString(),
            when (parcel.readInt()) {
               0 -> null
               else -> CommonVideo.CREATOR.createFromParcel(parcel)
            },
            mutableListOf<SellerVideoStat?>().let { listSellerVideoStat ->
               val lengthSellerVideoStat: Int = parcel.readInt()
               var count = 1
               while (count <= lengthSellerVideoStat) {
                  listSellerVideoStat.add(SellerVideoStat.createFromParcel(parcel))
                  count++
               }
               listSellerVideoStat
            } as List<SellerVideoStat>
         )
      }

      override fun newArray(size: Int): Array<SellerSuccessStoryComponentItem?> {
         return arrayOfNulls(size)
      }
   }
}
