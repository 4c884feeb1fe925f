/*
 * Holds a shop's basic profile as parsed from JSON and copies it through an Android Parcel. The
 * profile covers its code, names, logo and categories, plus the review state and change-frequency
 * data for pending logo and shop-name changes. writeToParcel and CREATOR.createFromParcel share
 * one fixed layout that is read strictly in the order it was written, so adding, removing or
 * moving a field means changing both sides together. Nested images and categories use their own
 * parcel code inside the same stream.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.Image
import app.seller.enums.ReviewStatus
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.FirstLevelCategory

data class ShopBasicData(

    @SerializedName("shop_code") val shopCode: String? = null,

    @SerializedName("shop_name") val shopName: String? = null,

    @SerializedName("seller_name") val sellerName: String? = null,

    @SerializedName("logo") val logo: Image? = null,

    @SerializedName("first_level_categories") val firstLevelCategories: List<FirstLevelCategory> = emptyList(),

    @SerializedName("logo_audit_status") val logoAuditStatus: ReviewStatus? = null,

    @SerializedName("audit_logo") val auditLogo: Image? = null,

    @SerializedName("is_logo_over_frequency") val isLogoOverFrequency: Boolean? = null,

    @SerializedName("shop_name_audit_status") val shopNameAuditStatus: ReviewStatus? = null,

    @SerializedName("audit_shop_name") val auditShopName: String? = null,

    @SerializedName("is_shop_name_over_frequency") val isShopNameOverFrequency: Boolean? = null,

    @SerializedName("shop_name_reject_reasons") val shopNameRejectReasons: List<String> = emptyList(),

    @SerializedName("shop_name_last_n_natural_months") val shopNameLastNNaturalMonths: Int? = null,

    @SerializedName("shop_name_freq") val shopNameFreq: Int? = null,

    @SerializedName("shop_name_freq_close") val shopNameFreqClose: Boolean? = null,

    @SerializedName("is_official_flagship_shop") val isOfficialFlagshipShop: Boolean? = null,

    @SerializedName("is_need_new_version") val isNeedNewVersion:Boolean? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    /**
     * Each nullable non-string field goes out as a presence int. Null writes only 0, and a value
     * writes 1 followed by the value, so the reader can tell null apart from a real false or zero.
     * For example, a null shopNameFreq writes just 0, while a shopNameFreq of 0 writes 1 and then
     * 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(shopCode)
        out.writeString(shopName)
        out.writeString(sellerName)
        logo.let { if (it == null) out.writeInt(0) else { out.writeInt(1); it.writeToParcel(out, flags) } }
        // The list is written as a count followed by each category's own parcel data, with no
        // marker per item. A list of 2 writes 2 and then two category blocks.
        out.writeInt(firstLevelCategories.size)
        firstLevelCategories.forEach { it.writeToParcel(out, flags) }
        // Review statuses travel as their enum constant name. The name written must still exist as
        // a ReviewStatus constant when it is read back, or valueOf throws.
        logoAuditStatus.let { if (it == null) out.writeInt(0) else { out.writeInt(1); out.writeString(it.name) } }
        auditLogo.let { if (it == null) out.writeInt(0) else { out.writeInt(1); it.writeToParcel(out, flags) } }
        isLogoOverFrequency.let { if (it == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(if(it) 1 else 0) } }
        shopNameAuditStatus.let { if (it == null) out.writeInt(0) else { out.writeInt(1); out.writeString(it.name) } }
        out.writeString(auditShopName)
        isShopNameOverFrequency.let { if (it == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(if (it) 1 else 0) } }
        // Reject reasons use Parcel's built-in string-list form, which the reader turns back into
        // a list with createStringArrayList.
        out.writeStringList(shopNameRejectReasons)
        shopNameLastNNaturalMonths.let { if (it == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(it) } }
        shopNameFreq.let { if (it == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(it) } }
        shopNameFreqClose.let { if (it == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(if (it) 1 else 0) } }
        isOfficialFlagshipShop.let { if (it == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(if (it) 1 else 0) } }
        isNeedNewVersion.let { if (it == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(if (it) 1 else 0) } }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopBasicData> = object : Parcelable.Creator<ShopBasicData> {
            // Rebuilds the object by passing each read as a positional constructor argument, so
            // the argument order is the read order and must match writeToParcel field for field.
            // The category count feeds (1..n).map, which yields an empty list for 0 and reads n
            // category blocks otherwise. Flag fields read the marker, then treat any nonzero value
            // as true.
            override fun createFromParcel(parcel: Parcel): ShopBasicData {
                return ShopBasicData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else Image.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().let { (1..it).map { FirstLevelCategory.CREATOR.createFromParcel(parcel) } },
                    parcel.readInt().let { if (it == 0) null else ReviewStatus.valueOf(parcel.readString()!!)},
                    parcel.readInt().let { if (it == 0) null else Image.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().let { if (it == 0) null else { parcel.readInt() != 0 } },
                    parcel.readInt().let { if (it == 0) null else ReviewStatus.valueOf(parcel.readString()!!)},
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else { parcel.readInt() != 0 } },
                    parcel.createStringArrayList()!!,
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readInt().let { if (it == 0) null else { parcel.readInt() != 0} },
                    parcel.readInt().let { if (it == 0) null else { parcel.readInt() != 0 } },
                    parcel.readInt().let { if (it == 0) null else { parcel.readInt() != 0 } }
                )
            }

            override fun newArray(size: Int): Array<ShopBasicData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
