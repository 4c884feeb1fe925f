/*
 * Response wrapper for product detail lookups that holds ProductDetail items under the JSON key
 * "data". Its Parcel layout matches the recommendation wrapper: an int count, then each item.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductDetailRespWrap(
    @SerializedName("data")
    val data: List<ProductDetail> = listOf()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(data.size)
            data.forEach { it.writeToParcel(this, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<ProductDetailRespWrap> {
        /**
         * The map over 0 until the count reads items one after another, and each call consumes one
         * ProductDetail's fields from the parcel's current position.
         */
        override fun createFromParcel(parcel: Parcel): ProductDetailRespWrap  = with(parcel){
            ProductDetailRespWrap(
                data = (0 until this.readInt()).map { ProductDetail.createFromParcel(this) }
            )
        }

        override fun newArray(size: Int): Array<ProductDetailRespWrap?> {
            return arrayOfNulls(size)
        }
    }
}
