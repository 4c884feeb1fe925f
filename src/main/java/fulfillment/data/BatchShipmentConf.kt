/*
 * Holds batch shipment settings and copies them through an Android Parcel as ints, in constructor
 * order; CREATOR reads them back in that same order, so writeToParcel and createFromParcel must
 * change together. The nullable enabled flag is written behind a leading presence marker.
 */
package fulfillment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BatchShipmentConf(
    @SerializedName("total_batch_size") private val totalBatchSize: Int = 0,
    @SerializedName("single_batch_size") private val singleBatchSize: Int = 0,
    @SerializedName("batch_interval") private val batchInterval: Int = 0,
    @SerializedName("batch_shipment_enabled") private val batchShipmentEnabled: Boolean? = null,
    @SerializedName("print_batch_size") private val printBatchSize: Int = 0
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalBatchSize)
        parcel.writeInt(singleBatchSize)
        parcel.writeInt(batchInterval)
        // A null flag writes a single 0, false writes 1 then 0, and true writes 1 then 1, so the
        // reader can tell null apart from false.
        batchShipmentEnabled?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(printBatchSize)
    }

    companion object CREATOR : Parcelable.Creator<BatchShipmentConf> {
        override fun createFromParcel(parcel: Parcel): BatchShipmentConf {
            return BatchShipmentConf(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                when (parcel.readInt()) {
                    // A marker of 0 means null and no value follows; any other marker reads one
                    // more int as the flag.
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BatchShipmentConf?> {
            return arrayOfNulls(size)
        }
    }
}
