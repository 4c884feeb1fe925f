/*
 * Pairs the original text with a list of StyleText entries and serializes both through a Parcel or
 * from JSON.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 *
 * @param originText 原始文案
 * @param styleTexts 样式文案列表
 *
 */

data class RichText(
  @SerializedName("origin_text")
  val originText: String? = null,
  @SerializedName("style_texts")
  val styleTexts: List<StyleText> = emptyList(),
) : Parcelable, Serializable {
  
  /**
   * originText may come back null, because writeString and readString keep null themselves.
   */
  private constructor(parcel: Parcel) : this(
      parcel.readString(),
      List(parcel.readInt()) { StyleText.CREATOR.createFromParcel(parcel) },
  )
  
  /**
   * Example: with two styles the parcel holds originText, then 2, then two StyleText bodies, and
   * List(2) reads back exactly those two.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(originText)
    parcel.writeInt(styleTexts.size)
    styleTexts.forEach { it.writeToParcel(parcel, flags) }
  }
  
  override fun describeContents(): Int {
    return 0
  }
  
  companion object CREATOR : Parcelable.Creator<RichText> {
    override fun createFromParcel(parcel: Parcel): RichText {
      return RichText(parcel)
    }
    
    override fun newArray(size: Int): Array<RichText?> {
      return arrayOfNulls(size)
    }
  }
  
}
