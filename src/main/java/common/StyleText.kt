/*
 * Describes a piece of styled text with a color, optional font, underline, icon, action and
 * tracking values. Gson maps it from JSON, and it travels between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel walk the fields in one shared order, with
 * each nullable object or number guarded by a presence flag. Adding or reordering a field means
 * changing both sides.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.JumpTarget
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StyleText constructor(
  @SerializedName("text")
  val text: String = "",
  @SerializedName("color")
  val color: String = "",
  @SerializedName("action")
  val action: String? = null,
 @SerializedName("font")
  val font: FontConfig? = null,
 @SerializedName("underline_style")
  val underlineStyle: Int? = null,
  @SerializedName("track_name")
  val trackName: String? = null,
  @SerializedName("placeholder_key")
  val placeholderKey: String? = null,
  @SerializedName("icon")
  private val icon: Icon? = null,
  @SerializedName("action_type")
  private val actionType: JumpTarget? = null,
) : Parcelable,
  Serializable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(
    out: Parcel,
    flags: Int,
  ) {
    // text and color are never null here, and the reader unwraps them with !!, relying on this.
    out.writeString(text)
    out.writeString(color)
    out.writeString(action)
    // Optional values are preceded by a 0/1 presence flag.
    if (font == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      font.writeToParcel(out, flags)
    }
    // For example, an underlineStyle of 3 writes 1 and then 3, while null writes only 0, so the
    // reader reads no value.
    if (underlineStyle == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(underlineStyle)
    }
    out.writeString(trackName)
    out.writeString(placeholderKey)
    if (icon == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      icon.writeToParcel(out, flags)
    }
    if (actionType == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // Stored by constant name; on read, JumpTarget.valueOf throws IllegalArgumentException if
      // the name is not found.
      out.writeString(actionType.name)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<StyleText> =
      object : Parcelable.Creator<StyleText> {
        override fun createFromParcel(parcel: Parcel): StyleText =
          StyleText(
            text = parcel.readString()!!,
            color = parcel.readString()!!,
            action = parcel.readString(),
            font = if (parcel.readInt() == 0) {
              null
            } else {
              FontConfig.CREATOR.createFromParcel(parcel)
            },
            underlineStyle = if (parcel.readInt() == 0) {
              null
            } else {
              parcel.readInt()
            },
            trackName = parcel.readString(),
            placeholderKey = parcel.readString(),
            icon = if (parcel.readInt() == 0) {
              null
            } else {
              Icon.CREATOR.createFromParcel(parcel)
            },
            actionType = if (parcel.readInt() == 0) {
              null
            } else {
              JumpTarget.valueOf(parcel.readString()!!)
            },
          )

        override fun newArray(size: Int): Array<StyleText?> = arrayOfNulls(size)
      }
  }
}
