/*
 * Holds a seller's delivery settings as Gson-mapped fields with a Parcel encoding: shipment
 * providers, delivery options, invoice generation types, a preferred mode and two warehouse
 * presence flags. Lists are written as a size int followed by each element through its own
 * writeToParcel. createFromParcel reads them back in the same order using that count. The nullable
 * enum and Booleans carry a leading presence int, so null survives the round trip distinct from
 * false.
 */
package seller

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import app.seller.enums.PreferMode

import com.google.gson.annotations.SerializedName

/**
 *  卖家配送相关数据
 */
data class GetSellerDeliveryData(
    @SerializedName("shipment_provider")
    val shipmentProvider: List<ShipmentProvider> = emptyList(),
    @SerializedName("delivery_option")
    val deliveryOption: List<DeliveryOption> = emptyList(),
    @SerializedName("invoice_generation_type")
    val invoiceGenerationType: List<InvoiceGenerationType> = emptyList(),
    @SerializedName("prefer_mode")
    val preferMode: PreferMode? = null,
    @SerializedName("has_pickup_warehouse")
    val hasPickupWarehouse: Boolean? = null,
    @SerializedName("has_return_warehouse")
    val hasReturnWarehouse: Boolean? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetSellerDeliveryData> {
            override fun newArray(size: Int): Array<GetSellerDeliveryData?> = arrayOfNulls(size)
            override fun createFromParcel(source: Parcel): GetSellerDeliveryData {
                val shipmentProvider = MutableList(source.readInt()) {
                    ShipmentProvider.CREATOR.createFromParcel(source)
                }
                val deliveryOption = MutableList(source.readInt()) {
                    DeliveryOption.CREATOR.createFromParcel(source)
                }
                val invoiceGenerationType = MutableList(source.readInt()) {
                    InvoiceGenerationType.CREATOR.createFromParcel(source)
                }
                val preferMode: PreferMode? = (if (source.readInt() == 0) null else PreferMode.valueOf(source.readString()!!))
                // Each Boolean takes two ints. For hasPickupWarehouse = false, the writer sends 1
                // then 0, which reads back as false. For null, it sends a single 0, which reads
                // back as null. Any nonzero second int reads as true.
                val hasPickupWarehouse: Boolean? = (if (source.readInt() == 0) null else source.readInt() != 0)
                val hasReturnWarehouse: Boolean? = (if (source.readInt() == 0) null else source.readInt() != 0)
                return GetSellerDeliveryData(
                    shipmentProvider,
                    deliveryOption,
                    invoiceGenerationType,
                    preferMode,
                    hasPickupWarehouse,
                    hasReturnWarehouse
                )
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The three lists must stay in this order to match createFromParcel. An empty list writes only
     * a 0 size and reads back as an empty list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(shipmentProvider.size)
        shipmentProvider.forEach {
            it.writeToParcel(this, flags)
        }
        writeInt(deliveryOption.size)
        deliveryOption.forEach {
            it.writeToParcel(this, flags)
        }
        writeInt(invoiceGenerationType.size)
        invoiceGenerationType.forEach {
            it.writeToParcel(this, flags)
        }
        if (preferMode == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // PreferMode is written by name, so createFromParcel's valueOf needs the same constant
            // to exist on the reading side.
            writeString(preferMode.name)
        }
        if (hasPickupWarehouse == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hasPickupWarehouse) 1 else 0)
        }
        if (hasReturnWarehouse == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hasReturnWarehouse) 1 else 0)
        }
    }
}
