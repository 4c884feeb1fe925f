/*
 * A knowledge entry holds ids, timestamps, a title question, a leaf category and lists of
 * questions, solutions and tags; Gson reads it from JSON and it is carried between components as a
 * Parcel. writeToParcel writes every field in declaration order and hands nested objects to their
 * own writeToParcel. The private Parcel constructor reads the same sequence back through each
 * type's CREATOR. Nullable numbers and objects carry a leading 1/0 presence int, and lists carry a
 * leading size, so any field added or reordered must change both methods together.
 */
package knowledge_base

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Knowledge(
    @SerializedName("kbId") private val kbId: String = "",
    @SerializedName("gmtCreate") private val gmtCreate: Long? = null,
    @SerializedName("gmtModified") private val gmtModified: Long? = null,
    @SerializedName("lastModifyBy") private val lastModifyBy: String? = null,
    @SerializedName("knowledgeId") private val knowledgeId: String = "",
    @SerializedName("knowledgeType") private val knowledgeType: Long = 0L,
    @SerializedName("title") private val title: Question? = null,
    @SerializedName("leafCategory") private val leafCategory: Category? = null,
    @SerializedName("questions") private val questions: List<Question> = emptyList(),
    @SerializedName("solutions") private val solutions: List<Solution> = emptyList(),
    @SerializedName("intent") private val intent: String? = null,
    @SerializedName("status") private val status: Long? = null,
    @SerializedName("tags") private val tags: List<Tag> = emptyList()
) : Parcelable, Serializable {
    /**
     * Each read consumes exactly what the matching write produced, so a mismatch shifts every
     * later field. For example, a null gmtCreate is a single 0, and the next readInt is already
     * the gmtModified flag.
     */
    private constructor(source: Parcel) : this(
        source.readString()!!,
        if (source.readInt() == 0) null else source.readLong(),
        if (source.readInt() == 0) null else source.readLong(),
        source.readString(),
        source.readString()!!,
        source.readLong(),
        if (source.readInt() == 0) null else Question.CREATOR.createFromParcel(source),
        if (source.readInt() == 0) null else Category.CREATOR.createFromParcel(source),
        List(source.readInt()) { Question.CREATOR.createFromParcel(source) },
        List(source.readInt()) { Solution.CREATOR.createFromParcel(source) },
        source.readString(),
        if (source.readInt() == 0) null else source.readLong(),
        List(source.readInt()) { Tag.CREATOR.createFromParcel(source) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(kbId)
        if (gmtCreate == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(gmtCreate)
        }
        if (gmtModified == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(gmtModified)
        }
        // lastModifyBy and intent are nullable strings with no flag because writeString records
        // null itself. kbId and knowledgeId are non-null, which matches the !! on read.
        writeString(lastModifyBy)
        writeString(knowledgeId)
        writeLong(knowledgeType)
        if (title == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The nested Question writes its fields inline right after the flag, and
            // Question.CREATOR reads them from that same position.
            title.writeToParcel(dest, flags)
        }
        if (leafCategory == null) {
            writeInt(0)
        } else {
            writeInt(1)
            leafCategory.writeToParcel(dest, flags)
        }
        // Two questions write 2 and then the fields of both questions; the reader's List(2) calls
        // Question.CREATOR twice in order.
        writeInt(questions.size)
        for (question in questions) {
            question.writeToParcel(dest, flags)
        }
        writeInt(solutions.size)
        for (solution in solutions) {
            solution.writeToParcel(dest, flags)
        }
        writeString(intent)
        if (status == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(status)
        }
        // Tags come last, so their count is the final int before the tag data.
        writeInt(tags.size)
        for (tag in tags) {
            tag.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Knowledge> = object : Parcelable.Creator<Knowledge> {
            override fun createFromParcel(source: Parcel) = Knowledge(source)
            override fun newArray(size: Int) = arrayOfNulls<Knowledge>(size)
        }
    }
}
