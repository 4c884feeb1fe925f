/*
 * Holds four optional nested records that Gson fills from snake_case keys, and carries them
 * between Android components as a Parcelable or as a Java Serializable. In the parcel, each record
 * is an int presence flag followed by that record's own parcel layout. The records go in a fixed
 * order: shop basic data, seller contact, shop contact, app extra. Both contact fields use
 * ContactData, so if the order differed between writing and reading, the seller and shop contacts
 * would swap silently instead of failing.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetShopInfoData(
    @SerializedName("shop_basic_data") private val shopBasicData: ShopBasicData? = null,
    @SerializedName("seller_contact_info") private val sellerContactInfo: ContactData? = null,
    @SerializedName("shop_contact_info") private val shopContactInfo: ContactData? = null,
    @SerializedName("app_extra") private val appExtra: AppExtra? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetShopInfoData> = object : Parcelable.Creator<GetShopInfoData> {
            override fun createFromParcel(parcel: Parcel): GetShopInfoData {
                // Any nonzero flag counts as present. After a present flag, the nested CREATOR
                // must read exactly the bytes its writeToParcel wrote, or every later field is
                // misaligned. For example, a null sellerContactInfo is written as a single 0, so
                // the reader takes that 0 and goes straight on to shopContactInfo's flag.
                return GetShopInfoData(
                    shopBasicData = if (parcel.readInt() == 0) null
                        else ShopBasicData.CREATOR.createFromParcel(parcel),  // Use ShopBasicData's CREATOR
                    sellerContactInfo = if (parcel.readInt() == 0) null
                        else ContactData.CREATOR.createFromParcel(parcel),     // Use ContactData's CREATOR
                    shopContactInfo = if (parcel.readInt() == 0) null
                        else ContactData.CREATOR.createFromParcel(parcel),      // Use ContactData's CREATOR
                    appExtra = if (parcel.readInt() == 0) null
                        else AppExtra.CREATOR.createFromParcel(parcel)         // Use AppExtra's CREATOR
                )
            }

            override fun newArray(size: Int): Array<GetShopInfoData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write each field using the appropriate Parcelable methods
        if (shopBasicData == null) parcel.writeInt(0)
        else {
            // The flag has to come before the nested data, because the reader checks it before
            // handing the parcel to the nested CREATOR.
            parcel.writeInt(1)
            shopBasicData.writeToParcel(parcel, flags)
        }

        if (sellerContactInfo == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            sellerContactInfo.writeToParcel(parcel, flags)
        }

        if (shopContactInfo == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            shopContactInfo.writeToParcel(parcel, flags)
        }

        if (appExtra == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            appExtra.writeToParcel(parcel, flags)
        }
    }
}
