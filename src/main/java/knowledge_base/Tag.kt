/*
 * Holds one key with an optional value, read from JSON by Gson and passed as a Parcelable or
 * Java-serializable value.
 */
package knowledge_base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Tag(
  @SerializedName("key")
  val key: String = "",

  @SerializedName("value")
  val value: String? = null,
) : Parcelable, java.io.Serializable {
  /**
   * Reads key and then value, in the order writeToParcel writes them. The assertion on key relies
   * on key being a non-null String when it was written.
   */
  constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString())

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(key)
    parcel.writeString(value)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Tag> {
    override fun createFromParcel(parcel: Parcel): Tag {
      return Tag(parcel)
    }

    override fun newArray(size: Int): Array<Tag?> {
      return arrayOfNulls(size)
    }
  }
}
