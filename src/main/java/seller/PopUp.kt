/*
 * Models a popup with optional title and text plus an optional icon, main button, rich text and
 * close button. Each nested object is written as a 0/1 presence int, followed by that object's own
 * writeToParcel output when it is present. createFromParcel rebuilds each object with the matching
 * type's CREATOR. Both methods walk icon, button, richText and closeBtn in the same order. Because
 * button and closeBtn share the Button type, swapping them in one method would not fail but would
 * exchange the two buttons.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.Button
import common.Image
import common.RichText
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PopUp(
  @SerializedName("title")
  val title: String? = null,
  @SerializedName("text")
  val text: String? = null,
  @SerializedName("icon")
  val icon: Image? = null,
  @SerializedName("button")
  val button: Button? = null,
  @SerializedName("rich_text")
  val richText: RichText? = null,
  @SerializedName("close_btn")
  val closeBtn: Button? = null
) : Parcelable, Serializable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(title)
    parcel.writeString(text)
    // The flag lets createFromParcel tell an absent icon from one whose data follows; the same
    // pattern repeats for the other three objects.
    if (icon == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // flags passes through unchanged, so the nested writer sees the same context as this one.
      icon.writeToParcel(parcel, flags)
    }
    if (button == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      button.writeToParcel(parcel, flags)
    }
    if (richText == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      richText.writeToParcel(parcel, flags)
    }
    if (closeBtn == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      closeBtn.writeToParcel(parcel, flags)
    }
  }
  override fun describeContents(): Int = 0

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<PopUp> = object : Parcelable.Creator<PopUp> {

      override fun createFromParcel(parcel: Parcel): PopUp {
        // title and text are nullable, so these reads need no !!.
        val title = parcel.readString()
        val text = parcel.readString()
        // The flag is read before each nested object so the parcel position stays aligned with the
        // writer's output.
        val icon = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel)
        val button = if (parcel.readInt() == 0) null else Button.CREATOR.createFromParcel(parcel)
        val richText = if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel)
        // This second Button read becomes closeBtn only because of its position after richText.
        val closeBtn = if (parcel.readInt() == 0) null else Button.CREATOR.createFromParcel(parcel)
        return PopUp(title, text, icon, button, richText, closeBtn)
      }

      override fun newArray(size: Int): Array<PopUp?> {
        return arrayOfNulls(size)
      }
    }
  }
}
