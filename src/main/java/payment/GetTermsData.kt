/*
 * Holds the Term list from a JSON response and parcels it as a count followed by each term in list
 * order. The creator reads the count and then that many Term records, so the count must always
 * come before the entries.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import payment.data.Term
import com.google.gson.annotations.SerializedName

data class GetTermsData(
    @SerializedName("terms")
    val terms: List<Term> = emptyList()
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(terms.size)
        terms.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetTermsData> = TermsDataCreator()
    }

    class TermsDataCreator: Parcelable.Creator<GetTermsData> {
        override fun createFromParcel(parcel: Parcel): GetTermsData {
            // A count of 0 rebuilds an empty mutable list, which matches the emptyList default.
            return GetTermsData(
                terms = MutableList(parcel.readInt()) {
                    Term.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(parcels: Int): Array<GetTermsData?> {
            return arrayOfNulls(parcels)
        }
    }
}
