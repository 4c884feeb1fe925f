/*
 * Describes an image by optional size, mime type, thumbnail and main URIs with their URL lists,
 * and an optional tint color, mapped by Gson to snake_case keys and passable as a Parcelable. The
 * parcel layout is marked height, marked width, then the strings and string lists in declaration
 * order. createFromParcel must follow this layout exactly, because Icon embeds it inside its own
 * parcel data.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Image(
  @SerializedName("height")
  val height: Int? = null,
  @SerializedName("width")
  val width: Int? = null,
  @SerializedName("mimetype")
  val mimetype: String? = null,
  @SerializedName("thumb_uri")
  val thumbUri: String? = null,
  @SerializedName("thumb_url_list")
  val thumbUrlList: List<String> = emptyList(),
  @SerializedName("uri")
  val uri: String? = null,
  @SerializedName("url_list")
  val urlList: List<String> = emptyList(),
  @SerializedName("tint_color")
  val tintColor: String? = null
) : Parcelable, Serializable {
  override fun writeToParcel(out: Parcel, flags: Int) {
    // Optional numbers are preceded by a marker: 0 when absent, 1 when present
    if (height == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(height)
    }
    if (width == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(width)
    }
    // Nullable strings need no marker, since writeString and readString carry null themselves.
    out.writeString(mimetype)
    out.writeString(thumbUri)
    // Both lists are non-null, so each is written with a count and createStringArrayList does not
    // return null on read.
    out.writeStringList(thumbUrlList)
    out.writeString(uri)
    out.writeStringList(urlList)
    out.writeString(tintColor)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Image> {
    override fun createFromParcel(parcel: Parcel): Image {
      // Example: height 40 and width null are written as 1, 40, 0, so the first marker gives 40
      // and the second marker of 0 gives null.
      return Image(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()!!,
        parcel.readString(),
        parcel.createStringArrayList()!!,
        parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<Image?> {
      return arrayOfNulls(size)
    }
  }

}
