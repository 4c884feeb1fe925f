/*
 * Carries one account record between JSON, Android parcels and Java serialization: two required
 * text fields, a required AccountStatus that defaults to PAYMENT_VALIDATING, and two optional ids.
 * writeToParcel and CREATOR.createFromParcel form a pair, because the reader takes values in
 * exactly the order the writer puts them in, so the two must change together.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.AccountStatus
import com.google.gson.annotations.SerializedName

/**
 * Parcelable and Serializable model whose JSON keys come from the SerializedName annotations. Equality,
 * hashing and parcelling all cover the same five fields, so a new field must be added to each.
 */
class LianLianPayAccount(
    @SerializedName("payment_method")
    private val paymentMethod: String = "",
    @SerializedName("instrument_id")
    private val instrumentId: String = "",
    @SerializedName("status")
    private val status: AccountStatus = AccountStatus.PAYMENT_VALIDATING,
    @SerializedName("user_id")
    private val userId: String? = null,
    @SerializedName("wallet_id")
    private val walletId: String? = null
) : Parcelable, Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LianLianPayAccount) return false

        if (paymentMethod != other.paymentMethod) return false
        if (instrumentId != other.instrumentId) return false
        if (status != other.status) return false
        if (userId != other.userId) return false
        if (walletId != other.walletId) return false

        return true
    }

    /**
     * Folds the fields with a 31 multiplier in declaration order; a null userId or walletId adds
     * 0, so with both null the last two steps only multiply the running value by 31.
     */
    override fun hashCode(): Int {
        var result = paymentMethod.hashCode()
        result = 31 * result + instrumentId.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (walletId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LianLianPayAccount(paymentMethod=$paymentMethod, instrumentId=$instrumentId, status=$status, userId=$userId, walletId=$walletId)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentMethod)
        parcel.writeString(instrumentId)
        // The enum is written as its constant name, so the reader's valueOf throws if the name is
        // not an AccountStatus constant, and renaming a constant changes the written text.
        parcel.writeString(status.name)
        parcel.writeString(userId)
        parcel.writeString(walletId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's parcel reflection
         * looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<LianLianPayAccount> {
            override fun createFromParcel(parcel: Parcel): LianLianPayAccount {
                // The first three reads use !! because writeToParcel always writes non-null values
                // for them; the last two may read back null.
                return LianLianPayAccount(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    AccountStatus.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<LianLianPayAccount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
