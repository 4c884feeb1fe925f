/*
 * Holds an image key, a URL, and a width and height as Long values, mapped by Gson and passable as
 * a Parcelable, with fields written and read in the same order.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ImgDetail(
  @SerializedName("key")
  val key: String = "",
  @SerializedName("url")
  val url: String = "",
  @SerializedName("width")
  val width: Long = 0,
  @SerializedName("height")
  val height: Long = 0
) : Parcelable, Serializable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(key)
    out.writeString(url)
    out.writeLong(width)
    out.writeLong(height)
  }

  companion object CREATOR : Parcelable.Creator<ImgDetail> {

    /**
     * The non-null assertions hold for parcels from writeToParcel, since key and url are non-null
     * strings there.
     */
    override fun createFromParcel(parcel: Parcel): ImgDetail = ImgDetail(
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readLong(),
      parcel.readLong()
    )

    override fun newArray(size: Int): Array<ImgDetail?> = arrayOfNulls(size)

  }
}
