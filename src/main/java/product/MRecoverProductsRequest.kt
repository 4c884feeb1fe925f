/*
 * Holds the product IDs sent under the JSON key "product_ids" and parcels them as one string list.
 * createFromParcel reads it back with createStringArrayList, the reading counterpart of
 * writeStringList.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MRecoverProductsRequest(
    @SerializedName("product_ids")
    val productIds: List<String> = emptyList()
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(productIds)
    }

    companion object CREATOR : Parcelable.Creator<MRecoverProductsRequest> {
        override fun createFromParcel(parcel: Parcel): MRecoverProductsRequest {
            // The !! throws if a null list was stored; an empty list comes back as an empty
            // ArrayList.
            return MRecoverProductsRequest(
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<MRecoverProductsRequest?> {
            return arrayOfNulls(size)
        }
    }
}
