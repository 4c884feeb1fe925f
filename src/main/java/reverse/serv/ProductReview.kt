/*
 * Wraps a single star rating, 0 by default, and parcels it as one int.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductReview(
    @SerializedName("star_level") val starLevel: Int = 0
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This int is the whole parcel payload, so createFromParcel reads exactly one int back and
        // nothing else has to stay in order.
        parcel.writeInt(starLevel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductReview> {
        override fun createFromParcel(parcel: Parcel): ProductReview {
            return ProductReview(
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ProductReview?> {
            return arrayOfNulls(size)
        }
    }
}
