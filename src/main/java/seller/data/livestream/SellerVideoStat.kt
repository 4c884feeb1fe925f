/*
 * Holds one named statistic for a seller video, with the number kept as a string. writeToParcel
 * writes statNum, then statName, and createFromParcel reads them in that order. Changing the order
 * on only one side would swap the two fields.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerVideoStat(

	@field:SerializedName("stat_num")
	private val statNum: String? = null,

	@field:SerializedName("stat_name")
	private val statName: String? = null
) : Parcelable, Serializable {
   override fun describeContents(): Int {
      return 0
   }

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(statNum)
      parcel.writeString(statName)
   }

   companion object CREATOR : Parcelable.Creator<SellerVideoStat> {
      override fun createFromParcel(parcel: Parcel): SellerVideoStat {
         return SellerVideoStat(
            parcel.readString(),
            parcel.readString()
         )
      }

      override fun newArray(size: Int): Array<SellerVideoStat?> {
         return arrayOfNulls(size)
      }
   }

}
