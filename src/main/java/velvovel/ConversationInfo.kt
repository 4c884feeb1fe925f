/*
 * Describes a conversation and moves it both as JSON, through Gson keys, and across Android
 * parcels. writeToParcel and createFromParcel share one fixed sequence: strings are written
 * directly, nullable numbers as an int presence flag followed by the value, and the extra map as a
 * count followed by key/value string pairs. A field added or moved in one method must be added or
 * moved the same way in the other, or every later read shifts.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ConversationInfo(
    @SerializedName(value = "conversationShortId")
    val conversationShortId:String = "",
    @SerializedName(value = "name")
    val name:String? = null,
    @SerializedName(value = "avatarUri")
    val avatarUri:String? = null,
    @SerializedName(value = "convDescription")
    val convDescription:String? = null,
    @SerializedName(value = "notice")
    val notice:String? = null,
    @SerializedName(value = "status")
    val status:Int? = null,
    @SerializedName(value = "creatorUid")
    val creatorUid:Long? = null,
    @SerializedName(value = "ownerUid")
    val ownerUid:Long? = null,
    @SerializedName(value = "extra")
    val extra:Map<String, String> = emptyMap(),
    @SerializedName(value = "conversationType")
    val conversationType:Int? = null,
    @SerializedName(value = "conversationId")
    val conversationId:String? = null,
    @SerializedName(value = "groupId")
    val groupId:Long? = null
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.conversationShortId)
        dest.writeString(this.name)
        dest.writeString(this.avatarUri)
        dest.writeString(this.convDescription)
        dest.writeString(this.notice)
        // Presence flag pattern: a null value writes only 0, otherwise 1 followed by the value, so
        // status 5 writes the ints 1 and 5.
        val status = this.status
        if (status == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(status)
        }
        val creatorUid = this.creatorUid
        if (creatorUid == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(creatorUid)
        }
        val ownerUid = this.ownerUid
        if (ownerUid == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(ownerUid)
        }
        // The entry count goes first, so the reader knows how many string pairs follow; an empty
        // map writes just 0.
        dest.writeInt(this.extra.size)
        for (entry in this.extra.entries) {
            dest.writeString(entry.key)
            dest.writeString(entry.value)
        }
        val conversationType = this.conversationType
        if (conversationType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(conversationType)
        }
        dest.writeString(this.conversationId)
        val groupId = this.groupId
        if (groupId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(groupId)
        }
    }

    companion object {
        @JvmField
        @Suppress("UndefinedReflection")
        val CREATOR: Parcelable.Creator<ConversationInfo> = object : Parcelable.Creator<ConversationInfo> {
            // Kotlin evaluates named arguments in the order written, so each read here consumes
            // the parcel in exactly the sequence writeToParcel produced.
            override fun createFromParcel(source: Parcel): ConversationInfo = ConversationInfo(
                conversationShortId = source.readString()!!,
                name = source.readString(),
                avatarUri = source.readString(),
                convDescription = source.readString(),
                notice = source.readString(),
                status = if (source.readInt() == 0) null else source.readInt(),
                creatorUid = if (source.readInt() == 0) null else source.readLong(),
                ownerUid = if (source.readInt() == 0) null else source.readLong(),
                extra = mutableMapOf<String?, String?>().apply { repeat(source.readInt()) { put(source.readString(), source.readString()) } } as Map<String, String>,
                conversationType = if (source.readInt() == 0) null else source.readInt(),
                conversationId = source.readString(),
                groupId = if (source.readInt() == 0) null else source.readLong()
            )

            override fun newArray(size: Int): Array<ConversationInfo?> = arrayOfNulls(size)
        }
    }
}
