/*
 * Holds a payout account's payment method, status and optional holder name, and writes them to a
 * Parcel as three strings in the order createFromParcel reads them.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import orbu.state.AccountStatus
import java.io.Serializable

data class AirwallexPayAccount(
  @SerializedName("payment_method")
  val paymentMethod: String = "",
  @SerializedName("status")
  val status: AccountStatus = AccountStatus.PAYMENT_VALIDATING,
  @SerializedName("holder_name")
  val holderName: String? = null,
): Parcelable, Serializable
{
  override fun describeContents(): Int = 0
  override fun writeToParcel(parcel: Parcel, flags: Int)
  {
    parcel.writeString(this.paymentMethod)
    // The enum is stored by its name, so valueOf on the reading side throws
    // IllegalArgumentException if that constant is missing there.
    parcel.writeString(this.status.name)
    parcel.writeString(this.holderName)
  }
  companion object CREATOR: Parcelable.Creator<AirwallexPayAccount>
  {
    override fun createFromParcel(parcel: Parcel): AirwallexPayAccount
    {
      return AirwallexPayAccount(
        paymentMethod = parcel.readString()!!,
        status = AccountStatus.valueOf(parcel.readString()!!),
        holderName = parcel.readString()
      )
    }
    override fun newArray(size: Int): Array<AirwallexPayAccount?>
    {
      return arrayOfNulls(size)
    }
  }
}
