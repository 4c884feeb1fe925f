/*
 * Bundles four optional statuses (warehouse, self-shipping fee template, VAT and task), with Gson
 * field names, and carries them through a Parcel. Each status is written as a 0/1 presence int
 * and, when present, its name string. The private constructor reads them back with valueOf in the
 * same fixed order. The four statuses have different types, so swapping two of them in only one
 * method would hand a name to the wrong valueOf.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.WarehouseStatus as AppConfig
import orbu.state.WarehouseTaskStatus as EventLogger
import orbu.state.SelfShipFeeTempStatus as SelfShippingFeeTemplateStatus
import orbu.state.VatStatus

data class LocalWarehouseTask(
    @SerializedName("warehouse_status")
    val warehouseStatus: AppConfig? = null,
    @SerializedName("self_shipping_fee_template_status")
    val selfShippingFeeTemplateStatus: SelfShippingFeeTemplateStatus? = null,
    @SerializedName("vat_status")
    val vatStatus: VatStatus? = null,
    @SerializedName("task_status")
    val taskStatus: EventLogger? = null
) : Parcelable, Serializable {
    /**
     * Fields are read in the order warehouse, fee template, VAT, task, matching writeToParcel;
     * reading out of step would treat another field's flag as this one's.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            // The !! relies on the writer always following a 1 with a name string.
            AppConfig.valueOf(parcel.readString()!!)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            SelfShippingFeeTemplateStatus.valueOf(parcel.readString()!!)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            VatStatus.valueOf(parcel.readString()!!)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            EventLogger.valueOf(parcel.readString()!!)
        })

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, with only vatStatus set this writes 0, 0, 1 and its name, and then 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (warehouseStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(warehouseStatus.name)
        }
        if (selfShippingFeeTemplateStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(selfShippingFeeTemplateStatus.name)
        }
        if (vatStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(vatStatus.name)
        }
        if (taskStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(taskStatus.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<LocalWarehouseTask> {
        override fun createFromParcel(parcel: Parcel): LocalWarehouseTask {
            return LocalWarehouseTask(parcel)
        }

        override fun newArray(size: Int): Array<LocalWarehouseTask?> {
            return arrayOfNulls(size)
        }
    }
}
