/*
 * Links one optional Nice classification to a list of first-level categories, parsed from JSON. It
 * is sent through a Parcel by nesting the parcel code of the classification and of each category.
 * The layout is a 1/0 marker plus the classification, then a category count plus each category,
 * and CREATOR reads them back in that order.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * nice classification mapping
 */
data class NiceMapping(
    @SerializedName("nice_classification")
    val niceClassification: NiceClassification? = null,
    @SerializedName("categories")
    val categories: List<FirstLevelCategory> = listOf()
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 marker alone stands for null, so the reader never calls NiceClassification.CREATOR.
        niceClassification?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeInt(categories.size)
        categories.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<NiceMapping> {
            // MutableList(count) calls FirstLevelCategory.CREATOR once per entry, in order, and a
            // count of 0 yields an empty list.
            override fun createFromParcel(parcel: Parcel): NiceMapping = NiceMapping(
                parcel.readInt().takeIf { it != 0 }?.run { NiceClassification.CREATOR.createFromParcel(parcel) },
                MutableList(parcel.readInt()) { FirstLevelCategory.CREATOR.createFromParcel(parcel) }
            )
            override fun newArray(size: Int): Array<NiceMapping?> = arrayOfNulls(size)
        }
    }
}
