/*
 * Pairs a SKU id with a ProductReview, both non-null, for Gson mapping and Parcel transfer. The
 * parcel form is the id string followed directly by the review's own parcel data.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class SkuProductReview(
    @field:SerializedName("sku_id")
    private var skuId: String,
    @field:SerializedName("review")
    private var review: ProductReview
) : Parcelable, Serializable {
    /**
     * The review comparison relies on ProductReview's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkuProductReview) return false
        if (skuId != other.skuId) return false
        if (review != other.review) return false
        return true
    }

    override fun hashCode(): Int {
        var result = skuId.hashCode()
        result = 31 * result + review.hashCode()
        return result
    }

    override fun toString(): String {
        return "SkuProductReview(skuId=$skuId, review=$review)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The review is written inline after skuId instead of as a separate parcelable entry, so
     * reading must start the review right after the string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(skuId)
        review.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<SkuProductReview> {
        override fun createFromParcel(parcel: Parcel): SkuProductReview {
            // Reads in the same order the data was written. The !! throws if the id string comes
            // back null; writeToParcel always writes a non-null id.
            return SkuProductReview(parcel.readString()!!, ProductReview.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<SkuProductReview?> {
            return arrayOfNulls(size)
        }
    }
}
