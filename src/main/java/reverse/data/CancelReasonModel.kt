/*
 * Holds a cancel reason as a key and its display text. Gson maps it from JSON, and it is parcelled
 * as two strings in declaration order.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CancelReasonModel(
  @SerializedName("cancel_reason_key")
  private var cancelReasonKey: String = "",
  @SerializedName("cancel_reason_text")
  private var cancelReasonText: String = "",
) : Parcelable, Serializable {

  /**
   * The key is written before the text, and createFromParcel reads them back in that order, so
   * both methods must change together.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(cancelReasonKey)
    parcel.writeString(cancelReasonText)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CancelReasonModel> {
      override fun createFromParcel(parcel: Parcel): CancelReasonModel {
        return CancelReasonModel(
          parcel.readString()!!,
          parcel.readString()!!
        )
      }

      override fun newArray(size: Int): Array<CancelReasonModel?> {
        return arrayOfNulls(size)
      }
    }
  }
}
