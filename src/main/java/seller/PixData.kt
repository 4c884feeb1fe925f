/*
 * Carries a Pix record's payment method, masked email and optional status, filled by Gson and
 * parceled in a fixed order. The nullable status uses a presence int before its enum name, and
 * createFromParcel checks that int before reading the name.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.AccountStatus
import com.google.gson.annotations.SerializedName

data class PixData(
    @SerializedName("payment_method")
    val paymentMethod: String = "",
    @SerializedName("masked_email")
    val maskedEmail: String? = null,
    @SerializedName("status")
    val status: AccountStatus? = null
) : Parcelable, Serializable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(paymentMethod)
    parcel.writeString(maskedEmail)
    // A null status writes only 0, and a set status writes 1 and then its constant name.
    if (status == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeString(status.name)
    }
  }
  override fun describeContents(): Int = 0

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<PixData> = object : Parcelable.Creator<PixData> {

      override fun createFromParcel(parcel: Parcel): PixData {
        // paymentMethod is non-null, so !! throws if the parcel holds null here.
        val paymentMethod = parcel.readString()!!
        val maskedEmail = parcel.readString()
        // The flag decides whether a name follows, and valueOf rejects names not in AccountStatus.
        val status = if (parcel.readInt() == 0) null else AccountStatus.valueOf(parcel.readString()!!)
        return PixData(paymentMethod, maskedEmail, status)
      }

      override fun newArray(size: Int): Array<PixData?> {
        return arrayOfNulls(size)
      }
    }
  }
}
