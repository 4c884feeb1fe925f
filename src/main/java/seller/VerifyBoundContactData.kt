/*
 * Carries masked email and masked mobile strings, both nullable and filled by Gson, across Parcels
 * as two strings in a fixed order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class VerifyBoundContactData(
  @SerializedName("masked_email")
  val maskedEmail: String? = null,
  @SerializedName("masked_mobile")
  val maskedMobile: String? = null
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(maskedEmail)
    parcel.writeString(maskedMobile)
  }

  class VerifyBoundContactCreator: Parcelable.Creator<VerifyBoundContactData> {
    override fun createFromParcel(parcel: Parcel)
    = VerifyBoundContactData(parcel.readString(),parcel.readString())

    override fun newArray(size: Int)
    = arrayOfNulls<VerifyBoundContactData>(size)

  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VerifyBoundContactData> =
      VerifyBoundContactCreator()
  }
}
