/*
 * Pairs a first-level category id with its display name, filled from JSON by Gson and carried
 * through Parcels as two plain strings.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FirstLevelCategory(
    @SerializedName("first_level_category_id")
    val firstLevelCategoryId: String? = null,
    @SerializedName("first_level_category_name")
    val firstLevelCategoryName: String? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    /**
     * The id is written before the name, and createFromParcel depends on that order; swapping
     * either side alone would exchange the two values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(firstLevelCategoryId)
        writeString(firstLevelCategoryName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirstLevelCategory> =
            object : Parcelable.Creator<FirstLevelCategory> {
                override fun createFromParcel(source: Parcel): FirstLevelCategory =
                    FirstLevelCategory(
                        source.readString(),
                        source.readString()
                    )

                // Returns an array of nulls of the given size, as the Creator contract expects.
                override fun newArray(size: Int): Array<FirstLevelCategory?> = arrayOfNulls(size)
            }
    }

}
