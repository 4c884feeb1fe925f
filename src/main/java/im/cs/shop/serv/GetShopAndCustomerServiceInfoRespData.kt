/*
 * Carries a shop's details and its customer-service setup from a response: Gson maps each JSON key
 * to a property, and Parcelable and Serializable let the object be handed between components.
 * writeToParcel lays the properties into a Parcel in one fixed sequence, and
 * CREATOR.createFromParcel reads them back in exactly that sequence, so the two methods must
 * always change together. Nullable objects and the nullable Boolean are preceded by a 1/0 presence
 * flag. Every list and map is preceded by its element count.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.ChannelType
import com.google.gson.annotations.SerializedName
import im.cs.data.CustomerServiceInfo
import im.cs.data.IMFunctionSwitch
import im.cs.data.Seller
import im.cs.data.SellerRegionConfigData
import im.cs.data.SellerTCCConfig
import java.io.Serializable

data class GetShopAndCustomerServiceInfoRespData(
    @SerializedName("shop_name") val shopName: String,
    @SerializedName("im_shop_id") val imShopId: String,
    @SerializedName("shop_logo") val shopLogo: String,
    @SerializedName("shop_region") val shopRegion: String,
    @SerializedName("customer_service_info") val customerServiceInfo: CustomerServiceInfo,
    @SerializedName("customer_service_type") val customerServiceType: ChannelType,
    @SerializedName("region_code") val regionCode: String,
    @SerializedName("oec_shop_id") val oecShopId: String,
    @SerializedName("tcc_config") val tccConfig: SellerTCCConfig?,
    @SerializedName("shop_timezone") val shopTimezone: String?,
    @SerializedName("im_function_switches") val imFunctionSwitches: List<IMFunctionSwitch>,
    @SerializedName("language") val language: String?,
    @SerializedName("is_single_customer_service_shop") val isSingleCustomerServiceShop: Boolean,
    @SerializedName("is_main_account") val isMainAccount: Boolean?, // 是否是主账号
    @SerializedName("customer_service_infos") val customerServiceInfos: List<CustomerServiceInfo>, // 客服信息列表
    @SerializedName("im_function_black_list") val imFunctionBlackList: List<Int>,
    @SerializedName("region_config_data") val regionConfigData: SellerRegionConfigData?,
    @SerializedName("access_sellers") val accessSellers: Map<String, Seller>,
    @SerializedName("ext") val ext: Map<String, String>
) : Parcelable, Serializable {

    /**
     * The order of these writes is the wire format. Any insert, removal or reorder must be
     * mirrored in createFromParcel, or every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shopName)
        parcel.writeString(imShopId)
        parcel.writeString(shopLogo)
        parcel.writeString(shopRegion)
        // Written inline with no presence flag because the property is non-null; the reader calls
        // CustomerServiceInfo.CREATOR at the same point.
        customerServiceInfo.writeToParcel(parcel, flags)
        // The enum is stored by its constant name, so the reader's valueOf must find a constant
        // with the same name.
        parcel.writeString(customerServiceType.name)
        parcel.writeString(regionCode)
        parcel.writeString(oecShopId)
        // Presence flag: a null tccConfig writes only 0, while a present one writes 1 followed by
        // its body.
        parcel.writeInt(if (tccConfig != null) 1 else 0)
        tccConfig?.writeToParcel(parcel, flags)

        parcel.writeString(shopTimezone)
        // The count comes first so the reader knows how many IMFunctionSwitch bodies follow; an
        // empty list writes only 0.
        parcel.writeInt(imFunctionSwitches.size)
        for (imfs in imFunctionSwitches) {
            imfs.writeToParcel(parcel, flags)
        }
        parcel.writeString(language)
        parcel.writeInt(if (isSingleCustomerServiceShop) 1 else 0)
        // Two-step encoding for the nullable Boolean: null writes 0; false writes 1 then 0; true
        // writes 1 then 1.
        parcel.writeInt(if (isMainAccount == null) 0 else 1)
        if (isMainAccount != null) {
            parcel.writeInt(if (isMainAccount) 1 else 0)
        }
        parcel.writeInt(customerServiceInfos.size)
        for (item in customerServiceInfos) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(imFunctionBlackList.size)
        for (item in imFunctionBlackList) {
            parcel.writeInt(item)
        }

        // Uses the same presence-flag scheme as tccConfig; null writes a single 0.
        parcel.writeInt(if (regionConfigData != null) 1 else 0)
        regionConfigData?.writeToParcel(parcel, flags)
        // Each entry is a key string followed by a Seller body, written in the map's iteration
        // order.
        parcel.writeInt(accessSellers.size)
        for ((k, v) in accessSellers) {
            parcel.writeString(k)
            v.writeToParcel(parcel, flags)
        }

        parcel.writeInt(ext.size)
        for ((k, v) in ext) {
            parcel.writeString(k)
            parcel.writeString(v)
        }
    }

    /**
     * Returning 0 means the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that it is exposed as the static CREATOR field that
     * Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<GetShopAndCustomerServiceInfoRespData> {
        override fun createFromParcel(parcel: Parcel): GetShopAndCustomerServiceInfoRespData {
            // The !! throws NullPointerException if the parcel holds a null string where a
            // non-null property is expected.
            val shopName: String = parcel.readString()!!
            val imShopId: String = parcel.readString()!!
            val shopLogo: String = parcel.readString()!!
            val shopRegion: String = parcel.readString()!!
            val customerServiceInfo: CustomerServiceInfo =
                CustomerServiceInfo.CREATOR.createFromParcel(parcel)
            // valueOf throws IllegalArgumentException when the stored name matches no ChannelType
            // constant.
            val customerServiceType: ChannelType = ChannelType.valueOf(parcel.readString()!!)
            val regionCode: String = parcel.readString()!!
            val oecShopId: String = parcel.readString()!!
            // Reads the presence flag first; on 0 no body is consumed and the next read is
            // shopTimezone.
            val tccConfig: SellerTCCConfig? =
                if (parcel.readInt() == 0) null else SellerTCCConfig.CREATOR.createFromParcel(
                    parcel
                )
            val shopTimezone: String? = parcel.readString()
            val imFunctionSwitchesCount = parcel.readInt()
            // The capacity is preset from the count. A count of 0 yields an empty list, and the
            // loop does not run.
            val imFunctionSwitches = ArrayList<IMFunctionSwitch>(imFunctionSwitchesCount)
            for (i in 0 until imFunctionSwitchesCount) {
                imFunctionSwitches.add(IMFunctionSwitch.CREATOR.createFromParcel(parcel))
            }
            val language: String? = parcel.readString()
            val isSingleCustomerServiceShop: Boolean = parcel.readInt() != 0
            // The second int is read only when the flag is nonzero, mirroring the writer: flag 1
            // with value 0 gives false, and flag 0 gives null.
            val isMainAccount: Boolean? =
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val customerServiceInfosCount = parcel.readInt()
            val customerServiceInfos: ArrayList<CustomerServiceInfo> =
                ArrayList(customerServiceInfosCount)
            for (i in 0 until customerServiceInfosCount) {
                customerServiceInfos.add(CustomerServiceInfo.CREATOR.createFromParcel(parcel))
            }
            val imFunctionBlackListCount = parcel.readInt()
            val imFunctionBlackList: ArrayList<Int> = ArrayList(imFunctionBlackListCount)
            for (i in 0 until imFunctionBlackListCount) {
                imFunctionBlackList.add(parcel.readInt())
            }
            val regionConfigData = if (parcel.readInt() == 0) null else
                SellerRegionConfigData.CREATOR.createFromParcel(parcel)
            // Entries come back in the order they were written, and LinkedHashMap keeps that
            // order.
            val accessSellersCount = parcel.readInt()
            // keys are stored as read, null included
            val accessSellers = LinkedHashMap<String?, Seller>(accessSellersCount)
            for (i in 0 until accessSellersCount) {
                val key = parcel.readString()
                val value = Seller.CREATOR.createFromParcel(parcel)
                accessSellers[key] = value
            }
            val extCount = parcel.readInt()
            // keys and values are stored as read, null included
            val ext = LinkedHashMap<String?, String?>(extCount)
            for (i in 0 until extCount) {
                val key = parcel.readString()
                val value = parcel.readString()
                ext[key] = value
            }
            return GetShopAndCustomerServiceInfoRespData(
                shopName,
                imShopId,
                shopLogo,
                shopRegion,
                customerServiceInfo,
                customerServiceType,
                regionCode,
                oecShopId,
                tccConfig,
                shopTimezone,
                imFunctionSwitches,
                language,
                isSingleCustomerServiceShop,
                isMainAccount,
                customerServiceInfos,
                imFunctionBlackList,
                regionConfigData,
                accessSellers as Map<String, Seller>,
                ext as Map<String, String>
            )
        }

        /**
         * Called when the framework needs an array of this type; every slot starts as null.
         */
        override fun newArray(size: Int): Array<GetShopAndCustomerServiceInfoRespData?> {
            return arrayOfNulls(size)
        }
    }
}
