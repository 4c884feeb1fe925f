/*
 * Holds a bank account's name and number, whether it is selected and valid, and the reason it is
 * invalid, keyed for Gson and passed by Parcel or Java serialization. Each nullable Boolean is
 * parcelled as a presence flag followed by 1 or 0, and the constructor reads the values back in
 * the order they are written.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/*银行账戶*/
data class BankAccount(
    /*银行账户名*/
    @SerializedName("name")
    val name: String? = null,
    /*银行账户*/
    @SerializedName("number")
    val number: String? = null,
    /*是否为当前选中账户，是true，否为false*/
    @SerializedName("is_primary")
    val isPrimary: Boolean? = null,
    /*是否有效*/
    @SerializedName("is_valid")
    val isValid: Boolean? = null,
    /*无效原因*/
    @SerializedName("invalid_reason")
    val invalidReason: String? = null
) : Parcelable, Serializable {
    /**
     * For each Boolean, a 0 flag gives null; otherwise the next int is read, and any non-zero
     * value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(number)
        // Example: an isPrimary of false writes 1 then 0, which reads back as false rather than
        // null.
        if (isPrimary == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPrimary) 1 else 0)
        }
        if (isValid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isValid) 1 else 0)
        }
        parcel.writeString(invalidReason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BankAccount> {
        override fun createFromParcel(parcel: Parcel): BankAccount {
            return BankAccount(parcel)
        }

        override fun newArray(size: Int): Array<BankAccount?> {
            return arrayOfNulls(size)
        }
    }
}
