package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

data class ImgDetail(
  @c_2("key")
  val key: String = "",
  @c_2("url")
  val url: String = "",
  @c_2("width")
  val width: Long = 0,
  @c_2("height")
  val height: Long = 0
) : Parcelable, Serializable {

  override fun describeContents(): Int = 0

  /**
   * Width and height are written as longs, 8 bytes each, and must be read with readLong to stay
   * aligned.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(key)
    out.writeString(url)
    out.writeLong(width)
    out.writeLong(height)
  }

  companion object CREATOR : Parcelable.Creator<ImgDetail> {

    /**
     * key and url are non-null when written, so readString returns non-null and the !! holds. A
     * null would throw here.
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
