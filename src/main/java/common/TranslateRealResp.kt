/*
 * Wraps a map of translated text, filled from JSON by Gson. It is passed as a Parcelable by
 * writing the entry count followed by each key and value pair.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TranslateRealResp constructor(
  @SerializedName("translatedTextMap")
  private val translatedTextMap: Map<String, String> = mapOf(),
) : Parcelable,
  Serializable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(
    out: Parcel,
    flags: Int,
  ) {
    // For example, a map with one entry writes 1, then the key, then the value, while an empty map
    // writes only 0.
    out.writeInt(translatedTextMap.size)
    for ((k, v) in translatedTextMap) {
      out.writeString(k)
      out.writeString(v)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TranslateRealResp> =
      object : Parcelable.Creator<TranslateRealResp> {
        override fun createFromParcel(parcel: Parcel): TranslateRealResp =
          TranslateRealResp(
            translatedTextMap =
              mutableMapOf<String, String>().apply {
                repeat(parcel.readInt()) {
                  // The key is read before the value, matching the write order.
                  this[parcel.readString()!!] = parcel.readString()!!
                }
              },
          )

        override fun newArray(size: Int): Array<TranslateRealResp?> = arrayOfNulls(size)
      }
  }
}
