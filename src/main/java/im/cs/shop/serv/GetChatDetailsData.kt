/*
 * Holds seven optional chat metrics, each an IndexCommon, mapped from snake_case JSON keys and
 * passed between Android components as a Parcel. For each field, writeToParcel emits an int flag,
 * 0 for null and 1 for present, followed by the IndexCommon's own parcel data only when it is
 * present. ParcelCreator reads the same flag-then-value pairs in constructor order. The write
 * order and the argument order must therefore stay identical, because adding, removing or
 * reordering a field in only one place shifts every later read.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import im.cs.data.IndexCommon
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetChatDetailsData(
    @SerializedName(value="human_responded_chats_in_24h") val humanRespondedChatsIn24h: IndexCommon? = null,
    @SerializedName(value="faq_solved_chats") val faqSolvedChats: IndexCommon? = null,
    @SerializedName(value="late_responded_chats") val lateRespondedChats: IndexCommon? = null,
    @SerializedName(value="non_responded_chats") val nonRespondedChats: IndexCommon? = null,
    @SerializedName(value="human_responded_chats_in_12h") val humanRespondedChatsIn12h: IndexCommon? = null,
    @SerializedName(value="late_responded_chats_in_12h") val lateRespondedChatsIn12h: IndexCommon? = null,
    @SerializedName(
        value="multiple_rounds_average_response_time_seconds"
    ) val multipleRoundsAverageResponseTimeSeconds: IndexCommon? = null) : Parcelable, Serializable {
    /**
     * Fields are written in constructor declaration order. With only humanRespondedChatsIn24h set,
     * the parcel holds 1, then its IndexCommon data, then six 0 ints.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if(humanRespondedChatsIn24h == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            // The smart cast works because the val was null-checked just above, and the nested
            // object appends its data to the same parcel using the same flags.
            humanRespondedChatsIn24h.writeToParcel(out, flags)
        }
        if(faqSolvedChats == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            faqSolvedChats.writeToParcel(out, flags)
        }
        if(lateRespondedChats == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            lateRespondedChats.writeToParcel(out, flags)
        }
        if(nonRespondedChats == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            nonRespondedChats.writeToParcel(out, flags)
        }
        if(humanRespondedChatsIn12h == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            humanRespondedChatsIn12h.writeToParcel(out, flags)
        }
        if(lateRespondedChatsIn12h == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            lateRespondedChatsIn12h.writeToParcel(out, flags)
        }
        if(multipleRoundsAverageResponseTimeSeconds == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            multipleRoundsAverageResponseTimeSeconds.writeToParcel(out, flags)
        }
    }
    override fun describeContents():
            Int {
        return 0
    }
    class ParcelCreator : Parcelable.Creator<GetChatDetailsData> {
        override fun createFromParcel(parcel: Parcel): GetChatDetailsData {
            // Each argument reads its flag first, and a 0 consumes nothing more, so the next
            // readInt is the next field's flag. Any nonzero flag is treated as present, and
            // IndexCommon's creator must consume exactly what its writeToParcel wrote.
            return GetChatDetailsData(
                if(parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel)
            )
        }
        override fun newArray(size: Int): Array<GetChatDetailsData?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GetChatDetailsData> = ParcelCreator()
    }
}
