/*
 * Holds the Amount list from a JSON response and parcels it as a count followed by each entry in
 * list order. An empty list writes only a 0 and reads back as an empty list.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import payment.data.Amount
import com.google.gson.annotations.SerializedName

data class GetSettlementAmountData(
    @SerializedName("amounts")
    val amounts: List<Amount> = emptyList()
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(amounts.size)
        amounts.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetSettlementAmountData> = SettlementAmountDataCreator()
    }

    class SettlementAmountDataCreator: Parcelable.Creator<GetSettlementAmountData> {
        override fun createFromParcel(parcel: Parcel): GetSettlementAmountData {
            return GetSettlementAmountData(
                amounts = MutableList(parcel.readInt()) {
                    // This runs once per counted entry, so each call must consume exactly what one
                    // Amount.writeToParcel wrote.
                    Amount.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(parcels: Int): Array<GetSettlementAmountData?> {
            return arrayOfNulls(parcels)
        }
    }
}
