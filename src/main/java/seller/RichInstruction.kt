/*
 * Carries a title and a list of RichText parts, parsed from JSON or rebuilt from a Parcel. The
 * list travels as a count followed by that many element bodies.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.RichText

/**
 *
 * @param title 标题
 * @param content 内容列表
 *
 */

data class RichInstruction(
  @SerializedName("title")
  val title: String? = null,
  @SerializedName("content")
  val content: List<RichText> = emptyList(),
) : Parcelable, Serializable {
  
  /**
   * Reads the count, then calls RichText's CREATOR once per element; a count of 0 yields an empty
   * list.
   */
  private constructor(parcel: Parcel) : this(
      parcel.readString(),
      List(parcel.readInt()) { RichText.CREATOR.createFromParcel(parcel) },
  )
  
  /**
   * The title is written first, then the size, then the elements, matching the constructor's read
   * order.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(title)
    parcel.writeInt(content.size)
    content.forEach { it.writeToParcel(parcel, flags) }
  }
  
  override fun describeContents(): Int {
    return 0
  }
  
  companion object CREATOR : Parcelable.Creator<RichInstruction> {
    override fun createFromParcel(parcel: Parcel): RichInstruction {
      return RichInstruction(parcel)
    }
    
    override fun newArray(size: Int): Array<RichInstruction?> {
      return arrayOfNulls(size)
    }
  }
  
}
