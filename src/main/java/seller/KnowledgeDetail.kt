/*
 * Holds two optional Long ids and two optional strings, mapped to JSON by Gson, and serializes
 * them to a Parcel in declaration order. The ids go as flagged longs and the strings go straight
 * through writeString, so createFromParcel must read two flag/long groups before the two strings.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

public data class KnowledgeDetail(
    @SerializedName("knowledge_id")
    public val knowledgeId: Long? = null,
    @SerializedName("content_id")
    public val contentId: Long? = null,
    @SerializedName("knowledge_name")
    public val knowledgeName: String? = null,
    @SerializedName("knowledge_content")
    public val knowledgeContent: String? = null
) : Parcelable, Serializable {

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable number is preceded by a presence flag: 0 for null, 1 otherwise.
        if (this.knowledgeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // With knowledgeId = 42 and contentId null, the parcel holds int 1, long 42, int 0,
            // then the two strings.
            dest.writeLong(this.knowledgeId)
        }
        if (this.contentId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.contentId)
        }
        // Strings need no flag because writeString already carries null.
        dest.writeString(this.knowledgeName)
        dest.writeString(this.knowledgeContent)
    }

    public companion object CREATOR : Parcelable.Creator<KnowledgeDetail> {
        public override fun createFromParcel(parcel: Parcel): KnowledgeDetail {
            val knowledgeId = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            val contentId = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            // The two readString calls run in argument order, which matches the write order of
            // name then content.
            return KnowledgeDetail(
                knowledgeId = knowledgeId,
                contentId = contentId,
                knowledgeName = parcel.readString(),
                knowledgeContent = parcel.readString()
            )
        }

        public override fun newArray(size: Int): Array<KnowledgeDetail?> = arrayOfNulls(size)
    }
}
