/*
 * Carries a set of shipping settings: page size lists, nested configuration objects, pay methods,
 * logistics services, print types, two optional flags and partner channel info. Gson key names map
 * its JSON fields, and it can pass between Android components as a Parcel. The Parcel constructor
 * and writeToParcel form a matched pair that writes and reads every field in the same declared
 * order. The CREATOR companion is the entry point Android uses to rebuild an instance.
 */
package fulfillment.data


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so an instance can be built with no arguments and then holds empty
 * lists and nulls.
 */
data class ShippingOptions(
    @SerializedName("page_size_options") val pageSizeOptions: List<Int> = emptyList(),
    @SerializedName("batch_shipment_conf") val batchShipmentConf: BatchShipmentConf? = null,
    @SerializedName("sc_conf") val scConf: SplitCombineConf? = null,
    @SerializedName("pre_combine_pkg_page_size_options") val preCombinePkgPageSizeOptions: List<Int> = emptyList(),
    @SerializedName("sof_conf") val sofConf: SellerOwnFleetConfig? = null,
    @SerializedName("virtual_conf") val virtualConf: VirtualProductConf? = null,
    @SerializedName("available_pay_methods") val availablePayMethods: List<PayMethod> = emptyList(),
    @SerializedName("logistics_services") val logisticsServices: List<LogisticsServiceOptions> = emptyList(),
    @SerializedName("default_print_type") val defaultPrintType: List<Int> = emptyList(),
    @SerializedName("print_new_shipping_label_version") val printNewShippingLabelVersion: Boolean? = null,
    @SerializedName("in_doc_gen_white_list") val inDocGenWhiteList: Boolean? = null,
    @SerializedName("partner_channel_info") val partnerChannelInfo: PartnerChannelInfo? = null,
) : Parcelable, Serializable {

    // Lists are preceded by their size, nullable values by a presence flag.
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { parcel.readInt() },
        if (parcel.readInt() == 0) null else BatchShipmentConf.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else SplitCombineConf.CREATOR.createFromParcel(parcel),
        List(parcel.readInt()) { parcel.readInt() },
        if (parcel.readInt() == 0) null else SellerOwnFleetConfig.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else VirtualProductConf.CREATOR.createFromParcel(parcel),
        List(parcel.readInt()) { PayMethod.CREATOR.createFromParcel(parcel) },
        List(parcel.readInt()) { parcelableCreator<LogisticsServiceOptions>().createFromParcel(parcel) },
        List(parcel.readInt()) { parcel.readInt() },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else PartnerChannelInfo.CREATOR.createFromParcel(parcel)
    )

    /**
     * Fields are written in exactly the order the Parcel constructor reads them, so adding,
     * removing or reordering a field here without the same change there shifts every later read.
     * For example, pageSizeOptions [10, 20] is written as 2, 10, 20, and an empty list is written
     * as just 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageSizeOptions.size)
        pageSizeOptions.forEach { parcel.writeInt(it) }
        // A null nested config is written as a single 0. Otherwise a 1 is followed by the object's
        // own fields, which its CREATOR reads back in the constructor.
        if (batchShipmentConf == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            batchShipmentConf.writeToParcel(parcel, flags)
        }
        if (scConf == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            scConf.writeToParcel(parcel, flags)
        }

        // This list sits between scConf and sofConf to match the position of the constructor's
        // fourth argument.
        parcel.writeInt(preCombinePkgPageSizeOptions.size)
        preCombinePkgPageSizeOptions.forEach { parcel.writeInt(it) }

        if (sofConf == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sofConf.writeToParcel(parcel, flags)
        }
        if (virtualConf == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            virtualConf.writeToParcel(parcel, flags)
        }
        // Each pay method writes itself without a presence flag, so elements can't be null, and
        // the reader rebuilds exactly size elements.
        parcel.writeInt(availablePayMethods.size)
        for (payMethod in availablePayMethods) {
            payMethod.writeToParcel(parcel, flags)
        }
        parcel.writeInt(logisticsServices.size)
        for (logisticsServiceOptions in logisticsServices) {
            logisticsServiceOptions.writeToParcel(parcel, flags)
        }
        parcel.writeInt(defaultPrintType.size)
        defaultPrintType.forEach { parcel.writeInt(it) }
        // A nullable Boolean takes up to two ints: null is 0, true is 1 then 1, and false is 1
        // then 0. The reader turns any non-zero second int into true.
        if (printNewShippingLabelVersion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (printNewShippingLabelVersion) 1 else 0)
        }
        if (inDocGenWhiteList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (inDocGenWhiteList) 1 else 0)
        }
        // This is the last field in both write and read order.
        if (partnerChannelInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            partnerChannelInfo.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0, so no special contents such as file descriptors are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because that is the static field Android looks up to unparcel
     * this type.
     */
    companion object CREATOR : Parcelable.Creator<ShippingOptions> {
        override fun createFromParcel(parcel: Parcel): ShippingOptions {
            return ShippingOptions(parcel)
        }

        /**
         * Supplies typed arrays of nulls when a Parcel holds an array of these objects.
         */
        override fun newArray(size: Int): Array<ShippingOptions?> {
            return arrayOfNulls(size)
        }
    }
}
