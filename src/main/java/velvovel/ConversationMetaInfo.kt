/*
 * Holds the star flag of a conversation for JSON, Java serialization and parcels. The parcel
 * layout is a single int, 1 for starred and 0 otherwise; the creator treats any non-zero value as
 * starred.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ConversationMetaInfo(
    @SerializedName("isStar")
    private val isStar: Boolean = false
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if(isStar) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationMetaInfo> = ConversationMetaInfoCreator()
    }

    class ConversationMetaInfoCreator : Parcelable.Creator<ConversationMetaInfo> {
        override fun createFromParcel(source: Parcel): ConversationMetaInfo {
            val star = source.readInt() != 0

            return ConversationMetaInfo(isStar = star)
        }

        override fun newArray(size: Int): Array<ConversationMetaInfo?> {
            return arrayOfNulls(size)
        }

    }
}
