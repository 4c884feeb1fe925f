/*
 * Holds two string-to-string maps and an optional JSON string, and moves them through a Parcel in
 * a fixed order. Each map is written as its size followed by alternating key and value strings.
 */
package payment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.LinkedHashMap
import com.google.gson.annotations.SerializedName

data class FrontEndStatementConfig (
    @SerializedName("target_page_url") private val targetPageUrl: Map<String, String> = emptyMap(),
    @SerializedName("front_def_url") private val frontDefUrl: Map<String, String> = emptyMap(),
    @SerializedName("front_def_json") private val frontDefJson: String? = null,
): Parcelable, Serializable {
   override fun describeContents() = 0

   override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
      writeInt(targetPageUrl.size)
      // forEach follows the map's iteration order; for example, {a=1, b=2} writes 2, a, 1, b, 2.
      targetPageUrl.forEach { (k, v) -> writeString(k); writeString(v) }
      writeInt(frontDefUrl.size)
      frontDefUrl.forEach { (k, v) -> writeString(k); writeString(v) }
      writeString(frontDefJson)
   }

   companion object CREATOR: Parcelable.Creator<FrontEndStatementConfig> {
      /**
       * Each map is rebuilt as a LinkedHashMap by reading n key-value pairs, which keeps the order
       * in which they were written. A size of 0 gives an empty map, and only frontDefJson may be
       * null.
       */
      override fun createFromParcel(parcel: Parcel) = FrontEndStatementConfig(
         targetPageUrl = parcel.readInt().let { n -> LinkedHashMap<String, String>(n).apply { for (i in 0 until n) put(parcel.readString()!!, parcel.readString()!!) } },
         frontDefUrl = parcel.readInt().let { n -> LinkedHashMap<String, String>(n).apply { for (i in 0 until n) put(parcel.readString()!!, parcel.readString()!!) } },
         frontDefJson = parcel.readString()
      )

      override fun newArray(size: Int) = arrayOfNulls<FrontEndStatementConfig>(size)
   }
}
