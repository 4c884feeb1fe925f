/*
 * Describes a payment account by payment method, status and masked email, with an empty method and
 * PAYMENT_VALIDATING as the defaults. Its parcel form is three strings in a fixed order, and the
 * status is stored by its enum name.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.AccountStatus

 data class WorldFirstPayAccount(

    @SerializedName("payment_method")
    val paymentMethod: String = "",

    @SerializedName("status")
    val status: AccountStatus = AccountStatus.PAYMENT_VALIDATING,

    @SerializedName("masked_email")
    val maskedEmail: String? = null,

    ) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // Method and status are non-null, so no presence flags are written. On reading, both are
        // forced non-null with !!, and the status name is passed through valueOf.
        writeString(paymentMethod)
        writeString(status.name)
        writeString(maskedEmail)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WorldFirstPayAccount> {
            override fun createFromParcel(parcel: Parcel) = WorldFirstPayAccount(
                parcel.readString()!!,
                AccountStatus.valueOf(parcel.readString()!!),
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<WorldFirstPayAccount?>(size)
        }
    }
}
