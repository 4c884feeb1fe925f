/*
 * Holds one PingPongPay account record with a payment method, instrument id, validation status and
 * optional email and wallet id. Gson fills it from JSON under the serialized names, and it can be
 * passed as a Parcelable or a Serializable. writeToParcel and CREATOR.createFromParcel must mirror
 * each other: five strings in the same order, with status stored as its enum constant name.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.AccountStatus
import com.google.gson.annotations.SerializedName

data class PingPongPayAccount(
    @SerializedName("payment_method")
    val paymentMethod: String = "",
    @SerializedName("instrument_id")
    val instrumentId: String = "",
    @SerializedName("status")
    val status: AccountStatus = AccountStatus.PAYMENT_VALIDATING,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("wallet_id")
    val walletId: String? = null
) : Parcelable, Serializable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(paymentMethod)
      parcel.writeString(instrumentId)
      // The status goes out as its constant name, so renaming an AccountStatus constant makes
      // parcels written before the rename unreadable by createFromParcel.
      parcel.writeString(status.name)
      parcel.writeString(email)
      parcel.writeString(walletId)
  }
  override fun describeContents(): Int {
      return 0
  }

  companion object {
      @JvmField val CREATOR: Parcelable.Creator<PingPongPayAccount> = object : Parcelable.Creator<PingPongPayAccount> {

          override fun createFromParcel(parcel: Parcel): PingPongPayAccount {
              // The first three reads use !! because those properties are non-null, and it throws
              // if a null string comes back.
              val paymentMethod = parcel.readString()!!
              val instrumentId = parcel.readString()!!
              // valueOf throws IllegalArgumentException if the stored name matches no
              // AccountStatus constant.
              val status = AccountStatus.valueOf(parcel.readString()!!)
              // email and walletId may come back null, which matches their nullable types.
              val email = parcel.readString()
              val walletId = parcel.readString()
              return PingPongPayAccount(paymentMethod,instrumentId, status, email, walletId)
          }

          override fun newArray(size: Int): Array<PingPongPayAccount?> {
              return arrayOfNulls(size)
          }
      }
  }
}
