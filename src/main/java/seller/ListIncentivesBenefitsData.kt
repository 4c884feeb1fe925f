/*
 * Wraps a list of IncentivesBenefit items for JSON, parcels and Java serialization; equality and
 * hashing defer to the list, so two instances match only when their lists hold equal elements in
 * the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ListIncentivesBenefitsData(
    @SerializedName("benefits")
    private val benefits: List<IncentivesBenefit> = emptyList(),
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListIncentivesBenefitsData) return false

        if (benefits != other.benefits) return false

        return true
    }

    override fun hashCode(): Int {
        return benefits.hashCode()
    }

    override fun toString(): String {
        return "ListIncentivesBenefitsData(benefits=$benefits)"
    }

    /**
     * Writes the count, then each benefit in turn; createFromParcel reads the count back to know
     * how many benefits to rebuild, so an empty list writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(benefits.size)
        for (benefit in benefits) {
            benefit.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which is what
     * Android's parcel lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<ListIncentivesBenefitsData> {
        override fun createFromParcel(parcel: Parcel): ListIncentivesBenefitsData {
            val size = parcel.readInt()
            val benefits = ArrayList<IncentivesBenefit>(size)
            for (i in 0 until size) {
                benefits.add(IncentivesBenefit.CREATOR.createFromParcel(parcel))
            }
            return ListIncentivesBenefitsData(benefits)
        }

        override fun newArray(size: Int): Array<ListIncentivesBenefitsData?> {
            return arrayOfNulls(size)
        }
    }
}
