/*
 * Wraps a balance amount for parceling by delegating entirely to Amount's own writeToParcel and
 * CREATOR. The wrapper adds no bytes of its own, so its parcel layout is just Amount's.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import payment.data.Amount
import com.google.gson.annotations.SerializedName

data class GetBalanceData(
	@SerializedName("amount")
	private val amount: Amount
) : Parcelable, Serializable {

    /**
     * This relies on Amount's creator reading exactly what Amount's writeToParcel wrote.
     */
    private constructor(parcel: Parcel) : this(
            Amount.CREATOR.createFromParcel(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        amount.writeToParcel(parcel,flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetBalanceData> {
        override fun createFromParcel(parcel: Parcel): GetBalanceData {
            return GetBalanceData(parcel)
        }

        override fun newArray(size: Int): Array<GetBalanceData?> {
            return arrayOfNulls(size)
        }
    }
}
