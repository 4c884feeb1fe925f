/*
 * Pairs an optional ConversationLabel and TagType with optional content text. Each label or type
 * is parcelled as a 0/1 presence int followed by its name, and the content string comes last.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.ConversationLabel
import app.chat.model2.TagType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SystemTagInfo(
    @SerializedName("tag")
    val tag: ConversationLabel? = null,
    @SerializedName("type")
    val type: TagType? = null,
    @SerializedName("content")
    val content: String? = null,
) : Parcelable, Serializable {
    companion object CREATOR : Parcelable.Creator<SystemTagInfo> {
        override fun createFromParcel(parcel: Parcel): SystemTagInfo {
            return SystemTagInfo(
                if (parcel.readInt() == 0) null else ConversationLabel.valueOf(parcel.readString()!!),
                if (parcel.readInt() != 0) TagType.valueOf(parcel.readString()!!) else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SystemTagInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (tag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(tag.name)
        }

        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }

        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }


}
