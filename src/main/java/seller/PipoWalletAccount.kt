/*
 * Holds a Pipo wallet account's payment method, masked id and optional status, read from JSON by
 * Gson and parceled field by field. The nullable status is written as a presence int followed by
 * its enum name only when it is set. createFromParcel reads that int first to know whether a name
 * follows.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.AccountStatus
import com.google.gson.annotations.SerializedName

data class PipoWalletAccount(
  @SerializedName("payment_method")
  val paymentMethod: String = "",
  @SerializedName("mask_id")
  val maskId: String? = null,
  @SerializedName("status")
  val status: AccountStatus? = null
) : Parcelable, Serializable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(paymentMethod)
    parcel.writeString(maskId)
    // 0 alone marks a missing status, while 1 is followed by status.name, so a null never reaches
    // the name string.
    if (status == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeString(status.name)
    }
  }
  override fun describeContents(): Int = 0

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<PipoWalletAccount> = object : Parcelable.Creator<PipoWalletAccount> {

      override fun createFromParcel(parcel: Parcel): PipoWalletAccount {
        val paymentMethod = parcel.readString()!!
        val maskId = parcel.readString()
        // Reading the flag before the name keeps the parcel position in step with what
        // writeToParcel wrote; a non-zero flag with an unknown name makes valueOf throw.
        val status = if (parcel.readInt() == 0) null else AccountStatus.valueOf(parcel.readString()!!)
        return PipoWalletAccount(paymentMethod, maskId, status)
      }

      override fun newArray(size: Int): Array<PipoWalletAccount?> {
        return arrayOfNulls(size)
      }
    }
  }
}
