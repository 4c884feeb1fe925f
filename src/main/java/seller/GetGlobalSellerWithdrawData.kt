/*
 * Groups a withdraw record, its criteria items, entity info, two durations kept as strings, and
 * reason configs, all filled from JSON by Gson and flattened into a Parcel field by field.
 * Nullable objects get a leading 0 or 1 flag, and lists get a leading count followed by each
 * element. The two duration strings are written directly. The Parcel constructor reads in the same
 * sequence that writeToParcel writes.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetGlobalSellerWithdrawData(

    @SerializedName("global_seller_withdraw_record")
    val globalSellerWithdrawRecord: GlobalSellerWithdrawRecord? = null,

    @SerializedName("criteria_items")
    val criteriaItems: List<GlobalSellerWithdrawCriteriaItem> = emptyList(),

    @SerializedName("entity_info")
    val entityInfo: EntityInfo? = null,

    @SerializedName("public_period_duration_seconds")
    val publicPeriodDurationSeconds: String? = null,

    @SerializedName("withdraw_reason_configs")
    val withdrawReasonConfigs: List<GlobalSellerWithdrawReasonConfig> = emptyList(),

    @SerializedName("order_completed_duration_seconds")
    val orderCompletedDurationSeconds: String? = null

) : Parcelable, Serializable {
    /**
     * Both lists are rebuilt as mutable lists. A count of 0 yields an empty list, so an empty list
     * survives a round trip unchanged.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else GlobalSellerWithdrawRecord.CREATOR.createFromParcel(parcel),
        mutableListOf<GlobalSellerWithdrawCriteriaItem>().apply {
            // The count must be read before any element. For two criteria items, the parcel holds
            // 2 followed by each item's own encoded data in turn.
            val length = parcel.readInt()
            for (j in 0 until length) {
                add(GlobalSellerWithdrawCriteriaItem.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else EntityInfo.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        mutableListOf<GlobalSellerWithdrawReasonConfig>().apply {
            val length = parcel.readInt()
            for (j in 0 until length) {
                add(GlobalSellerWithdrawReasonConfig.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (globalSellerWithdrawRecord == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            globalSellerWithdrawRecord.writeToParcel(parcel, flags)
        }
        // The size is written even when it is zero, so the reader always finds a count at this
        // position.
        parcel.writeInt(criteriaItems.size)
        criteriaItems.forEach { it.writeToParcel(parcel, flags) }
        if (entityInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            entityInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(publicPeriodDurationSeconds)
        parcel.writeInt(withdrawReasonConfigs.size)
        withdrawReasonConfigs.forEach { it.writeToParcel(parcel, flags) }
        // This is the last field written, and it matches the final readString in the constructor.
        parcel.writeString(orderCompletedDurationSeconds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetGlobalSellerWithdrawData> {
        override fun createFromParcel(parcel: Parcel): GetGlobalSellerWithdrawData {
            return GetGlobalSellerWithdrawData(parcel)
        }

        override fun newArray(size: Int): Array<GetGlobalSellerWithdrawData?> {
            return arrayOfNulls(size)
        }
    }
}
