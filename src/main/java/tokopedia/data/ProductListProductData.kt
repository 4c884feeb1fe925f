/*
 * Holds up to three product detail records, keyed in JSON as toko, tts and merge_result, and
 * carries them across Android parcels as well as Java serialization. Each slot is written as an
 * int presence flag followed, when the flag is 1, by that detail's own parcel layout, and
 * createFromParcel reads the same three flags in the same order.
 */
package tokopedia.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductListProductData(
    @SerializedName("toko")
    val toko:ProductListProductDetail? = null,

    @SerializedName("tts")
    val tts:ProductListProductDetail? = null,

    @SerializedName("merge_result")
    val mergeResult:ProductListProductDetail? = null
) : Parcelable, Serializable {

    /**
     * The order toko, tts, mergeResult must match createFromParcel; for example, toko set and tts
     * null writes 1, then toko's fields, then 0, then the third slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (toko == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            toko.writeToParcel(parcel, flags)
        }
        if (tts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tts.writeToParcel(parcel, flags)
        }
        if (mergeResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            mergeResult.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductListProductData> {
        override fun createFromParcel(parcel: Parcel): ProductListProductData {
            return ProductListProductData(
                if (parcel.readInt() == 0) null else ProductListProductDetail.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ProductListProductDetail.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ProductListProductDetail.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ProductListProductData?> {
            return arrayOfNulls(size)
        }
    }
}
