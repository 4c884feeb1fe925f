/*
 * Holds the filter and sort criteria for an order list query. The snake_case keys serve Gson, and
 * a hand-written Parcelable form lets the object travel in a Parcel as well as through Java
 * serialization. The secondary constructor reads fields in exactly the order writeToParcel writes
 * them, so adding, removing or reordering a property means changing both in step. Lists are
 * written as a count followed by their items, nullable values as a presence int followed by the
 * value, and enums by their constant name.
 */
package trade.data

import android.os.Parcel
import android.os.Parcelable
import app.enums.CountryCode
import logistics.DeliveryOption
import logistics.PickUpType
import app.order.enums.OperatorRole
import app.order.enums.PickLabelState
import app.order.enums.SortField
import app.order.enums.SortOrder
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so ListCondition() builds an instance with all lists empty and all
 * scalar criteria null.
 */
data class ListCondition(
    @SerializedName("main_order_ids")
    val mainOrderIds: List<String> = listOf(),
    @SerializedName("country_codes")
    val countryCodes: List<CountryCode> = listOf(),
    @SerializedName("delivery_options")
    val deliveryOptions: List<DeliveryOption> = listOf(),
    @SerializedName("product_names")
    val productNames: List<String> = listOf(),
    @SerializedName("sku_names")
    val skuNames: List<String> = listOf(),
    @SerializedName("sku_ids")
    val skuIds: List<String> = listOf(),
    @SerializedName("payment_types")
    val paymentTypes: List<Int> = listOf(),
    @SerializedName("main_order_types")
    val mainOrderTypes: List<Int> = listOf(),
    @SerializedName("start_time")
    val startTime: Long? = null,
    @SerializedName("end_time")
    val endTime: Long? = null,
    @SerializedName("print_label")
    val printLabel: PickLabelState? = null,
    @SerializedName("sort_field")
    val sortField: SortField? = null,
    @SerializedName("sort_type")
    val sortType: SortOrder? = null,
    @SerializedName("cancel_type")
    val cancelType: OperatorRole? = null,
    @SerializedName("has_logistic_failure")
    val hasLogisticFailure: Boolean? = null,
    @SerializedName("tagged")
    val tagged: Boolean? = null,
    @SerializedName("pick_up_type")
    val pickUpType: List<PickUpType> = listOf(),
    @SerializedName("ware_house_ids")
    val wareHouseIds: List<String> = listOf(),
    @SerializedName("shipping_provider_ids")
    val shippingProviderIds: List<String> = listOf(),
    @SerializedName("print_status")
    val printStatus: OrderPrintStatus?=null
) : Parcelable, Serializable {
    // Rebuilds an instance from a Parcel positioned at data produced by writeToParcel; a single
    // mismatched read shifts every later field.
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!,
        mutableListOf<CountryCode>().apply {
            repeat(parcel.readInt()) {
                // Enums come back through valueOf on the written name, so renaming a constant
                // makes earlier parcelled data throw IllegalArgumentException here.
                add(CountryCode.valueOf(parcel.readString()!!))
            }
        },
        mutableListOf<DeliveryOption>().apply {
            repeat(parcel.readInt()) {
                add(DeliveryOption.valueOf(parcel.readString()!!))
            }
        },
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        mutableListOf<Int>().apply {
            // Int lists carry their size first; paymentTypes [2, 5] is read as count 2, then ints
            // 2 and 5.
            repeat(parcel.readInt()){
                add(parcel.readInt())
            }
        },
        mutableListOf<Int>().apply {
            repeat(parcel.readInt()){
                add(parcel.readInt())
            }
        },
        parcel.readInt().let {
            // A leading 0 marks null and nothing more is read; any other value means the long
            // follows.
            if (it==0) null else parcel.readLong()
        },
        parcel.readInt().let {
            if (it==0) null else parcel.readLong()
        },
        parcel.readInt().let {
            if (it==0) null else {
                PickLabelState.valueOf(parcel.readString()!!)
            }
        },
        parcel.readInt().let {
            if (it==0) null else {
                SortField.valueOf(parcel.readString()!!)
            }
        },
        parcel.readInt().let {
            if (it==0) null else {
                SortOrder.valueOf(parcel.readString()!!)
            }
        },
        parcel.readInt().let {
            if (it==0) null else {
                OperatorRole.valueOf(parcel.readString()!!)
            }
        },
        parcel.readInt().let {
            // Booleans take two ints, the presence flag and then 1 for true or 0 for false, so
            // false is stored as 1,0 and null as a lone 0.
            if (it==0) null else {
                parcel.readInt()!=0
            }
        },
        parcel.readInt().let {
            if (it==0) null else {
                parcel.readInt()!=0
            }
        },
        mutableListOf<PickUpType>().apply {
            repeat(parcel.readInt()){
                add(PickUpType.valueOf(parcel.readString()!!))
            }
        },
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        parcel.readInt().let {
            if (it==0) null else {
                // The nested status reads its own fields straight from the same parcel, right
                // after the flag.
                OrderPrintStatus.CREATOR.createFromParcel(parcel)
            }
        }
    )

    // Writes fields in the same order that the Parcel constructor reads them.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(mainOrderIds)
        // Enum lists are written as a count, then each constant's name rather than its ordinal.
        parcel.writeInt(countryCodes.size)
        for (item in countryCodes){
            parcel.writeString(item.name)
        }
        parcel.writeInt(deliveryOptions.size)
        for (item in deliveryOptions){
            parcel.writeString(item.name)
        }
        parcel.writeStringList(productNames)
        parcel.writeStringList(skuNames)
        parcel.writeStringList(skuIds)
        parcel.writeInt(paymentTypes.size)
        for (item in paymentTypes){
            parcel.writeInt(item)
        }
        parcel.writeInt(mainOrderTypes.size)
        for (item in mainOrderTypes){
            parcel.writeInt(item)
        }
        // Presence flag pattern: startTime 1000 writes int 1 then long 1000, while null writes
        // only int 0. The let block returns Unit when the value is non-null, so the elvis branch
        // runs only for null.
        startTime?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        endTime?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        printLabel?.let {
            parcel.writeInt(1)
            parcel.writeString(printLabel.name)
        } ?: parcel.writeInt(0)
        sortField?.let {
            parcel.writeInt(1)
            parcel.writeString(sortField.name)
        } ?: parcel.writeInt(0)
        sortType?.let {
            parcel.writeInt(1)
            parcel.writeString(sortType.name)
        } ?: parcel.writeInt(0)
        cancelType?.let {
            parcel.writeInt(1)
            parcel.writeString(cancelType.name)
        } ?: parcel.writeInt(0)
        hasLogisticFailure?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        tagged?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(pickUpType.size)
        for (item in pickUpType){
            parcel.writeString(item.name)
        }
        parcel.writeStringList(wareHouseIds)
        parcel.writeStringList(shippingProviderIds)
        // Delegates to OrderPrintStatus's own writeToParcel, which has to mirror its CREATOR for
        // the read in the constructor to line up.
        printStatus?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR so the Android framework can find it when unparcelling; newArray returns a
    // null-filled array of the requested size.
    companion object CREATOR : Parcelable.Creator<ListCondition> {
        override fun createFromParcel(parcel: Parcel): ListCondition {
            return ListCondition(parcel)
        }

        override fun newArray(size: Int): Array<ListCondition?> {
            return arrayOfNulls(size)
        }
    }
}
