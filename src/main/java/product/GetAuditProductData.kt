/*
 * Wraps one Product so it can be filled from JSON by Gson and sent through a Parcel. The parcel
 * layout is entirely Product's own.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import product.data.Product
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetAuditProductData(
    @SerializedName("product")
    private var product: Product
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the product is written, with no extra marker, so the bytes are exactly what Product
        // writes.
        product.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetAuditProductData> {
        override fun createFromParcel(parcel: Parcel): GetAuditProductData {
            // Reading through Product.CREATOR mirrors the write above. Both sides depend on
            // Product keeping its two methods in step.
            return GetAuditProductData(Product.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<GetAuditProductData?> {
            return arrayOfNulls(size)
        }
    }

}
