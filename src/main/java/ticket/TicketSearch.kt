/*
 * Holds one ticket record that Gson fills from JSON, using the keys in the @SerializedName
 * annotations, and moves it between Android components either through a Parcel or through Java
 * serialization. writeToParcel and CREATOR.createFromParcel share a positional wire format. Fields
 * go in constructor order with no keys, so the two methods must stay in lockstep: adding, removing
 * or reordering a field in one without the other shifts every later read. Nullable numbers,
 * booleans and enums carry a leading 0/1 presence int. Lists and maps carry a leading size.
 * Strings are written bare. equals and hashCode give value semantics over the same field set.
 */
package ticket

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ticket2.TicketChannel
import ticket2.TicketType
import ticketenum.AccountDeleteState
import ticketenum.AuthHttpClient
import ticketenum.BusinessType
import ticketenum.Channel
import ticketenum.ChainType
import ticketenum.ClientType
import ticketenum.ComplaintSource
import ticketenum.ConfigHolder
import ticketenum.ImageOptions
import app.ticket.model.ChannelType
import app.ticket.model.TicketCategory
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * That lets Gson start from these defaults, and keys missing from the JSON leave a field null, or
 * empty for the lists and maps. All properties are private vals, so once built an instance cannot
 * change, and code outside the class sees its contents only through toString, equals, hashCode and
 * the parcel.
 */
