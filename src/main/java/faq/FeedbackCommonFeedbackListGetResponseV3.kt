/*
 * Describes one FAQ node, with text fields, numeric ids and nested Children of the same type,
 * mapped by Gson from capitalized JSON keys. writeToParcel flattens the whole tree depth-first
 * into a Parcel, and CREATOR.createFromParcel rebuilds it in the same order, recursing through the
 * companion for each child. FaqInfoMap uses this pair to parcel its lists.
 */
package faq

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FeedbackCommonFeedbackListGetResponseV3(
    @SerializedName("FaqId")
    val FaqId: String? = null,
    @SerializedName("Name")
    val Name: String? = null,
    @SerializedName("Value")
    val Value: String? = null,
    @SerializedName("Url")
    val Url: String? = null,
    @SerializedName("Children")
    val Children: List<FeedbackCommonFeedbackListGetResponseV3> = emptyList(),
    @SerializedName("ImageUrl")
    val ImageUrl: String? = null,
    @SerializedName("KnowledgeType")
    val KnowledgeType: Long? = null,
    @SerializedName("EntranceShowType")
    val EntranceShowType: Long? = null,
    @SerializedName("OriginLabelId")
    val OriginLabelId: Long? = null,
    @SerializedName("TicketAppId")
    val TicketAppId: Long? = null,
    @SerializedName("TicketCategoryId")
    val TicketCategoryId: Long? = null,
) : Parcelable, Serializable {

    override fun describeContents() = 0
    /**
     * The field order here is the wire format. createFromParcel reads by position, so a field that
     * is added, removed or moved must be changed the same way in both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(FaqId)
        parcel.writeString(Name)
        parcel.writeString(Value)
        parcel.writeString(Url)
        // Children are written as a count followed by each child's full record, including that
        // child's own children, before ImageUrl. A node with two leaf children writes 2 and then
        // two complete leaf records.
        parcel.writeInt(Children.size)
        Children.forEach { child -> child.writeToParcel(parcel, flags) }
        parcel.writeString(ImageUrl)
        // Parcel has no nullable long, so each Long is written as a presence flag and then the
        // value. KnowledgeType 3 writes 1 and then 3, while null writes only 0.
        if (KnowledgeType == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeLong(KnowledgeType) }
        if (EntranceShowType == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeLong(EntranceShowType) }
        if (OriginLabelId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeLong(OriginLabelId) }
        if (TicketAppId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeLong(TicketAppId) }
        if (TicketCategoryId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeLong(TicketCategoryId) }
    }

    companion object CREATOR : Parcelable.Creator<FeedbackCommonFeedbackListGetResponseV3> {

        /**
         * A flag of 0 gives null without reading a long, which matches the writer. Any other flag
         * value reads the next long.
         */
        override fun createFromParcel(parcel: Parcel): FeedbackCommonFeedbackListGetResponseV3 {
            return FeedbackCommonFeedbackListGetResponseV3(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.let { source -> val size = source.readInt(); val children = ArrayList<FeedbackCommonFeedbackListGetResponseV3>(size); for (i in 0 until size) { val child = FeedbackCommonFeedbackListGetResponseV3.CREATOR.createFromParcel(source); children.add(child) }; children },
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<FeedbackCommonFeedbackListGetResponseV3?> {
            return arrayOfNulls(size)
        }
    }

}
