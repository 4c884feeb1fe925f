/*
 * Holds the product IDs listed under the JSON key "failed_product_ids" and parcels them as one
 * string list. MRecoverProductsResponse writes and reads this object inline within its own parcel.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MRecoverProductsData(
    @SerializedName("failed_product_ids")
    val failedProductIds: List<String> = emptyList()
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(failedProductIds)
    }

    companion object CREATOR : Parcelable.Creator<MRecoverProductsData> {
        override fun createFromParcel(parcel: Parcel): MRecoverProductsData {
            // Reads the list written by writeStringList; the !! throws if a null list was stored.
            return MRecoverProductsData(
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<MRecoverProductsData?> {
            return arrayOfNulls(size)
        }
    }
}
