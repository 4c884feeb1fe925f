/*
 * Wraps a list of recommended product details read by Gson from the JSON key "data", and lets it
 * cross Android components as a Parcelable. writeToParcel writes the list size and then each
 * ProductDetail in order. CREATOR reads the size back and rebuilds that many items, so both sides
 * must keep this count-then-items layout.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PersonalizedRecommendProductsRespWrap(
    @SerializedName("data")
    val data: List<ProductDetail> = listOf(),
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // The count goes first so createFromParcel knows how many ProductDetail records
            // follow; an empty list writes only 0 and reads back as an empty list.
            this.writeInt(data.size)
            data.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PersonalizedRecommendProductsRespWrap> {
        override fun createFromParcel(parcel: Parcel): PersonalizedRecommendProductsRespWrap = with(parcel) {
            PersonalizedRecommendProductsRespWrap(
                data = (0 until this.readInt()).map { _ ->
                    ProductDetail.createFromParcel(this)
                }
            )
        }

        override fun newArray(size: Int): Array<PersonalizedRecommendProductsRespWrap?> {
            return arrayOfNulls(size)
        }
    }
}
