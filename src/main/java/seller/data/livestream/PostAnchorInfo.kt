/*
 * Carries one post anchor (its tag, title, product and key), read from JSON under the Gson names
 * and passed between Android components as a Parcel. writeToParcel and CREATOR.createFromParcel
 * form one wire format, so both must handle the same fields in the same order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.ProductTag
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PostAnchorInfo(
    @SerializedName("anchor_type")
    val anchorType: ProductTag? = null,
    @SerializedName("anchor_title")
    val anchorTitle: String? = null,
    @SerializedName("product")
    val product: Product? = null,
    @SerializedName("anchor_key")
    val anchorKey: String? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is written as a 1/0 presence flag followed by its constant name, so renaming a
        // ProductTag constant makes valueOf throw on read.
        parcel.writeInt(anchorType?.let { 1 } ?: 0); anchorType?.let { parcel.writeString(it.name) }
        parcel.writeString(anchorTitle)
        parcel.writeInt(product?.let { 1 } ?: 0)
        // Product writes its own fields only after a flag of 1, so a null product adds just a 0.
        product?.writeToParcel(parcel, flags)
        parcel.writeString(anchorKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostAnchorInfo> {
            override fun createFromParcel(parcel: Parcel): PostAnchorInfo {
                return PostAnchorInfo(
                    parcel.readInt().takeIf { it != 0 }?.let { ProductTag.valueOf(parcel.readString()!!) },
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { Product.CREATOR.createFromParcel(parcel) },
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PostAnchorInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
