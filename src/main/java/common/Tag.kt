/*
 * Holds a small label with an optional icon, text and colors, filled from JSON by Gson and sent
 * between Android components as a Parcelable. Only the icon needs a presence flag, because the
 * three strings go through writeString, which accepts null. They are read back in the same order.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Tag constructor(
  @SerializedName("icon")
  val icon: Icon? = null,
  @SerializedName("text")
  val text: String? = null,
  @SerializedName("text_color")
  val textColor: String? = null,
  @SerializedName("background_color")
  val backgroundColor: String? = null,
) : Parcelable,
  Serializable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(
    out: Parcel,
    flags: Int,
  ) {
    // The icon is preceded by a 0/1 presence flag.
    if (icon == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      icon.writeToParcel(out, flags)
    }
    out.writeString(text)
    out.writeString(textColor)
    out.writeString(backgroundColor)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Tag> =
      object : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag =
          Tag(
            icon = if (parcel.readInt() == 0) {
              null
            } else {
              Icon.CREATOR.createFromParcel(parcel)
            },
            text = parcel.readString(),
            textColor = parcel.readString(),
            backgroundColor = parcel.readString(),
          )

        override fun newArray(size: Int): Array<Tag?> = arrayOfNulls(size)
      }
  }
}
