/*
 * Carries one conversation member record (ids, level, nickname, privilege, timestamps, status and
 * a string map of extras) through Gson, Java serialization and Android parcels. Every constructor
 * parameter has a default, so Kotlin also generates a no-arg constructor. writeToParcel flattens
 * the fields in a fixed order, and ConversationMemberCreator reads them back in that same order,
 * so a field change must be made in both places together.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ConversationMember(
    @SerializedName("conversationShortId")
    private val conversationShortId: String = "",
    @SerializedName("userId")
    private val userId: String = "",
    @SerializedName("level")
    private val level: Int = 0,
    @SerializedName("nickName")
    private val nickName: String = "",
    @SerializedName("privilege")
    private val privilege: Int = 0,
    @SerializedName("createTime")
    private val createTime: Long = 0,
    @SerializedName("modifyTime")
    private val modifyTime: Long = 0,
    @SerializedName("status")
    private val status: Int = 0,
    @SerializedName("extra")
    private val extra: Map<String, String> = emptyMap()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(conversationShortId)
        parcel.writeString(userId)
        parcel.writeInt(level)
        parcel.writeString(nickName)
        parcel.writeInt(privilege)
        parcel.writeLong(createTime)
        parcel.writeLong(modifyTime)
        parcel.writeInt(status)

        // The map goes last, as a count followed by alternating keys and values; for {a=1, b=2}
        // the parcel gets 2, "a", "1", "b", "2".
        val tmpExtra = extra
        parcel.writeInt(tmpExtra.size)

        tmpExtra.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationMember> = ConversationMemberCreator()
    }

    class ConversationMemberCreator : Parcelable.Creator<ConversationMember> {

        override fun createFromParcel(source: Parcel): ConversationMember {
            // The arguments follow the constructor order, which matches the write order; the
            // non-null assertions hold for parcels from writeToParcel, since these string fields
            // are non-null.
            val member = ConversationMember(
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                source.readInt(),
                source.readLong(),
                source.readLong(),
                source.readInt(),
                run {
                    val extraSize = source.readInt()
                    // A LinkedHashMap sized to the count keeps entries in the order they were
                    // written, which is the order the source map iterated.
                    val tmpRet = LinkedHashMap<String?, String?>(extraSize)

                    for (i in 0 until extraSize) {
                        tmpRet[source.readString()] = source.readString()
                    }

                    // Entries are stored as read from the parcel
                    @Suppress("UNCHECKED_CAST")
                    tmpRet as Map<String, String>
                }
            )

            return member
        }

        override fun newArray(size: Int): Array<ConversationMember?> {
            return arrayOfNulls(size)
        }
    }
}
