/*
 * Holds one reward entry, an optional icon plus five optional strings, which Gson fills from JSON
 * by the serialized names and Android moves through a Parcel. The private constructor reads fields
 * in exactly the order writeToParcel writes them, and CREATOR is the entry point Android uses to
 * rebuild the object.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.Icon
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 *
 * @param icon 图标
 * @param text 文案
 * @param textColor 文字颜色
 * @param backgroundColor 背景色
 * @param redeemText 兑换文案
 * @param redeemAmount 兑换数量
 *
 */

data class Reward(
    @SerializedName("icon")
    val icon: Icon? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("text_color")
    val textColor: String? = null,
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("redeem_text")
    val redeemText: String? = null,
    @SerializedName("redeem_amount")
    val redeemAmount: String? = null,
) : Parcelable, Serializable {

  /**
   * Reads a presence flag first: 0 means the icon was null, and any other value means an Icon body
   * follows in the parcel.
   */
  private constructor(parcel: Parcel) : this(
      if (parcel.readInt() == 0) null else Icon.CREATOR.createFromParcel(parcel),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
  )

  /**
   * A null icon writes only the flag 0; otherwise it writes 1 and then the icon's own fields,
   * which keeps the reader aligned.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    icon?.let {
      parcel.writeInt(1)
      icon.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    parcel.writeString(text)
    parcel.writeString(textColor)
    parcel.writeString(backgroundColor)
    parcel.writeString(redeemText)
    parcel.writeString(redeemAmount)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Reward> {
    override fun createFromParcel(parcel: Parcel): Reward {
      return Reward(parcel)
    }

    override fun newArray(size: Int): Array<Reward?> {
      return arrayOfNulls(size)
    }
  }

}
