/*
 * Bundles an image URL, a title and optional RichText content, which Gson fills and which is
 * passed through a Parcel or through Java serialization. writeToParcel emits the two strings, then
 * a presence flag and, when the flag is set, the RichText record. ScanCodeCreator reads them back
 * in that same sequence. Because the fields are val, a smart cast lets content be written without
 * !!.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ScanCode(
  @SerializedName("image_url")
  private val imageUrl: String? = null,
  @SerializedName("title")
  private val title: String? = null,
  @SerializedName("content")
  private val content: RichText? = null
) : Parcelable, Serializable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ScanCode) return false

    return imageUrl == other.imageUrl &&
      title == other.title &&
      content == other.content
  }

  override fun hashCode(): Int {
    var result = imageUrl?.hashCode() ?: 0
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (content?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ScanCode(imageUrl=$imageUrl, title=$title, content=$content)"
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    dest.writeString(imageUrl)
    dest.writeString(title)
    // The check is written with the non-null case first, but the encoding is the same as in the
    // sibling classes: a 1 followed by the RichText record, or a lone 0.
    if (content != null){
      dest.writeInt(1)
      content.writeToParcel(dest,flags)
    }else{
      dest.writeInt(0)
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<ScanCode> = ScanCodeCreator()
  }

  class ScanCodeCreator : Parcelable.Creator<ScanCode> {
    override fun createFromParcel(source: Parcel): ScanCode {
      // The two readString calls run before the run block, which matches the write order.
      return ScanCode(source.readString(),source.readString(),source.run {
        when (readInt()) {
          0 -> {
            null
          }
          else -> {
            RichText.CREATOR.createFromParcel(source)
          }
        }
      })
    }

    override fun newArray(size: Int): Array<ScanCode?> {
      return arrayOfNulls(size)
    }
  }
}
