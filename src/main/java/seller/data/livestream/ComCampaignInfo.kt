/*
 * Describes a commercial campaign as parsed from JSON by Gson, with time windows stored as Longs,
 * enum codes, optional nested verification and statistics objects, and lists of single types and
 * visibilities. It travels between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor define one flat, unnamed layout: fixed fields first, then each optional
 * behind an int presence marker, with lists written as a count followed by their elements. Because
 * the parcel carries no field names, the two methods must list fields in the same order. Nested
 * types append their own fields into the same parcel.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.codes.CampaignFundingType
import app.codes.CampaignSingleType
import app.codes.CampaignStatus
import app.codes.CampaignType
import app.codes.InvitationType

data class ComCampaignInfo(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("region")
    val region: String = "",
    @SerializedName("launch_begin_time")
    val launchBeginTime: Long = 0L,
    @SerializedName("launch_end_time")
    val launchEndTime: Long = 0L,
    @SerializedName("registration_begin_time")
    val registrationBeginTime: Long = 0L,
    @SerializedName("registration_end_time")
    val registrationEndTime: Long = 0L,
    @SerializedName("com_campaign_type")
    val comCampaignType: CampaignType = CampaignType.COM_CAMPAIGN_TYPE_PRODUCT,
    @SerializedName("invitation_scope")
    val invitationScope: InvitationType = InvitationType.NOT_INVITED,
    @SerializedName("campaign_statuses")
    val campaignStatuses: CampaignStatus? = null,
    @SerializedName("register_verification")
    val registerVerification: ComCampaignRegistrationLicenseVerification? = null,
    @SerializedName("pending_registration_statistics")
    val pendingRegistrationStatistics: PendingRegistrationStatistics? = null,
    @SerializedName("is_invited")
    val isInvited: Boolean? = null,
    @SerializedName("campaign_play_type")
    val campaignPlayType: CampaignFundingType? = null,
    @SerializedName("com_campaign_single_types")
    val comCampaignSingleTypes: List<CampaignSingleType> = emptyList(),
    @SerializedName("has_joined")
    val hasJoined: Boolean? = null,
    @SerializedName("visibilities")
    val visibilities: List<Visibility> = listOf(),
) : Parcelable, Serializable {
    // Reads back in the exact write order. The three leading strings and every enum name are
    // asserted non-null with !!, and enum names are turned back into constants with valueOf, which
    // throws IllegalArgumentException for an unknown name. Optional values check their marker
    // first, Booleans treat any nonzero int as true, and lists call the element reader count
    // times.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        CampaignType.valueOf(parcel.readString()!!),
        InvitationType.valueOf(parcel.readString()!!),
        parcel.readInt().takeIf { it != 0 }?.let { CampaignStatus.valueOf(parcel.readString()!!) },
        parcel.readInt().takeIf { it != 0 }
            ?.let { ComCampaignRegistrationLicenseVerification.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }
            ?.let { PendingRegistrationStatistics.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { CampaignFundingType.valueOf(parcel.readString()!!) },
        List(parcel.readInt()) { CampaignSingleType.valueOf(parcel.readString()!!) },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        List(parcel.readInt()) { Visibility.CREATOR.createFromParcel(parcel) },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Inside with(parcel), calls go to the parcel. Nested writers still receive the parcel
        // explicitly.
        with(parcel) {
            writeString(id)
            writeString(title)
            writeString(region)
            writeLong(launchBeginTime)
            writeLong(launchEndTime)
            writeLong(registrationBeginTime)
            writeLong(registrationEndTime)
            // Enums travel by their name string, which is what valueOf needs on the reading side.
            writeString(comCampaignType.name)
            writeString(invitationScope.name)
            // Each nullable value: 0 marks null, 1 precedes the value
            if (campaignStatuses == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(campaignStatuses.name)
            }
            if (registerVerification == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The nested verification writes its own fields here. The constructor reads them
                // through ComCampaignRegistrationLicenseVerification.CREATOR.
                registerVerification.writeToParcel(parcel, flags)
            }
            if (pendingRegistrationStatistics == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The statistics object likewise serializes itself, and its CREATOR reads it at
                // the same position.
                pendingRegistrationStatistics.writeToParcel(parcel, flags)
            }
            if (isInvited == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A nullable Boolean takes two ints. For example, true writes 1, 1, false writes
                // 1, 0, and null writes only 0.
                writeInt(if (isInvited) 1 else 0)
            }
            if (campaignPlayType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(campaignPlayType.name)
            }
            // An empty list writes just 0, so the reader builds an empty list and moves on to the
            // hasJoined marker.
            writeInt(comCampaignSingleTypes.size)
            comCampaignSingleTypes.forEach { writeString(it.name) }
            if (hasJoined == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (hasJoined) 1 else 0)
            }
            writeInt(visibilities.size)
            // Each Visibility appends its own layout after the count, and the reader decodes it
            // with Visibility.CREATOR.
            visibilities.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ComCampaignInfo> {
        override fun createFromParcel(parcel: Parcel): ComCampaignInfo {
            return ComCampaignInfo(parcel)
        }

        override fun newArray(size: Int): Array<ComCampaignInfo?> {
            return arrayOfNulls(size)
        }
    }
}
