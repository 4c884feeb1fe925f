/*
 * Carries an account id and an optional sub-account flag, mapped from JSON keys by Gson, and moves
 * them between Android components as a Parcel. writeToParcel and AccountCreator must keep one
 * field order, because a Parcel is read back by position.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Account(@SerializedName("account_id")
                   val accountId: String? = null,
                   @SerializedName("is_sub_account")
                   private val isSubAccount: Boolean? = null) :
    Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.accountId)
        // A null flag writes only 0. Otherwise 1 comes before the value, so false is written as
        // 1,0 and true as 1,1.
        if (this.isSubAccount == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (this.isSubAccount) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Account> = AccountCreator()
    }

    class AccountCreator : Parcelable.Creator<Account> {
        override fun createFromParcel(parcel: Parcel): Account {
            return Account(accountId = parcel.readString(),
                isSubAccount = if (parcel.readInt() == 0) null else when (parcel.readInt()) {
                    0 -> false
                    else -> true
                })
        }

        override fun newArray(size: Int): Array<out Account?> = arrayOfNulls(size)
    }
}
