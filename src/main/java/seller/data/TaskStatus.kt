/*
 * Holds two optional enum statuses that Gson fills from the named JSON keys, and lets them be
 * passed in an Android Parcel or by Java serialization. writeToParcel puts down each field as an
 * int presence flag and, when the field is set, the enum constant's name. TaskStatusCreator reads
 * that same sequence back in the same order, so the two methods must change together.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import enums.InstructionResult
import orbu.state.VatStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TaskStatus(
    @SerializedName("self_shipping_fee_template_status")val selfShippingFeeTemplateStatus: InstructionResult? = null,
    @SerializedName("vat_status")val vatStatus: VatStatus? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (selfShippingFeeTemplateStatus == null) 
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeString(selfShippingFeeTemplateStatus.name)
        }
        if (vatStatus == null) 
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeString(vatStatus.name)
        }

    }
    override fun describeContents() = 0

    class TaskStatusCreator: Parcelable.Creator<TaskStatus> {
        /**
         * Arguments are evaluated left to right, which matches the write order: the flag and name
         * for the shipping status, then the flag and name for VAT. valueOf fails on a name that
         * has no matching constant.
         */
        override fun createFromParcel(parcel: Parcel): TaskStatus = TaskStatus(if (parcel.readInt() == 0) null else InstructionResult.valueOf(parcel.readString()!!), if (parcel.readInt() == 0) null else VatStatus.valueOf(parcel.readString()!!))
        override fun newArray(size: Int): Array<TaskStatus?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TaskStatus> = TaskStatusCreator()
    }
}
