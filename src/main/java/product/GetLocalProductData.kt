/*
 * Wraps a single Product for JSON under the key product and for parcel transport; the parcel holds
 * just the Product's own parcel form, with no count or flag in front.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import product.data.Product
import com.google.gson.annotations.SerializedName

data class GetLocalProductData(
    @SerializedName("product")
    private var product: Product
) : Parcelable, Serializable {

    /**
     * The product is never null, so it is read directly with no presence flag.
     */
    private constructor(parcel: Parcel) : this(
        Product.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.product.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetLocalProductData> {
            override fun createFromParcel(source: Parcel): GetLocalProductData =
                GetLocalProductData(source)

            override fun newArray(size: Int): Array<GetLocalProductData?> = arrayOfNulls(size)
        }
    }
}
