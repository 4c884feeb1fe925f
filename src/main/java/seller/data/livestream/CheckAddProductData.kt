/*
 * A Gson-mapped holder for a list of add-product check results, which can also be passed as an
 * Android Parcelable. The Parcel constructor and writeToParcel share one layout: an int count,
 * then each result's own fields in list order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CheckAddProductData(
    @SerializedName("check_add_product_results")
    val checkAddProductResults: List<CheckAddProductResult> = listOf(),
): Parcelable, Serializable {
    /**
     * Reads the count, then calls CheckAddProductResult.createFromParcel that many times. For
     * example, a count of 2 consumes two marker, status and message blocks, so this must match the
     * write order exactly.
     */
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { CheckAddProductResult.createFromParcel(parcel) },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Count first, then each result without a presence marker
        parcel.writeInt(checkAddProductResults.size)
        checkAddProductResults.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the parcel factory through this companion, which is named CREATOR.
     */
    companion object CREATOR: Parcelable.Creator<CheckAddProductData> {
        override fun createFromParcel(parcel: Parcel): CheckAddProductData {
            return CheckAddProductData(parcel)
        }

        override fun newArray(size: Int): Array<CheckAddProductData?> {
            return arrayOfNulls(size)
        }
    }

}
