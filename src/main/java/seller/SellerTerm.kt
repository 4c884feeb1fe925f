/*
 * Carries a seller's term acceptance state with non-null defaults, so its Parcel form needs no
 * presence markers: the status name, then the contract id, then the boolean as an int.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.seller.enums.TermStatus

data class SellerTerm(
    @SerializedName("term_status")
    val termStatus: TermStatus = TermStatus.UNACCEPTED,
    @SerializedName("contract_id")
    val contractId: Long = 0,
    @SerializedName("allowed_to_accept_term")
    val allowedToAcceptTerm: Boolean = false
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(termStatus.name)
        parcel.writeLong(contractId)
        // Parcel gets the boolean as 1 or 0 here, and createFromParcel maps any nonzero value back
        // to true.
        parcel.writeInt(if(allowedToAcceptTerm) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SellerTerm> {
        override fun createFromParcel(parcel: Parcel) = SellerTerm(
            TermStatus.valueOf(parcel.readString()!!),
            parcel.readLong(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<SellerTerm?> = arrayOfNulls(size)
    }
}
