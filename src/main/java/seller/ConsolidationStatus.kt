/*
 * Describes one consolidation process: three id strings, process type and status, an optional
 * ConsolidationPayload, extra text, three Long timestamps, a previous status and a plan type. Gson
 * fills it from JSON, and Parcelable lets it travel between Android components. Strings are
 * written bare, enums by name, and Longs and the payload behind a presence int, with the payload
 * delegated to ConsolidationPayload. createFromParcel reads everything back in the identical
 * order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.CommissionPlan
import enums.ProcessStatus
import enums.TypedRequestRule
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ConsolidationStatus(
    @SerializedName("toko_shop_id_b1")
    val tokoShopIdB1: String? = null,
    @SerializedName("tts_seller_id_a1")
    val ttsSellerIdA1: String? = null,
    @SerializedName("tts_seller_id_a2")
    val ttsSellerIdA2: String? = null,
    @SerializedName("process_type")
    val processType: TypedRequestRule? = null,
    @SerializedName("process_status")
    val processStatus: ProcessStatus? = null,
    @SerializedName("payload")
    val payload: ConsolidationPayload? = null,
    @SerializedName("extra")
    val extra: String? = null,
    @SerializedName("created_at")
    val createdAt: Long? = null,
    @SerializedName("updated_at")
    val updatedAt: Long? = null,
    @SerializedName("submitted_at")
    val submittedAt: Long? = null,
    @SerializedName("previous_process_status")
    val previousProcessStatus: ProcessStatus? = null,
    @SerializedName("plan_type")
    val planType: CommissionPlan? = null,
): Parcelable, Serializable {

    /**
     * Returns 0 since no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The three ids go first with no markers, and createFromParcel reads them back as its
        // first three readString calls.
        parcel.writeString(tokoShopIdB1)
        parcel.writeString(ttsSellerIdA1)
        parcel.writeString(ttsSellerIdA2)
        if (processType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Enums are stored by constant name, so renaming a constant breaks valueOf when
            // reading.
            parcel.writeString(processType.name)
        }
        if (processStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(processStatus.name)
        }
        if (payload == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The payload's own fields are written inline here, so the reader must hand the parcel
            // to ConsolidationPayload.CREATOR at this same point, before it reads extra.
            payload.writeToParcel(parcel, flags)
        }
        parcel.writeString(extra)
        // Worked example: a createdAt of null writes only 0, while a createdAt of 5 writes 1 and
        // then the long 5. The reader calls readLong only after seeing 1.
        if (createdAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createdAt)
        }
        if (updatedAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(updatedAt)
        }
        if (submittedAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(submittedAt)
        }
        if (previousProcessStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // previousProcessStatus uses the same ProcessStatus encoding as processStatus but
            // comes after the timestamps in the stream.
            parcel.writeString(previousProcessStatus.name)
        }
        if (planType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(planType.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<ConsolidationStatus> {
        override fun createFromParcel(parcel: Parcel): ConsolidationStatus {
            // Each readInt marker decides whether the following readString or readLong happens.
            // The !! on valueOf relies on a name always following a marker of 1.
            return ConsolidationStatus(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else TypedRequestRule.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else ProcessStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else ConsolidationPayload.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else ProcessStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else CommissionPlan.valueOf(parcel.readString()!!),
            )
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<ConsolidationStatus?> {
            return arrayOfNulls(size)
        }
    }
}
