/*
 * Holds one message record, read from JSON through the SerializedName keys, and lets it pass
 * between Android components as a Parcelable. writeToParcel flattens the fields in declaration
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order,
 * so the two must change together. Enums travel as their constant names. Lists travel as a count
 * followed by their elements. Nullable non-String fields travel as an int flag, 0 for null or 1
 * followed by the value.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import message.DetailLevel
import message.ImageOptions
import model.MessageCategory
import message.MessageReadStatus
import message.ShopGroupType
import message.ShopGroupVersion
import message.ValidationEngine
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a caller can build a message from only some fields, for
 * example Message(id = "1"), and the rest stay empty strings, empty lists, null or the listed enum
 * constants.
 */
data class Message(
    @SerializedName(value = "id") val id: String = "",
    @SerializedName(value = "title") val title: String = "",
    @SerializedName(value = "brief_content") val briefContent: String = "",
    @SerializedName(value = "body") val body: String? = null,
    @SerializedName(value = "read_status") val readStatus: MessageReadStatus = MessageReadStatus.STATUS_UNREAD,
    @SerializedName(value = "publish_time") val publishTime: String = "",
    @SerializedName(value = "type") val type: MessageCategory = MessageCategory.UNKNOWN_MSG_TYPE,
    @SerializedName(value = "tag") val tag: List<ImageOptions> = listOf(),
    @SerializedName(value = "card_type") val cardType: DetailLevel? = null,
    @SerializedName(value = "sent_time_ts") val sentTimeTs: String? = null,
    @SerializedName(value = "schema_content") val schemaContent: String? = null,
    @SerializedName(value = "feature") val feature: List<FeatureEntry> = listOf(),
    @SerializedName(value = "msg_category_path") val msgCategoryPath: List<Long> = listOf(),
    @SerializedName(value = "pc_button") val pcButton: CTAButton? = null,
    @SerializedName(value = "app_button") val appButton: CTAButton? = null,
    @SerializedName(value = "red_point") val redPoint: ValidationEngine? = null,
    @SerializedName(value = "template_id") val templateId: String? = null,
    @SerializedName(value = "unread_count") val unreadCount: Int? = null,
    @SerializedName(value = "shop_group_type") val shopGroupType: ShopGroupType? = null,
    @SerializedName(value = "shop_group_version") val shopGroupVersion: ShopGroupVersion? = null,
    @SerializedName(value = "msg_region") val msgRegion: String? = null,
    @SerializedName(value = "msg_region_name") val msgRegionName: String? = null,
) : Parcelable, Serializable {
    // Reads strictly in the order writeToParcel wrote, so one mismatch shifts every later read.
    // Non-null Strings and enum names are forced with !!, so a null there throws, and valueOf
    // throws IllegalArgumentException when a name matches no constant of that enum.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        MessageReadStatus.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        MessageCategory.valueOf(parcel.readString()!!),
        parcel.run {
            // The count comes first, for example a tag list of two entries was written as 2 and
            // then two names; a count of 0 skips the loop and yields an empty list.
            val size = readInt()
            val list = mutableListOf<ImageOptions>()
            for (i in 0 until size) {
                list.add(ImageOptions.valueOf(readString()!!))
            }
            list
        },
        if (parcel.readInt() == 0) null else DetailLevel.valueOf(parcel.readString()!!), // cardType
        parcel.readString(), // sentTimeTs
        parcel.readString(), // schemaContent
        parcel.run {
            val size = readInt()
            val list = mutableListOf<FeatureEntry>()
            for (i in 0 until size) {
                // Each entry reads its own fields from the same parcel and advances its position,
                // so entries come back in the order they were written.
                list.add(FeatureEntry.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.run {
            val size = readInt()
            val list = mutableListOf<Long>()
            for (i in 0 until size) {
                // Longs are read raw with no per-element flag, mirroring writeLong below.
                list.add(readLong())
            }
            list
        },
        if (parcel.readInt() == 0) null else CTAButton.CREATOR.createFromParcel(parcel), // pcButton
        if (parcel.readInt() == 0) null else CTAButton.CREATOR.createFromParcel(parcel), // appButton
        if (parcel.readInt() == 0) null else ValidationEngine.valueOf(parcel.readString()!!), // redPoint
        parcel.readString(), // templateId
        if (parcel.readInt() == 0) null else parcel.readInt(), // unreadCount
        if (parcel.readInt() == 0) null else ShopGroupType.valueOf(parcel.readString()!!), // shopGroupType
        if (parcel.readInt() == 0) null else ShopGroupVersion.valueOf(parcel.readString()!!), // shopGroupVersion
        parcel.readString(), // msgRegion
        parcel.readString(), // msgRegionName
    )

    // Nullable Strings such as body and templateId are written directly, because writeString
    // accepts null and readString returns it. Other nullable values need the explicit 0/1 flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(briefContent)
        parcel.writeString(body)
        parcel.writeString(readStatus.name)
        parcel.writeString(publishTime)
        parcel.writeString(type.name)
        parcel.run {
            writeInt(tag.size)
            for (each in tag) {
                writeString(each.name)
            }
        }
        // cardType
        if (cardType == null) { parcel.writeInt(0) }
        else {
            // A null cardType writes only 0, so the reader consumes that one int and moves
            // straight on to sentTimeTs.
            parcel.writeInt(1)
            parcel.writeString(cardType!!.name)
        }
        parcel.writeString(sentTimeTs)
        parcel.writeString(schemaContent)
        parcel.run {
            writeInt(feature.size)
            for (each in feature) {
                // flags is passed through so nested entries receive the same write hints.
                each.writeToParcel(this, flags)
            }
        }
        parcel.run {
            writeInt(msgCategoryPath.size)
            for (each in msgCategoryPath) {
                writeLong(each)
            }
        }
        // pcButton
        if (pcButton == null) { parcel.writeInt(0) }
        else {
            parcel.writeInt(1)
            // The button writes its fields right after the flag, at the point where the
            // constructor hands the parcel to CTAButton.CREATOR.
            pcButton!!.writeToParcel(parcel, flags)
        }
        // appButton
        if (appButton == null) { parcel.writeInt(0) }
        else {
            parcel.writeInt(1)
            appButton!!.writeToParcel(parcel, flags)
        }
        // redPoint
        if (redPoint == null) { parcel.writeInt(0) }
        else {
            parcel.writeInt(1)
            parcel.writeString(redPoint!!.name)
        }
        parcel.writeString(templateId)
        // unreadCount
        if (unreadCount == null) { parcel.writeInt(0) }
        else {
            // For example, an unreadCount of 5 writes 1 and then 5, while null writes just 0.
            // Because the flag is checked before the value, a real count of 0 still round-trips as
            // 0.
            parcel.writeInt(1)
            parcel.writeInt(unreadCount!!)
        }
        // shopGroupType
        if (shopGroupType == null) { parcel.writeInt(0) }
        else {
            parcel.writeInt(1)
            parcel.writeString(shopGroupType!!.name)
        }
        // shopGroupVersion
        if (shopGroupVersion == null) { parcel.writeInt(0) }
        else {
            parcel.writeInt(1)
            parcel.writeString(shopGroupVersion!!.name)
        }
        // The region strings come last on both sides, so any field added later needs a matching
        // read at the same position.
        parcel.writeString(msgRegion)
        parcel.writeString(msgRegionName)
    }

    // 0 means the parcel carries no file descriptors or other special objects.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Message> {
            override fun createFromParcel(parcel: Parcel): Message {
                return Message(parcel)
            }

            override fun newArray(size: Int): Array<Message?> {
                return arrayOfNulls(size)
            }
        }
    }
}
