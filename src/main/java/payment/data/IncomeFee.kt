/*
 * Pairs a list of fees with an amount and flattens both into a Parcel as a count, then each fee,
 * then the amount. createFromParcel replays that same sequence, so the two methods must change
 * together.
 */
package payment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class IncomeFee(
    @SerializedName("fee_list")
    val feeList: List<Fee>,
    @SerializedName("amount")
    val amount: Amount,
):Serializable,Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many fees to pull; two fees give 2, fee
        // one, fee two, then the amount.
        parcel.writeInt(feeList.size)
        for (fee in feeList) {
            fee.writeToParcel(parcel, flags)
        }
        amount.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IncomeFee> {
        override fun createFromParcel(parcel: Parcel): IncomeFee {
            val size = parcel.readInt()
            val feeList = ArrayList<Fee>(size)
            repeat(size) {
                feeList.add(Fee.CREATOR.createFromParcel(parcel))
            }
            val amount = Amount.CREATOR.createFromParcel(parcel)
            return IncomeFee(feeList, amount)
        }

        override fun newArray(size: Int): Array<IncomeFee?> {
            return arrayOfNulls(size)
        }
    }
}
