/*
 * Holds one page of conversation results and moves it through Gson, Java serialization and
 * Parcels: the item list, a more-pages flag, a cursor and an optional unread total. writeToParcel
 * writes a length-prefixed list followed by the scalars, and UserConversationsDataCreator reads
 * them back in the same order. Each ConversationCoreInfo writes and reads its own section in
 * between, so any change to field order must be made on both sides.
 */
package base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetUserConversationsData(
    @SerializedName("conversationCoreInfos")
    val conversationCoreInfos: List<ConversationCoreInfo> = listOf(),

    @SerializedName("hasMore")
    val hasMore: Boolean = false,

    @SerializedName("nextCursor")
    val nextCursor: Long = 0L,

    @SerializedName("totalUnReadCount")
    val totalUnReadCount: Long? =null
) : Parcelable, Serializable {


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GetUserConversationsData> = UserConversationsDataCreator()

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size prefix tells the creator how many nested items to read before it reaches
        // hasMore.
        dest.writeInt(conversationCoreInfos.size)
        conversationCoreInfos.forEach {
            it.writeToParcel(dest, flags)
        }

        // Booleans travel as ints: 1 for true and 0 for false.
        dest.writeInt(if(hasMore) 1 else 0)
        dest.writeLong(nextCursor)

        // Example: two items, hasMore true, nextCursor 50 and a null unread count give int 2,
        // item, item, int 1, long 50, int 0.
        totalUnReadCount?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)


    }


    class UserConversationsDataCreator : Parcelable.Creator<GetUserConversationsData> {
        override fun createFromParcel(source: Parcel): GetUserConversationsData {
            val infoSize = source.readInt()

            val conversations = mutableListOf<ConversationCoreInfo>()
            // A size of 0 gives an empty list, which matches the listOf() default.
            for(i in 0 until infoSize) {
                conversations.add(ConversationCoreInfo.CREATOR.createFromParcel(source))
            }

            return GetUserConversationsData(
                conversations,
                source.readInt() != 0,
                source.readLong(),
                if (source.readInt() != 0) source.readLong() else null
            )
        }

        override fun newArray(size: Int): Array<GetUserConversationsData?> {
            return arrayOfNulls(size)
        }

    }

}
