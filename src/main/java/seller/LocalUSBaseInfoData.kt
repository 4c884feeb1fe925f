/*
 * Carries a seller shop's basic profile (shop name, name option, top-level product category and
 * logo), mapped to JSON keys through Gson and passed between Android components as a Parcelable.
 * writeToParcel lays the fields out in one fixed order, and Creator2.createFromParcel reads them
 * back in that same order, so the two must always be edited together. The companion CREATOR
 * exposes Creator2 under the static name Android's Parcelable lookup expects.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.seller.enums.NickNameUsage

data class LocalUSBaseInfoData(
    @SerializedName("shop_name")
    val shopName: String? = null,
    @SerializedName("shop_name_option")
    val shopNameOption: NickNameUsage? = null,
    @SerializedName("first_level_product_category")
    val firstLevelProductCategory: ProductCategory? = null,
    @SerializedName("shop_logo")
    val shopLogo: Image? = null
) : Parcelable, Serializable {
    override fun describeContents() = 0
    /**
     * shopName goes out as a bare string because writeString accepts null; each later field gets
     * an int flag, 0 for null or 1 followed by its data, so a null option with a set category
     * writes name, 0, 1, then the category's bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shopName)
        if (shopNameOption == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum travels as its constant name and comes back through valueOf, so renaming a
            // constant makes older parcels fail to read.
            dest.writeString(shopNameOption.name)
        }
        if (firstLevelProductCategory == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            firstLevelProductCategory.writeToParcel(dest, flags)
        }
        if (shopLogo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            shopLogo.writeToParcel(dest, flags)
        }
    }

    object Creator2 : Parcelable.Creator<LocalUSBaseInfoData> {
        override fun createFromParcel(parcel: Parcel) = LocalUSBaseInfoData(
            parcel.readString(),
            if (parcel.readInt() == 0) null else NickNameUsage.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else ProductCategory.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) Image.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int) = arrayOfNulls<LocalUSBaseInfoData>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalUSBaseInfoData> = Creator2
    }
}
