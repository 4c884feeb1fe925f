/*
 * Describes a toast message with a level, text and optional duration, mapped from JSON by Gson and
 * passed as a Parcelable. The level is written by its enum name and the duration behind a presence
 * flag, and CREATOR reads them back in the same order.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.MessageLevel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ToastContent constructor(
  @SerializedName("toast_type")
  private var toastType: MessageLevel = MessageLevel.INFO,
  @SerializedName("message")
  private var message: String = "",
  @SerializedName("duration")
  private var duration: Int? = null,
) : Parcelable,
  Serializable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(
    out: Parcel,
    flags: Int,
  ) {
    out.writeString(toastType.name)
    out.writeString(message)
    // The duration is preceded by a 0/1 presence flag.
    duration?.let {
      out.writeInt(1)
      out.writeInt(it)
    } ?: out.writeInt(0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ToastContent> =
      object : Parcelable.Creator<ToastContent> {
        override fun createFromParcel(parcel: Parcel): ToastContent =
          ToastContent(
            toastType = MessageLevel.valueOf(parcel.readString()!!),
            message = parcel.readString()!!,
            duration = if (parcel.readInt() == 0) {
              null
            } else {
              parcel.readInt()
            },
          )

        override fun newArray(size: Int): Array<ToastContent?> = arrayOfNulls(size)
      }
  }
}
