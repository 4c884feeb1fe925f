/*
 * Carries one row of per-agent performance metrics between Android components through a Parcel: an
 * optional id, an optional name and fourteen optional IndexPoint values. writeToParcel flattens
 * the fields in a fixed order and puts an int presence flag before each nullable non-string field.
 * The nested Creator's createFromParcel reads the fields back in that same order to rebuild the
 * row. The companion exposes that Creator as the static CREATOR field that the Parcelable
 * machinery looks up. The two methods share no state but depend on an identical field sequence, so
 * adding, removing or reordering a field in one needs the same change in the other.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import im.cs.data.IndexPoint

/**
 * A row of per-agent performance figures, keyed for the serializer by the SerializedName names and passed
 * between components as a Parcelable. Every field is nullable, so a row may carry any subset of
 * metrics.
 */
data class AgentPerformanceTableRow(
    @SerializedName("im_customer_service_id")
    private val imCustomerServiceId: Long? = null,
    @SerializedName("customer_service_name")
    private val customerServiceName: String? = null,
    @SerializedName("online_duration")
    private val onlineDuration: IndexPoint? = null,
    @SerializedName("allocation_chats")
    private val allocationChats: IndexPoint? = null,
    @SerializedName("human_response_required_chats")
    private val humanResponseRequiredChats: IndexPoint? = null,
    @SerializedName("human_responded_chats_in_24h")
    private val humanRespondedChatsIn24h: IndexPoint? = null,
    @SerializedName("human_response_rate_in_24h")
    private val humanResponseRateIn24h: IndexPoint? = null,
    @SerializedName("late_responded_chats")
    private val lateRespondedChats: IndexPoint? = null,
    @SerializedName("non_responded_chats")
    private val nonRespondedChats: IndexPoint? = null,
    @SerializedName("satisfaction_rate")
    private val satisfactionRate: IndexPoint? = null,
    @SerializedName("average_response_time")
    private val averageResponseTime: IndexPoint? = null,
    @SerializedName("average_response_time_seconds")
    private val averageResponseTimeSeconds: IndexPoint? = null,
    @SerializedName("human_responded_chats_in_12h")
    private val humanRespondedChatsIn12h: IndexPoint? = null,
    @SerializedName("human_response_rate_in_12h")
    private val humanResponseRateIn12h: IndexPoint? = null,
    @SerializedName("late_responded_chats_in_12h")
    private val lateRespondedChatsIn12h: IndexPoint? = null,
    @SerializedName("multiple_rounds_average_response_time_seconds")
    private val multipleRoundsAverageResponseTimeSeconds: IndexPoint? = null
) : Parcelable, Serializable {
    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of [.writeToParcel],
     * the return value of this method must include the
     * [.CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    override fun describeContents(): Int = 0

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A Long has no null encoding of its own in a Parcel, so an int flag goes first: 1
        // followed by the long when present, or a lone 0 when absent. The smart cast to Long is
        // allowed because the field is a private val.
        if (imCustomerServiceId != null) {
            dest.writeInt(1)
            dest.writeLong(imCustomerServiceId)
        } else {
            dest.writeInt(0)
        }
        // Parcel.writeString records null by itself, so the name needs no presence flag, and
        // readString on the reading side returns null for it.
        dest.writeString(customerServiceName)
        // Every IndexPoint field follows the same pattern: flag 1 then the nested object's own
        // values written into the same parcel, or just 0. For a row with only id 42 and a name
        // set, the stream is 1, 42L, the name, then fourteen 0 ints.
        if (onlineDuration != null) {
            dest.writeInt(1)
            // This delegates to IndexPoint's own writeToParcel, so the layout of this slot is
            // whatever IndexPoint writes. Reading it back depends on IndexPoint.CREATOR consuming
            // exactly those values and no more.
            onlineDuration.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (allocationChats != null) {
            dest.writeInt(1)
            allocationChats.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (humanResponseRequiredChats != null) {
            dest.writeInt(1)
            humanResponseRequiredChats.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (humanRespondedChatsIn24h != null) {
            dest.writeInt(1)
            humanRespondedChatsIn24h.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (humanResponseRateIn24h != null) {
            dest.writeInt(1)
            humanResponseRateIn24h.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (lateRespondedChats != null) {
            dest.writeInt(1)
            lateRespondedChats.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (nonRespondedChats != null) {
            dest.writeInt(1)
            nonRespondedChats.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (satisfactionRate != null) {
            dest.writeInt(1)
            satisfactionRate.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (averageResponseTime != null) {
            dest.writeInt(1)
            averageResponseTime.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (averageResponseTimeSeconds != null) {
            dest.writeInt(1)
            averageResponseTimeSeconds.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (humanRespondedChatsIn12h != null) {
            dest.writeInt(1)
            humanRespondedChatsIn12h.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (humanResponseRateIn12h != null) {
            dest.writeInt(1)
            humanResponseRateIn12h.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (lateRespondedChatsIn12h != null) {
            dest.writeInt(1)
            lateRespondedChatsIn12h.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // This is the last field written, and it must stay last to line up with the final argument
        // read in createFromParcel.
        if (multipleRoundsAverageResponseTimeSeconds != null) {
            dest.writeInt(1)
            multipleRoundsAverageResponseTimeSeconds.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }
    
    // Rebuilds a row by consuming the parcel in exactly the order writeToParcel produced it. Any
    // mismatch in count or order shifts every later read onto the wrong values.
    class AgentPerformanceTableRowCreator : Parcelable.Creator<AgentPerformanceTableRow> {
        override fun createFromParcel(source: Parcel): AgentPerformanceTableRow {
            // Named arguments are evaluated in the order they are written here, so the reads run
            // top to bottom and match the write sequence. A flag of 0 yields null. Any other value
            // means the payload follows, and IndexPoint.CREATOR consumes it from the current
            // position. The id uses the same flag test before readLong.
            return AgentPerformanceTableRow(
                imCustomerServiceId =
                    if (source.readInt() == 0)
                        null
                    else
                        source.readLong(),
                customerServiceName =
                    source.readString(),
                onlineDuration =
                    if (source.readInt() == 0)
                        null
                    else
                        IndexPoint.CREATOR.createFromParcel(source),
                allocationChats =
                    if (source.readInt() == 0)
                        null
                    else
                        IndexPoint.CREATOR.createFromParcel(source),
                humanResponseRequiredChats =
                    if (source.readInt() == 0)
                        null
                    else
                        IndexPoint.CREATOR.createFromParcel(source),
                humanRespondedChatsIn24h =
                    if (source.readInt() == 0)
                        null
                    else
                        IndexPoint.CREATOR.createFromParcel(source),
                humanResponseRateIn24h =
                    if (source.readInt() == 0)
                        null
                    else
                        IndexPoint.CREATOR.createFromParcel(source),
                lateRespondedChats =
                    if (source.readInt() == 0)
                        null
                    else
                        IndexPoint.CREATOR.createFromParcel(source),
                nonRespondedChats =
                    if (source.readInt() == 0)
                        null
                    else
                        IndexPoint.CREATOR.createFromParcel(source),
                satisfactionRate =
                    if (source.readInt() == 0)
                        null
                    else
                        IndexPoint.CREATOR.createFromParcel(source),
                averageResponseTime =
                    if (source.readInt() == 0)
                        null
                    else
                        IndexPoint.CREATOR.createFromParcel(source),
                averageResponseTimeSeconds =
                    if (source.readInt() == 0) 
                        null 
                    else 
                        IndexPoint.CREATOR.createFromParcel(source),
                humanRespondedChatsIn12h =
                    if (source.readInt() == 0)
                        null
                    else
                        IndexPoint.CREATOR.createFromParcel(source),
                humanResponseRateIn12h =
                    if (source.readInt() == 0)
                        null
                    else
                        IndexPoint.CREATOR.createFromParcel(source),
                lateRespondedChatsIn12h =
                    if (source.readInt() == 0)
                        null
                    else
                        IndexPoint.CREATOR.createFromParcel(source),
                multipleRoundsAverageResponseTimeSeconds =
                    if (source.readInt() == 0) 
                        null 
                    else 
                        IndexPoint.CREATOR.createFromParcel(source),
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for the platform to populate
         * when it unparcels a typed array.
         */
        override fun newArray(size: Int): Array<AgentPerformanceTableRow?> 
                = arrayOfNulls(size)
    }
    
    // The nested Creator is a plain class, so this companion creates the single shared instance
    // that callers reach.
    companion object {
        /**
         * JvmField makes CREATOR a real static field on the class, which is where the Parcelable
         * framework looks it up by name. Without it, unparcelling this type fails.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AgentPerformanceTableRow> = AgentPerformanceTableRowCreator()
    }
}
