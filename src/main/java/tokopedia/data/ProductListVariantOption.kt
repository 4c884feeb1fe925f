/*
 * Holds one unit option of a variant, filled by Gson from the JSON keys and parcelled inline
 * inside ProductListVariantData. Its nullable Boolean is stored as a presence int, followed by a
 * 0/1 int only when a value is present.
 */
package tokopedia.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ProductListVariantOption(
    @SerializedName("unit_id")
    private val unitId: String = "",
    @SerializedName("unit_value")
    private val unitValue: String = "",
    @SerializedName("is_from_toko")
    private val isFromToko: Boolean? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(unitId)
        parcel.writeString(unitValue)
        // Presence flag, then the value as 0/1
        if (isFromToko == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFromToko) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductListVariantOption> {
        override fun createFromParcel(parcel: Parcel): ProductListVariantOption {
            // Named arguments run in the order written, so the reads follow the write order. A
            // presence int of 0 yields null without reading a second int, while the ints 1 then 0
            // give false.
            return ProductListVariantOption(
                unitId = parcel.readString()!!,
                unitValue = parcel.readString()!!,
                isFromToko = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ProductListVariantOption?> {
            return arrayOfNulls(size)
        }
    }
}
