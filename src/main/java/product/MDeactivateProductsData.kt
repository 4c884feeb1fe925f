/*
 * Holds the product IDs listed under the JSON key "failed_product_ids" and parcels them as a
 * single string list. The reader rebuilds the list with createStringArrayList, which mirrors
 * writeStringList.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MDeactivateProductsData(
    @SerializedName("failed_product_ids")
    val failedProductIds: List<String> = emptyList()
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(failedProductIds)
    }

    companion object CREATOR : Parcelable.Creator<MDeactivateProductsData> {
        override fun createFromParcel(parcel: Parcel): MDeactivateProductsData {
            // The !! throws if the parcel holds a null list; an empty list comes back empty.
            return MDeactivateProductsData(
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<MDeactivateProductsData?> {
            return arrayOfNulls(size)
        }
    }
}