class TicketSearch(
        @SerializedName("AccessPartyId")
        private val accessPartyId: Long? = null,
        @SerializedName("AssigneeAgentEmail")
        private val assigneeAgentEmail: String? = null,
        @SerializedName("AssigneeAgentGroupIds")
        private val assigneeAgentGroupIds: List<Long> = emptyList(),
        @SerializedName("AssigneeAgentGroupName")
        private val assigneeAgentGroupName: String? = null,
        @SerializedName("AssigneeAgentId")
        private val assigneeAgentId: Long? = null,
        @SerializedName("AssigneeAgentName")
        private val assigneeAgentName: String? = null,
        @SerializedName("AttachmentStr")
        private val attachmentStr: String? = null,
        @SerializedName("BaseAppId")
        private val baseAppId: Long? = null,
        @SerializedName("BaseAppName")
        private val baseAppName: String? = null,
        @SerializedName("BaseResourceId")
        private val baseResourceId: Long? = null,
        @SerializedName("BaseSubResourceId")
        private val baseSubResourceId: Long? = null,
        @SerializedName("CategoryId")
        private val categoryId: Long? = null,
        @SerializedName("CategoryIdList")
        private val categoryIdList: List<Long> = emptyList(),
        @SerializedName("CategoryPath")
        private val categoryPath: String? = null,
        @SerializedName("Channel")
        private val channel: Channel? = null,
        @SerializedName("ChannelInstanceId")
        private val channelInstanceId: String? = null,
        @SerializedName("ClosedAt")
        private val closedAt: String? = null,
        @SerializedName("ClosedAtSec")
        private val closedAtSec: Long? = null,
        @SerializedName("ComplaintSource")
        private val complaintSource: ComplaintSource? = null,
        @SerializedName("CountryCode")
        private val countryCode: String? = null,
        @SerializedName("CreatedAt")
        private val createdAt: String? = null,
        @SerializedName("CreatedAtSec")
        private val createdAtSec: Long? = null,
        @SerializedName("CreatorAgentEmial")
        private val creatorAgentEmail: String? = null,
        @SerializedName("CreatorAgentId")
        private val creatorAgentId: Long? = null,
        @SerializedName("CreatorAgentName")
        private val creatorAgentName: String? = null,
        @SerializedName("DealTime")
        private val dealTime: String? = null,
        @SerializedName("DealTimeSec")
        private val dealTimeSec: Long? = null,
        @SerializedName("EmailRead")
        private val emailRead: Boolean? = null,
        @SerializedName("Extra")
        private val extra: Map<String, String> = emptyMap(),
        @SerializedName("ExtraDisplayName")
        private val extraDisplayName: Map<String, String> = emptyMap(),
        @SerializedName("FirstAssignedAt")
        private val firstAssignedAt: String? = null,
        @SerializedName("Id")
        private val ticketId: Long = 0,
        @SerializedName("LatestReplyTime")
        private val latestReplyTime: String? = null,
        @SerializedName("LatestReplyTimeSec")
        private val latestReplyTimeSec: Long? = null,
        @SerializedName("LinkFlag")
        private val linkFlag: Boolean? = null,
        @SerializedName("LocalCreateTime")
        private val localCreateTime: String? = null,
        @SerializedName("ParentTicketId")
        private val parentTicketId: Long? = null,
        @SerializedName("Priority")
        private val priority: ImageOptions? = null,
        @SerializedName("Scene")
        private val scene: ChainType? = null,
        @SerializedName("SceneInstanceId")
        private val sceneInstanceId: String? = null,
        @SerializedName("SourceAppId")
        private val sourceAppId: Long? = null,
        @SerializedName("SourceOther")
        private val sourceOther: String? = null,
        @SerializedName("SourceUid")
        private val sourceUid: Long? = null,
        @SerializedName("Status")
        private val status: AccountDeleteState? = null,
        @SerializedName("TicketContext")
        private val ticketContext: String? = null,
        @SerializedName("TicketNum")
        private val ticketNum: String? = null,
        @SerializedName("TicketTitle")
        private val ticketTitle: String? = null,
        @SerializedName("TicketType")
        private val ticketType: AuthHttpClient? = null,
        @SerializedName("UpdateAt")
        private val updateAt: String? = null,
        @SerializedName("UpdateAtSec")
        private val updateAtSec: Long? = null,
        @SerializedName("UrgeNum")
        private val urgeNum: Long? = null,
        @SerializedName("UtcOffset")
        private val utcOffset: Int? = null,
        @SerializedName("PublicConclusion")
        private val publicConclusion: String? = null,
        @SerializedName("ProcessAgentId")
        private val processAgentId: Long? = null,
        @SerializedName("Business")
        private val business: Int? = null,
        @SerializedName("BusinessType")
        private val businessType: BusinessType? = null,
        @SerializedName("UserType")
        private val userType: ConfigHolder? = null,
        @SerializedName("TicketTypeNew")
        private val ticketTypeNew: TicketCategory? = null,
        @SerializedName("TicketSubType")
        private val ticketSubType: TicketType? = null,
        @SerializedName("TicketChannel")
        private val ticketChannel: ChannelType? = null,
        @SerializedName("TicketSubChannel")
        private val ticketSubChannel: TicketChannel? = null,
        @SerializedName("Entrance")
        private val entrance: String? = null,
        @SerializedName("Client")
        private val client: ClientType? = null

) : Parcelable, Serializable {

    // Writes fields in constructor parameter order, because createFromParcel passes its reads
    // positionally into the constructor. The flags argument is not consulted. Enum values are
    // written as their name string, so the reader's valueOf needs a constant of the same name, or
    // it throws.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence-flag pattern used for nullable scalars and enums. accessPartyId = 42 writes int
        // 1 then long 42, while null writes only int 0. The reader must take that one int first to
        // know whether a long follows.
        if (accessPartyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(accessPartyId)
        }
        // Nullable strings need no flag, because Parcel.writeString accepts null and readString
        // returns it back as null.
        parcel.writeString(assigneeAgentEmail)
        // Lists are written as a count followed by each element. [3, 7] becomes int 2, long 3,
        // long 7. An empty list writes only int 0, and the reader's repeat(0) then adds nothing.
        parcel.writeInt(assigneeAgentGroupIds.size)
        assigneeAgentGroupIds.forEach {
            parcel.writeLong(it)
        }
        parcel.writeString(assigneeAgentGroupName)
        if (assigneeAgentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(assigneeAgentId)
        }
        parcel.writeString(assigneeAgentName)
        parcel.writeString(attachmentStr)
        if (baseAppId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(baseAppId)
        }
        parcel.writeString(baseAppName)
        if (baseResourceId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(baseResourceId)
        }
        if (baseSubResourceId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(baseSubResourceId)
        }
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(categoryId)
        }
        // Same count-then-elements layout as assigneeAgentGroupIds, so an empty categoryIdList
        // costs a single int.
        parcel.writeInt(categoryIdList.size)
        categoryIdList.forEach {
            parcel.writeLong(it)
        }
        parcel.writeString(categoryPath)
        // Enum fields take a flag plus the constant's name, not its ordinal. Reordering the
        // constants inside Channel therefore does not change what is written here, but renaming
        // one does.
        if (channel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(channel.name)
        }
        parcel.writeString(channelInstanceId)
        parcel.writeString(closedAt)
        if (closedAtSec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(closedAtSec)
        }
        if (complaintSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(complaintSource.name)
        }
        parcel.writeString(countryCode)
        parcel.writeString(createdAt)
        if (createdAtSec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createdAtSec)
        }
        parcel.writeString(creatorAgentEmail)
        if (creatorAgentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(creatorAgentId)
        }
        parcel.writeString(creatorAgentName)
        parcel.writeString(dealTime)
        if (dealTimeSec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(dealTimeSec)
        }
        // A nullable Boolean takes two ints when present. true writes 1,1, false writes 1,0 and
        // null writes 0. That keeps all three states apart on read.
        if (emailRead == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (emailRead) 1 else 0)
        }
        // Maps are written as a size, then alternating key and value strings, in the map's own
        // iteration order. The reader rebuilds them in that same order with mutableMapOf, which
        // keeps insertion order.
        parcel.writeInt(extra.size)
        extra.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
        // Same layout as extra. The reader must consume extra's entries completely before the size
        // int here is read.
        parcel.writeInt(extraDisplayName.size)
        extraDisplayName.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
        parcel.writeString(firstAssignedAt)
        // ticketId is a non-null Long defaulting to 0, so it is written raw with no presence flag.
        // The reader matches this with a plain readLong at the same position.
        parcel.writeLong(ticketId)
        parcel.writeString(latestReplyTime)
        if (latestReplyTimeSec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(latestReplyTimeSec)
        }
        // Same two-int encoding as emailRead: true writes 1,1, false writes 1,0 and null writes 0.
        if (linkFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (linkFlag) 1 else 0)
        }
        parcel.writeString(localCreateTime)
        if (parentTicketId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(parentTicketId)
        }
        if (priority == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(priority.name)
        }
        if (scene == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(scene.name)
        }
        parcel.writeString(sceneInstanceId)
        if (sourceAppId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(sourceAppId)
        }
        parcel.writeString(sourceOther)
        if (sourceUid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(sourceUid)
        }
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(status.name)
        }
        // Three nullable strings written back to back. The reader's three consecutive readString
        // calls depend on this exact order.
        parcel.writeString(ticketContext)
        parcel.writeString(ticketNum)
        parcel.writeString(ticketTitle)
        if (ticketType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(ticketType.name)
        }
        parcel.writeString(updateAt)
        if (updateAtSec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(updateAtSec)
        }
        if (urgeNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(urgeNum)
        }
        // utcOffset is an Int, so the payload after the flag is writeInt, not writeLong. The
        // reader mirrors this with readInt, and mixing the widths would misalign everything after
        // it.
        if (utcOffset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(utcOffset)
        }
        parcel.writeString(publicConclusion)
        if (processAgentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(processAgentId)
        }
        // business is also an Int with a flag, unlike the neighbouring ids, which are Longs.
        if (business == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(business)
        }
        if (businessType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(businessType.name)
        }
        if (userType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(userType.name)
        }
        if (ticketTypeNew == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(ticketTypeNew.name)
        }
        if (ticketSubType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(ticketSubType.name)
        }
        if (ticketChannel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(ticketChannel.name)
        }
        if (ticketSubChannel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(ticketSubChannel.name)
        }
        // entrance is a bare string placed between two flagged enums. The reader keeps the same
        // readString at that point.
        parcel.writeString(entrance)
        // client is the last field written. A new field appended after it needs a matching read
        // appended after the ClientType read in createFromParcel.
        if (client == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(client.name)
        }
    }

    // Returns 0 because only primitives and strings are written, and no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Compares fields pairwise in declaration order and returns at the first mismatch. Nullable
    // fields compare equal when both sides are null.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // The class is final, so an is check is enough here, and the smart cast lets the following
        // lines read other's private fields.
        if (other !is TicketSearch) return false

        if (accessPartyId != other.accessPartyId) return false
        if (assigneeAgentEmail != other.assigneeAgentEmail) return false
        // List equality is order-sensitive, so group ids [1, 2] and [2, 1] make two instances
        // unequal.
        if (assigneeAgentGroupIds != other.assigneeAgentGroupIds) return false
        if (assigneeAgentGroupName != other.assigneeAgentGroupName) return false
        if (assigneeAgentId != other.assigneeAgentId) return false
        if (assigneeAgentName != other.assigneeAgentName) return false
        if (attachmentStr != other.attachmentStr) return false
        if (baseAppId != other.baseAppId) return false
        if (baseAppName != other.baseAppName) return false
        if (baseResourceId != other.baseResourceId) return false
        if (baseSubResourceId != other.baseSubResourceId) return false
        if (categoryId != other.categoryId) return false
        // categoryIdList follows the same order-sensitive list rule as assigneeAgentGroupIds.
        if (categoryIdList != other.categoryIdList) return false
        if (categoryPath != other.categoryPath) return false
        if (channel != other.channel) return false
        if (channelInstanceId != other.channelInstanceId) return false
        if (closedAt != other.closedAt) return false
        if (closedAtSec != other.closedAtSec) return false
        if (complaintSource != other.complaintSource) return false
        if (countryCode != other.countryCode) return false
        if (createdAt != other.createdAt) return false
        if (createdAtSec != other.createdAtSec) return false
        if (creatorAgentEmail != other.creatorAgentEmail) return false
        if (creatorAgentId != other.creatorAgentId) return false
        if (creatorAgentName != other.creatorAgentName) return false
        if (dealTime != other.dealTime) return false
        if (dealTimeSec != other.dealTimeSec) return false
        // A null emailRead differs from false, matching the three-state encoding used in the
        // parcel.
        if (emailRead != other.emailRead) return false
        // Map equality compares entries regardless of insertion order, so two maps holding the
        // same pairs match even if they were built differently.
        if (extra != other.extra) return false
        if (extraDisplayName != other.extraDisplayName) return false
        if (firstAssignedAt != other.firstAssignedAt) return false
        // ticketId is compared like any other field, so two records with the same id but different
        // titles are not equal.
        if (ticketId != other.ticketId) return false
        if (latestReplyTime != other.latestReplyTime) return false
        if (latestReplyTimeSec != other.latestReplyTimeSec) return false
        if (linkFlag != other.linkFlag) return false
        if (localCreateTime != other.localCreateTime) return false
        if (parentTicketId != other.parentTicketId) return false
        if (priority != other.priority) return false
        if (scene != other.scene) return false
        if (sceneInstanceId != other.sceneInstanceId) return false
        if (sourceAppId != other.sourceAppId) return false
        if (sourceOther != other.sourceOther) return false
        if (sourceUid != other.sourceUid) return false
        if (status != other.status) return false
        if (ticketContext != other.ticketContext) return false
        if (ticketNum != other.ticketNum) return false
        if (ticketTitle != other.ticketTitle) return false
        if (ticketType != other.ticketType) return false
        if (updateAt != other.updateAt) return false
        if (updateAtSec != other.updateAtSec) return false
        if (urgeNum != other.urgeNum) return false
        if (utcOffset != other.utcOffset) return false
        if (publicConclusion != other.publicConclusion) return false
        if (processAgentId != other.processAgentId) return false
        if (business != other.business) return false
        if (businessType != other.businessType) return false
        if (userType != other.userType) return false
        if (ticketTypeNew != other.ticketTypeNew) return false
        if (ticketSubType != other.ticketSubType) return false
        if (ticketChannel != other.ticketChannel) return false
        if (ticketSubChannel != other.ticketSubChannel) return false
        if (entrance != other.entrance) return false
        if (client != other.client) return false

        // Reached only when all compared fields match. These are the same fields hashCode folds
        // in, which keeps equal objects with equal hashes.
        return true
    }

    override fun hashCode(): Int {
        // Folds each field into result as result = 31 * result + fieldHash, in the same order as
        // equals. A null field contributes 0, and Int overflow simply wraps.
        var result = 0
        // Worked start: with accessPartyId null and assigneeAgentEmail "a", result goes 0, then
        // 31*0 + 97 = 97. An empty assigneeAgentGroupIds then gives 31*97 + 1 = 3008.
        result = 31 * result + (accessPartyId?.hashCode() ?: 0)
        result = 31 * result + (assigneeAgentEmail?.hashCode() ?: 0)
        // A non-null list always contributes something: an empty list hashes to 1, not 0, by the
        // List contract.
        result = 31 * result + assigneeAgentGroupIds.hashCode()
        result = 31 * result + (assigneeAgentGroupName?.hashCode() ?: 0)
        result = 31 * result + (assigneeAgentId?.hashCode() ?: 0)
        result = 31 * result + (assigneeAgentName?.hashCode() ?: 0)
        result = 31 * result + (attachmentStr?.hashCode() ?: 0)
        result = 31 * result + (baseAppId?.hashCode() ?: 0)
        result = 31 * result + (baseAppName?.hashCode() ?: 0)
        result = 31 * result + (baseResourceId?.hashCode() ?: 0)
        result = 31 * result + (baseSubResourceId?.hashCode() ?: 0)
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        // categoryIdList likewise contributes 1 when empty, and its hash depends on element order,
        // as its equality does.
        result = 31 * result + categoryIdList.hashCode()
        result = 31 * result + (categoryPath?.hashCode() ?: 0)
        result = 31 * result + (channel?.hashCode() ?: 0)
        result = 31 * result + (channelInstanceId?.hashCode() ?: 0)
        result = 31 * result + (closedAt?.hashCode() ?: 0)
        result = 31 * result + (closedAtSec?.hashCode() ?: 0)
        result = 31 * result + (complaintSource?.hashCode() ?: 0)
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (createdAtSec?.hashCode() ?: 0)
        result = 31 * result + (creatorAgentEmail?.hashCode() ?: 0)
        result = 31 * result + (creatorAgentId?.hashCode() ?: 0)
        result = 31 * result + (creatorAgentName?.hashCode() ?: 0)
        result = 31 * result + (dealTime?.hashCode() ?: 0)
        result = 31 * result + (dealTimeSec?.hashCode() ?: 0)
        // For a Boolean, true and false hash to different non-zero values and null to 0, so all
        // three states feed different numbers into the fold.
        result = 31 * result + (emailRead?.hashCode() ?: 0)
        // A Map hash is the sum of its entry hashes, so it ignores order, in line with map equals.
        // An empty map contributes 0.
        result = 31 * result + extra.hashCode()
        result = 31 * result + extraDisplayName.hashCode()
        result = 31 * result + (firstAssignedAt?.hashCode() ?: 0)
        // ticketId is non-null, so its hash is taken directly. For a Long this folds the high and
        // low 32 bits together, and 0 gives 0.
        result = 31 * result + ticketId.hashCode()
        result = 31 * result + (latestReplyTime?.hashCode() ?: 0)
        result = 31 * result + (latestReplyTimeSec?.hashCode() ?: 0)
        result = 31 * result + (linkFlag?.hashCode() ?: 0)
        result = 31 * result + (localCreateTime?.hashCode() ?: 0)
        result = 31 * result + (parentTicketId?.hashCode() ?: 0)
        result = 31 * result + (priority?.hashCode() ?: 0)
        result = 31 * result + (scene?.hashCode() ?: 0)
        result = 31 * result + (sceneInstanceId?.hashCode() ?: 0)
        result = 31 * result + (sourceAppId?.hashCode() ?: 0)
        result = 31 * result + (sourceOther?.hashCode() ?: 0)
        result = 31 * result + (sourceUid?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (ticketContext?.hashCode() ?: 0)
        result = 31 * result + (ticketNum?.hashCode() ?: 0)
        result = 31 * result + (ticketTitle?.hashCode() ?: 0)
        result = 31 * result + (ticketType?.hashCode() ?: 0)
        result = 31 * result + (updateAt?.hashCode() ?: 0)
        result = 31 * result + (updateAtSec?.hashCode() ?: 0)
        result = 31 * result + (urgeNum?.hashCode() ?: 0)
        result = 31 * result + (utcOffset?.hashCode() ?: 0)
        result = 31 * result + (publicConclusion?.hashCode() ?: 0)
        result = 31 * result + (processAgentId?.hashCode() ?: 0)
        result = 31 * result + (business?.hashCode() ?: 0)
        result = 31 * result + (businessType?.hashCode() ?: 0)
        result = 31 * result + (userType?.hashCode() ?: 0)
        result = 31 * result + (ticketTypeNew?.hashCode() ?: 0)
        result = 31 * result + (ticketSubType?.hashCode() ?: 0)
        result = 31 * result + (ticketChannel?.hashCode() ?: 0)
        result = 31 * result + (ticketSubChannel?.hashCode() ?: 0)
        result = 31 * result + (entrance?.hashCode() ?: 0)
        result = 31 * result + (client?.hashCode() ?: 0)
        // Changing which fields equals compares requires the same change here, or equal objects
        // could land in different hash buckets.
        return result
    }

    // Labels mostly follow the @SerializedName key names rather than the Kotlin property names. For example,
    // ticketId appears as Id. The full text includes every field, including agent names and
    // emails.
    override fun toString(): String {
        // Labels from BusinessType through TicketSubChannel, and Client, carry a ticket_ prefix
        // unlike the rest. Lists and maps print through their own toString, and null fields print
        // as the text null.
        return "TicketSearch(AccessPartyId=$accessPartyId, AssigneeAgentEmail=$assigneeAgentEmail, AssigneeAgentGroupIds=$assigneeAgentGroupIds, AssigneeAgentGroupName=$assigneeAgentGroupName, AssigneeAgentId=$assigneeAgentId, AssigneeAgentName=$assigneeAgentName, AttachmentStr=$attachmentStr, BaseAppId=$baseAppId, BaseAppName=$baseAppName, BaseResourceId=$baseResourceId, BaseSubResourceId=$baseSubResourceId, CategoryId=$categoryId, CategoryIdList=$categoryIdList, CategoryPath=$categoryPath, Channel=$channel, ChannelInstanceId=$channelInstanceId, ClosedAt=$closedAt, ClosedAtSec=$closedAtSec, ComplaintSource=$complaintSource, CountryCode=$countryCode, CreatedAt=$createdAt, CreatedAtSec=$createdAtSec, CreatorAgentEmial=$creatorAgentEmail, CreatorAgentId=$creatorAgentId, CreatorAgentName=$creatorAgentName, DealTime=$dealTime, DealTimeSec=$dealTimeSec, EmailRead=$emailRead, Extra=$extra, ExtraDisplayName=$extraDisplayName, FirstAssignedAt=$firstAssignedAt, Id=$ticketId, LatestReplyTime=$latestReplyTime, LatestReplyTimeSec=$latestReplyTimeSec, LinkFlag=$linkFlag, LocalCreateTime=$localCreateTime, ParentTicketId=$parentTicketId, Priority=$priority, Scene=$scene, SceneInstanceId=$sceneInstanceId, SourceAppId=$sourceAppId, SourceOther=$sourceOther, SourceUid=$sourceUid, Status=$status, TicketContext=$ticketContext, TicketNum=$ticketNum, TicketTitle=$ticketTitle, TicketType=$ticketType, UpdateAt=$updateAt, UpdateAtSec=$updateAtSec, UrgeNum=$urgeNum, UtcOffset=$utcOffset, PublicConclusion=$publicConclusion, ProcessAgentId=$processAgentId, Business=$business, ticket_BusinessType=$businessType, ticket_UserType=$userType, ticket_TicketTypeNew=$ticketTypeNew, ticket_TicketSubType=$ticketSubType, ticket_TicketChannel=$ticketChannel, ticket_TicketSubChannel=$ticketSubChannel, Entrance=$entrance, ticket_Client=$client)"
    }

    // Naming the companion CREATOR makes Kotlin expose it as a static field called CREATOR on
    // TicketSearch, which is where Android's Parcel looks for the factory.
    companion object CREATOR : Parcelable.Creator<TicketSearch> {
        /**
         * Rebuilds an instance by reading the parcel in exactly the order writeToParcel wrote it.
         */
        override fun createFromParcel(parcel: Parcel): TicketSearch {
            // Arguments are positional and Kotlin evaluates them left to right, so each expression
            // consumes the next values in the parcel. An enum argument reads its name only when
            // the flag is non-zero, and the !! holds because a present enum was always written
            // with its name. An unknown name makes valueOf throw IllegalArgumentException. Lists
            // and maps are rebuilt by reading the size and repeating that many reads.
            return TicketSearch(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    mutableListOf<Long>().apply { repeat(parcel.readInt()) { add(parcel.readLong()) } },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    mutableListOf<Long>().apply { repeat(parcel.readInt()) { add(parcel.readLong()) } },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Channel.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else ComplaintSource.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    // entries are taken as written, nulls included
                    mutableMapOf<String?, String?>().apply { repeat(parcel.readInt()) { put(parcel.readString(), parcel.readString()) } } as Map<String, String>,
                    mutableMapOf<String?, String?>().apply { repeat(parcel.readInt()) { put(parcel.readString(), parcel.readString()) } } as Map<String, String>,
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else ImageOptions.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else ChainType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else AccountDeleteState.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else AuthHttpClient.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else BusinessType.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else ConfigHolder.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else TicketCategory.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else TicketType.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else ChannelType.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else TicketChannel.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ClientType.valueOf(parcel.readString()!!)
            )
        }

        /**
         * Returns an array of the requested length with every slot null, which Parcel uses when
         * reading typed arrays of TicketSearch.
         */
        override fun newArray(size: Int): Array<TicketSearch?> {
            return arrayOfNulls(size)
        }
    }
}
