/*
 * Holds a status message, a status code and string extras from a response, with Gson field names.
 * writeToParcel and CREATOR must use the same field order: message, code, entry count, then
 * key/value pairs.
 */
package base

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BaseResp(
  @SerializedName("statusMessage") private val statusMessage: String = "",
  @SerializedName("statusCode") private val statusCode: Int = 0,
  @SerializedName("extra") private val extra: Map<String, String> = emptyMap(),
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(statusMessage)
    dest.writeInt(statusCode)
    // The size goes before the entries. For example, two entries write 2 followed by four strings.
    dest.writeInt(extra.size)
    for ((k, v) in extra) {
      dest.writeString(k)
      dest.writeString(v)
    }
  }

  companion object CREATOR : Parcelable.Creator<BaseResp> {
    // Map entries are stored as read, null keys and values included.
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): BaseResp = BaseResp(
      parcel.readString()!!,
      parcel.readInt(),
      LinkedHashMap<String?, String?>().apply {
        // Reads exactly as many pairs as the count says. If a key repeats, only its last value is
        // kept.
        repeat(parcel.readInt()) {
          put(parcel.readString(), parcel.readString())
        }
      } as Map<String, String>,
    )

    override fun newArray(size: Int): Array<BaseResp?> = arrayOfNulls(size)
  }
}
