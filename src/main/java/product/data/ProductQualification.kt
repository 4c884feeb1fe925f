/*
 * Describes one qualification requirement: an id, a localized title and tip, a sample image,
 * whether it is required and an optional maximum count. Parceling nests the ProductStarlingText
 * and Image writers in field order. The Parcel constructor relies on that exact order to read each
 * nested object back through its CREATOR.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import common.Image
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 资质要求
 */
data class ProductQualification(
    @SerializedName("id") private var id: String,
    @SerializedName("title") private var title: ProductStarlingText,
    @SerializedName("tip") private var tip: ProductStarlingText,
    @SerializedName("sample_image") private var sampleImage: Image,
    @SerializedName("is_required") private var isRequired: Boolean,
    @SerializedName("max_num") private var maxNum: Int?
) : Parcelable, Serializable {

    /**
     * Mirrors writeToParcel step by step, because reading out of order would hand one field's data
     * to another.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ProductStarlingText.CREATOR.createFromParcel(parcel),
        ProductStarlingText.CREATOR.createFromParcel(parcel),
        Image.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        title.writeToParcel(parcel, flags)
        tip.writeToParcel(parcel, flags)
        sampleImage.writeToParcel(parcel, flags)
        parcel.writeInt(if (isRequired) 1 else 0)
        // maxNum uses a presence marker: null writes 0 alone, and a value writes 1 then the value.
        // So 5 becomes 1, 5 and 0 becomes 1, 0, which keeps zero distinct from null.
        parcel.writeInt(maxNum?.let {
            parcel.writeInt(1)
            it
        } ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductQualification> = object : Parcelable.Creator<ProductQualification> {

            override fun createFromParcel(parcel: Parcel): ProductQualification {
                return ProductQualification(parcel)
            }

            override fun newArray(size: Int): Array<ProductQualification?> {
                return arrayOfNulls(size)
            }
        }
    }
}
