/*
 * Describes a conversation tag, which may carry a SystemTag constant, a free tag name, or both,
 * and moves it through JSON, Java serialization and parcels. The getters expose the private
 * fields, and writeToParcel and ConversationTagCreator share the order isSystemTag, systemTag,
 * tagName.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import tags.SystemTag

data class ConversationTag(
        @SerializedName("is_system_tag")
        private val isSystemTag: Boolean = false,
        @SerializedName("system_tag")
        private val systemTag: SystemTag? = null,
        @SerializedName("tag_name")
        private val tagName: String? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    fun getSystemTag(): SystemTag? {
        return systemTag
    }

    fun getTagName(): String? {
        return tagName
    }

    fun isSystemTag(): Boolean {
        return isSystemTag
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if(isSystemTag) 1 else 0)
        // A presence int comes before the optional system tag so the reader knows whether a name
        // follows: null writes only 0, and a tag writes 1 and then its name.
        if(systemTag == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(systemTag.name)
        }
        dest.writeString(tagName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationTag> = ConversationTagCreator()
    }

    class ConversationTagCreator : Parcelable.Creator<ConversationTag> {
        override fun createFromParcel(source: Parcel): ConversationTag {
            val isSystemTag = source.readInt() != 0
            // The tag is rebuilt from its name with valueOf, so the constant names must match
            // between writer and reader.
            val systemTag = if(source.readInt() == 0) null else SystemTag.valueOf(source.readString()!!)
            val tagName = source.readString()
            return ConversationTag(isSystemTag, systemTag, tagName)
        }

        override fun newArray(size: Int): Array<ConversationTag?> {
            return arrayOfNulls(size)
        }
    }


}
