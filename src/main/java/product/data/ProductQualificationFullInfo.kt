/*
 * Pairs a qualification requirement with the qualification information supplied for it. Parceling
 * hands each part to its own writer and CREATOR, requirement first. The Parcel constructor must
 * read in the same order as writeToParcel.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 完整的资质信息
 */
data class ProductQualificationFullInfo(
    @SerializedName("product_qualification") private var productQualification: ProductQualification,
    @SerializedName("qualification_info") private var qualificationInfo: ProductQualificationInfo
) : Parcelable, Serializable {

    constructor(parcel: Parcel) : this(
        ProductQualification.CREATOR.createFromParcel(parcel),
        ProductQualificationInfo.CREATOR.createFromParcel(parcel)
    )

    /**
     * Each nested writer appends its fields in turn with no length prefix. The reader finds where
     * the second part starts only by reading the first part completely.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        productQualification.writeToParcel(parcel, flags)
        qualificationInfo.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductQualificationFullInfo> = object : Parcelable.Creator<ProductQualificationFullInfo> {

            override fun createFromParcel(parcel: Parcel): ProductQualificationFullInfo {
                return ProductQualificationFullInfo(parcel)
            }

            override fun newArray(size: Int): Array<ProductQualificationFullInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
