/*
 * Describes an icon with a required light image, an optional dark image, an optional link and an
 * optional view size, mapped by Gson to snake_case keys and passable as a Parcelable.
 * createFromParcel reads the fields in exactly the order writeToParcel writes them, and hands both
 * images to Image's own parcel methods.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Icon(
  @SerializedName("icon")
  val icon: Image,
  @SerializedName("icon_dark")
  val iconDark: Image?,
  @SerializedName("link")
  val link: String?,
  @SerializedName("view_width")
  val viewWidth: Int?,
  @SerializedName("view_height")
  val viewHeight: Int?
) : Parcelable, Serializable {
  override fun writeToParcel(out: Parcel, flags: Int) {
    icon.writeToParcel(out, flags)
    // Optional values are preceded by a marker: 0 when absent, 1 when present
    if (iconDark == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      iconDark.writeToParcel(out, flags)
    }
    // link needs no marker because writeString stores null itself and readString returns it.
    out.writeString(link)
    if (viewWidth == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(viewWidth)
    }
    if (viewHeight == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(viewHeight)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Icon> {
    override fun createFromParcel(parcel: Parcel): Icon {
      // Each optional value reads its marker first; for example, a marker of 0 for viewWidth
      // yields null, and the next int read is then viewHeight's marker.
      return Icon(
        Image.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
      )
    }

    override fun newArray(size: Int): Array<Icon?> {
      return arrayOfNulls(size)
    }
  }

}
