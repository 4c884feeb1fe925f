/*
 * Carries the optional showcase bind count under a Gson field name. It parcels the count with a
 * presence marker so that null survives the round trip.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 橱窗信息
 */
data class ProductShowcase(
    @SerializedName("showcase_bind_count") private var showcaseBindCount: Int? = null
) : Parcelable, Serializable {

    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null writes just 0, while a count writes 1 then the count. So 3 becomes 1, 3, and the
        // reader takes the second int only when the first is nonzero.
        parcel.writeInt(showcaseBindCount?.let {
            parcel.writeInt(1)
            it
        } ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductShowcase> = object : Parcelable.Creator<ProductShowcase> {

            override fun createFromParcel(parcel: Parcel): ProductShowcase {
                return ProductShowcase(parcel)
            }

            override fun newArray(size: Int): Array<ProductShowcase?> {
                return arrayOfNulls(size)
            }
        }
    }
}
