/*
 * Describes a payout account by payment method, instrument id, optional email and company id, and
 * an account status. It supports JSON, Parcel and Java serialization and value equality. Every
 * field is parcelled as a string, with the status stored by enum name, and createFromParcel reads
 * the five strings back in the same order. When no status is given, it defaults to
 * PAYMENT_VALIDATING.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.AccountStatus

class PayoneerAccount(
    @SerializedName("payment_method")
    private val paymentMethod: String = "",
    @SerializedName("instrument_id")
    private val instrumentId: String = "",
    @SerializedName("email")
    private val email: String? = null,
    @SerializedName("company_id")
    private val companyId: String? = null,
    @SerializedName("status")
    private val status: AccountStatus = AccountStatus.PAYMENT_VALIDATING,
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayoneerAccount) return false

        if (paymentMethod != other.paymentMethod) return false
        if (instrumentId != other.instrumentId) return false
        if (email != other.email) return false
        if (companyId != other.companyId) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = paymentMethod.hashCode()
        result = 31 * result + instrumentId.hashCode()
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (companyId?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "PayoneerAccount(paymentMethod=$paymentMethod, instrumentId=$instrumentId, email=$email, companyId=$companyId, status=$status)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentMethod)
        parcel.writeString(instrumentId)
        // writeString accepts null, so email and companyId need no presence flag. readString
        // returns null for them on the way back.
        parcel.writeString(email)
        parcel.writeString(companyId)
        // Stored by constant name. AccountStatus.valueOf on read throws if the name matches no
        // constant.
        parcel.writeString(status.name)
    }

    companion object CREATOR : Parcelable.Creator<PayoneerAccount> {

        /**
         * paymentMethod and instrumentId are non-null properties, so they were written as non-null
         * strings and are asserted with !!. The nullable fields are passed through as read.
         */
        override fun createFromParcel(parcel: Parcel): PayoneerAccount {
            return PayoneerAccount(
                paymentMethod = parcel.readString()!!,
                instrumentId = parcel.readString()!!,
                email = parcel.readString(),
                companyId = parcel.readString(),
                status = AccountStatus.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<PayoneerAccount?> {
            return arrayOfNulls(size)
        }
    }
}
