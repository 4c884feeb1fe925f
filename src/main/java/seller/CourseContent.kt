/*
 * Models one entry of a course outline: an optional type and id, a name, child entries, and an
 * optional attachment and knowledge detail. Parcelling writes the fields in declaration order and
 * tags every nullable non-string field with a presence int of 0 or 1. Lists are written as a size
 * followed by their elements inline, so the tree of child entries is flattened depth-first.
 * CourseContentCreator mirrors that order exactly.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CourseContent(
    @SerializedName("type")
    val type: Int? = null,

    @SerializedName("content_id")
    val contentId: Long? = null,

    @SerializedName("content_name")
    val contentName: String? = null,

    @SerializedName("sub_contents")
    val subContents: List<CourseContent> = emptyList(),

    @SerializedName("attachment")
    val attachment: AttachmentDetail? = null,

    @SerializedName("knowledge")
    val knowledge: KnowledgeDetail? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, nFlags: Int) {
        if (type == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        // The id is a Long, so once present it is written with writeLong and read back with
        // readLong; mixing an int read with a long write here would shift every later field.
        if (contentId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(contentId)
        }
        parcel.writeString(contentName)
        parcel.writeInt(subContents.size)
        subContents.forEach {
            it.writeToParcel(parcel, nFlags)
        }
        // Nested details follow their presence flag inline with no length prefix, so the reader
        // depends on each detail's creator consuming exactly what its writeToParcel produced.
        if (attachment == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            attachment.writeToParcel(parcel, nFlags)
        }
        if (knowledge == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            knowledge.writeToParcel(parcel, nFlags)
        }
    }

    class CourseContentCreator : Parcelable.Creator<CourseContent> {
        override fun createFromParcel(parcel: Parcel): CourseContent {
            return CourseContent(
                type = if (parcel.readInt() == 0) null else parcel.readInt(),
                contentId = if (parcel.readInt() == 0) null else parcel.readLong(),
                contentName = parcel.readString(),
                subContents = List(parcel.readInt()) {
                    CourseContent.CREATOR.createFromParcel(parcel)
                },
                attachment = if (parcel.readInt() == 0) null else AttachmentDetail.CREATOR.createFromParcel(
                    parcel
                ),
                knowledge = if (parcel.readInt() == 0) null else KnowledgeDetail.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<CourseContent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseContent> = CourseContentCreator()
    }

}
