/*
 * Bundles an optional shop group type and version with a list of region filters, and converts them
 * to and from a Parcel. Each enum is written as a presence flag (0 absent, 1 present) followed by
 * the constant's name. The list follows as a count and then each element's own parcel form.
 * createFromParcel must read those slots in exactly the same order.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import message.ShopGroupType
import message.ShopGroupVersion
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * This class contains the shop group configuration
 */

data class GetShopGroupConfigData constructor(

    @SerializedName("shop_group_type") private val shopGroupType: ShopGroupType? = null,

    @SerializedName("shop_group_version") private val shopGroupVersion: ShopGroupVersion? = null,

    @SerializedName("region_list") private val regionList: List<RegionFilter> = listOf()

) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null enum writes only the flag 0, so the reader must check the flag before it tries to
        // read a name.
        if (shopGroupType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(shopGroupType.name)
        }
        if (shopGroupVersion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(shopGroupVersion.name)
        }
        parcel.writeInt(regionList.size)
        for (regionFilter in regionList) {
            regionFilter.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetShopGroupConfigData> {
        override fun createFromParcel(parcel: Parcel): GetShopGroupConfigData {
            // valueOf throws when the name has no matching constant, for example if the writer's
            // and reader's enum sets differ.
            val shopGroupType = if (parcel.readInt() == 0) null else ShopGroupType.valueOf(parcel.readString()!!)
            val shopGroupVersion =
                if (parcel.readInt() == 0) null else ShopGroupVersion.valueOf(parcel.readString()!!)
            val size = parcel.readInt()
            // Capacity is preset from the count. A count of 0 gives an empty list, and the loop
            // runs no times.
            val regionList = ArrayList<RegionFilter>(size)
            for (i in 0 until size) {
                regionList.add(RegionFilter.CREATOR.createFromParcel(parcel))
            }
            return GetShopGroupConfigData(
                shopGroupType,
                shopGroupVersion,
                regionList
            )
        }

        override fun newArray(size: Int): Array<GetShopGroupConfigData?> {
            return arrayOfNulls(size)
        }
    }
}
