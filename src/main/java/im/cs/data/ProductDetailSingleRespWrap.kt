/*
 * Wraps an optional ProductDetail that Gson reads from a "data" key, and lets it pass through an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the same presence flag in
 * the same order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ProductDetailSingleRespWrap(@SerializedName("data") val data: ProductDetail? =null):Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 flag tells whether a ProductDetail follows
        if(data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The detail's own fields follow the flag directly, so ProductDetail's creator must
            // read exactly what this call writes.
            data.writeToParcel(parcel, flags)
        }
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable lookup
     * expects.
     */
    companion object CREATOR: Parcelable.Creator<ProductDetailSingleRespWrap> {
        override fun createFromParcel(parcel: Parcel): ProductDetailSingleRespWrap {
            var productDetailFromParcel: ProductDetail? = null;
            val productDetailNotNull = parcel.readInt();
            // Any non-zero flag counts as present; 0 leaves data null.
            if(productDetailNotNull!=0) {
                productDetailFromParcel = ProductDetail.CREATOR.createFromParcel(parcel)
            }
            return ProductDetailSingleRespWrap(productDetailFromParcel)
        }

        override fun newArray(size: Int): Array<ProductDetailSingleRespWrap?> {
            return arrayOfNulls<ProductDetailSingleRespWrap>(size)
        }

    }

}
