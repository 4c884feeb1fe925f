/*
 * Carries a fee rule notice with five fields, each of which defaults to an empty value. The notice
 * is written to and read from a Parcel in the same field order.
 */
package payment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FeeRuleNotice (
      @SerializedName("unique_key") private val uniqueKey: String = "",
      @SerializedName("title") private val title: String = "",
      @SerializedName("content") private val content: String = "",
      @SerializedName("content_params") private val contentParams: List<String> = emptyList(),
      @SerializedName("seller_university_url") private val sellerUniversityUrl: String = "",
): Parcelable, Serializable {
   override fun describeContents() = 0

   override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
      writeString(uniqueKey)
      writeString(title)
      writeString(content)
      // writeStringList stores the list's size and then its strings, and createStringArrayList
      // reads them back as an ArrayList.
      writeStringList(contentParams)
      writeString(sellerUniversityUrl)
   }

   companion object CREATOR: Parcelable.Creator<FeeRuleNotice> {
      /**
       * Every field is read with `!!`, so this expects the non-null values that writeToParcel
       * stored.
       */
      override fun createFromParcel(parcel: Parcel) = FeeRuleNotice(
         uniqueKey = parcel.readString()!!,
         title = parcel.readString()!!,
         content = parcel.readString()!!,
         contentParams = parcel.createStringArrayList()!!,
         sellerUniversityUrl = parcel.readString()!!
      )

      override fun newArray(size: Int) = arrayOfNulls<FeeRuleNotice>(size)
   }
}
