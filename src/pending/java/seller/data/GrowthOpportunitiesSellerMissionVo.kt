/*
 * Holds one seller mission entry whose fields Gson fills from JSON keys, and copies it through an
 * Android Parcel. writeToParcel writes the fields in a fixed sequence and CREATOR.createFromParcel
 * reads that same sequence back, so the two must change together. Nullable strings go straight
 * through writeString. Each nullable nested object or value is preceded by an int flag, 0 for null
 * and 1 for present. The tags list is written as its size followed by each element.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.Button
import common.Icon
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import mission.MissionType

/**
 * Every constructor parameter has a default, so the class can be built with no arguments; tags
 * defaults to an empty list rather than null, so it needs no null flag when parcelled.
 */
data class GrowthOpportunitiesSellerMissionVo(
    @SerializedName("track_id")
    val trackId: String? = null,
    /**
     * 任务图标
     */
    @SerializedName("icon")
    val icon: Icon? = null,
    /**
     * 任务标题
     */
    @SerializedName("title")
    val title: String? = null,
    /**
     * 任务简介
     */
    @SerializedName("intro")
    val intro: String? = null,
    /**
     * 任务奖励
     */
    @SerializedName("reward")
    val reward: SellerRewardVo? = null,
    /**
     * 任务按钮
     */
    @SerializedName("button")
    val button: Button? = null,
    /**
     * 任务进度
     */
    @SerializedName("progress")
    val progress: CondProgressInfo? = null,
    /**
     * 任务标签
     */
    @SerializedName("tags")
    val tags: List<Tag> = emptyList(),
    /**
     * 任务 id
     */
    @SerializedName("task_id")
    val taskId: Long? = null,
    /**
     * 任务类型
     */
    @SerializedName("mission_type")
    val missionType: MissionType? = null,
    /**
     * 任务所属的活动标题
     */
    @SerializedName("campaign_title")
    val campaignTitle: String? = null,
    /**
     * 任务所属的活动背景图
     */
    @SerializedName("campaign_background_image")
    val campaignBackgroundImage: Icon? = null,
) : Parcelable, Serializable {
    /**
     * Returns 0, meaning none of the contents are file descriptors needing special marshalling.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format; adding, removing or moving a field needs the same
     * change in createFromParcel, or every field after it is read from the wrong offset.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // No flag here because writeString accepts null and readString returns it, so a missing
        // trackId comes back as null.
        out.writeString(trackId)
        if (icon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            icon.writeToParcel(out, flags)
        }
        out.writeString(title)
        out.writeString(intro)
        if (reward == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            reward.writeToParcel(out, flags)
        }
        if (button == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            button.writeToParcel(out, flags)
        }
        if (progress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            progress.writeToParcel(out, flags)
        }
        // The count comes first so the reader knows how many Tag bodies follow; two tags write 2
        // and then two bodies, and an empty list writes only 0.
        out.writeInt(tags.size)
        tags.forEach {
            it.writeToParcel(out, flags)
        }
        // A flag precedes the Long because writeLong cannot express null; without it a missing id
        // would come back as a number.
        if (taskId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(taskId)
        }
        // The enum goes by constant name rather than ordinal, so reordering MissionType constants
        // keeps old parcels readable. Renaming or removing a constant makes valueOf throw on read.
        if (missionType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(missionType.name)
        }
        // The title is written bare like the other strings, so a null title comes back as null
        // without a flag.
        out.writeString(campaignTitle)
        // The same Icon format as the mission icon is reused, but as a separate flagged slot, so
        // the reader needs its own flag check here.
        if (campaignBackgroundImage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            campaignBackgroundImage.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GrowthOpportunitiesSellerMissionVo> {
            override fun createFromParcel(parcel: Parcel): GrowthOpportunitiesSellerMissionVo {
                // Kotlin evaluates named arguments in the order they appear at the call site, so
                // listing them in write order makes each read take the next value from the parcel.
                return GrowthOpportunitiesSellerMissionVo(
                    trackId = parcel.readString(),
                    icon = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Icon.CREATOR.createFromParcel(parcel)
                    },
                    title = parcel.readString(),
                    intro = parcel.readString(),
                    reward = if (parcel.readInt() == 0) {
                        null
                    } else {
                        SellerRewardVo.CREATOR.createFromParcel(parcel)
                    },
                    button = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Button.CREATOR.createFromParcel(parcel)
                    },
                    progress = if (parcel.readInt() == 0) {
                        null
                    } else {
                        CondProgressInfo.CREATOR.createFromParcel(parcel)
                    },
                    tags = List(parcel.readInt()) { Tag.CREATOR.createFromParcel(parcel) },
                    taskId = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                    missionType = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The non-null assertion holds only because the writer always puts a name
                        // after flag 1.
                        MissionType.valueOf(parcel.readString()!!)
                    },
                    campaignTitle = parcel.readString(),
                    campaignBackgroundImage = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Icon.CREATOR.createFromParcel(parcel)
                    },

                )
            }

            // Parcel uses this to allocate typed arrays; every slot starts as null until filled.
            override fun newArray(size: Int): Array<GrowthOpportunitiesSellerMissionVo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
