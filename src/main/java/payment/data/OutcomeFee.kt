/*
 * Carries a fee list and its amount, parceled with the same count, fees, amount layout as
 * IncomeFee. writeToParcel and createFromParcel must keep that order in step.
 */
package payment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OutcomeFee(
    @SerializedName("fee_list")
    val feeList: List<Fee>,
    @SerializedName("amount")
    val amount: Amount
):Serializable,Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(feeList.size)
        for (fee in feeList) {
            fee.writeToParcel(parcel, flags)
        }
        amount.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OutcomeFee> {
        override fun createFromParcel(parcel: Parcel): OutcomeFee {
            // An empty list writes only 0 before the amount, so repeat runs zero times and the
            // reader goes straight to Amount's creator with an empty list.
            val size = parcel.readInt()
            val feeList = ArrayList<Fee>(size)
            repeat(size) {
                feeList.add(Fee.CREATOR.createFromParcel(parcel))
            }
            val amount = Amount.CREATOR.createFromParcel(parcel)
            return OutcomeFee(feeList, amount)
        }

        override fun newArray(size: Int): Array<OutcomeFee?> {
            return arrayOfNulls(size)
        }
    }
}
