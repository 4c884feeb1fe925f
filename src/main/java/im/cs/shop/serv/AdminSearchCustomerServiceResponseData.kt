/*
 * Carries an admin customer-service search result: a total count, the returned
 * AdminCustomerServiceInfo entries and an optional delay in seconds. Gson maps it from JSON. In a
 * Parcel it is laid out as total, list size, each entry inline, then a presence flag with the
 * optional delay. The creator reads in the same order and hands each entry to
 * AdminCustomerServiceInfo.CREATOR.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class AdminSearchCustomerServiceResponseData(
    @field:SerializedName("total") private val total: Int = 0,
    @field:SerializedName("customer_service_infos") private val customerServiceInfos: List<AdminCustomerServiceInfo> = listOf(),
    @field:SerializedName("delay_seconds") private val delaySeconds: Int? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdminSearchCustomerServiceResponseData) return false

        if (total != other.total) return false
        if (customerServiceInfos != other.customerServiceInfos) return false
        if (delaySeconds != other.delaySeconds) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, total 2 with an empty list (list hash 1) and a null delay gives 2*31 + 1 =
        // 63, then 63*31 + 0 = 1953.
        var result = total
        result = 31 * result + customerServiceInfos.hashCode()
        result = 31 * result + (delaySeconds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdminSearchCustomerServiceResponseData(" +
        "total=$total, " +
        "customerServiceInfos=$customerServiceInfos, " +
        "delaySeconds=$delaySeconds" +
        ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(total)
        // The total is written separately from the list size, so the two can differ; the creator
        // uses only the size to decide how many entries to read.
        dest.writeInt(customerServiceInfos.size)
        for (csiItr in customerServiceInfos) {
            csiItr.writeToParcel(dest, flags)
        }
        // Presence flag followed by the value when set.
        if (delaySeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(delaySeconds)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdminSearchCustomerServiceResponseData> = AdminSearchCustomerServiceResponseDataCreator()
    }

    class AdminSearchCustomerServiceResponseDataCreator : Parcelable.Creator<AdminSearchCustomerServiceResponseData> {
        override fun createFromParcel(source: Parcel): AdminSearchCustomerServiceResponseData {
            val total = source.readInt()
            val customerServiceInfosSize = source.readInt()
            // Each entry is read in full, flags included, before the next one starts, so any
            // change to AdminCustomerServiceInfo's parcel layout also shifts this list.
            val customerServiceInfos: ArrayList<AdminCustomerServiceInfo> = ArrayList<AdminCustomerServiceInfo>(customerServiceInfosSize)
            repeat(customerServiceInfosSize) {
                customerServiceInfos += AdminCustomerServiceInfo.CREATOR.createFromParcel(source)
            }
            // A 0 flag means no delay and no further int to read.
            val delaySeconds = if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            }
            return AdminSearchCustomerServiceResponseData(
                total = total,
                customerServiceInfos = customerServiceInfos,
                delaySeconds = delaySeconds
            )
        }

        override fun newArray(size: Int): Array<out AdminSearchCustomerServiceResponseData?> =
            arrayOfNulls<AdminSearchCustomerServiceResponseData>(size)
    }
}
