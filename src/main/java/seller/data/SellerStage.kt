/*
 * Converts a seller stage between its JSON-mapped fields and an Android Parcel. writeToParcel
 * emits the fields in a fixed order. Lists go out as a count followed by their elements, and
 * nullable values as a 0/1 presence int followed by the value. The CREATOR reads the same sequence
 * back and rebuilds the object through the constructor.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.Icon
import enums.UrlHelper
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Parcelable and Serializable model of one stage. The JSON keys come from the SerializedName annotations, and
 * the constructor defaults apply when a key is absent. The parcel layout is positional, so
 * writeToParcel and createFromParcel must list the fields in the same order.
 */
data class SellerStage(
    @SerializedName("id") val id: String = "",
    @SerializedName("reward_add_up") val rewardAddUp: List<RewardAddedUp> = emptyList(),
    @SerializedName("seller_tasks") val sellerTasks: List<SellerMissionVo> = emptyList(),
    @SerializedName("lock_status") val lockStatus: UrlHelper = UrlHelper.DontNeedUnlock,
    @SerializedName("stage_template_id") val stageTemplateId: Long = 0,
    @SerializedName("stage_order") val stageOrder: Long = 0,
    @SerializedName("unlock_criteria") val unlockCriteria: UnlockCriteria? = null,
    @SerializedName("stage_name") val stageName: String? = null,
    @SerializedName("stage_unlock_tip") val stageUnlockTip: String? = null,
    @SerializedName("should_unlock") val shouldUnlock: Boolean? = null,
    @SerializedName("stage_template_id_str") val stageTemplateIdStr: String? = null,
    @SerializedName("reward_tag") val rewardTag: Tag? = null,
    @SerializedName("stage_icon") val stageIcon: Icon? = null,
    @SerializedName("completed_mission_cnt") val completedMissionCnt: Int? = null,
    @SerializedName("is_collapse") val isCollapse: Boolean? = null,
    @SerializedName("reward_tags") val rewardTags: List<Tag> = emptyList(),
) : Parcelable, Serializable {
    /**
     * Returns 0, so the parcel is flagged as holding no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested models are written by calling their own writeToParcel on the same parcel with the
     * same flags, so their bytes sit inline between this object's fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            // Lists are written as a size int, then each element. For example, two rewards write 2
            // and then two records, and the reader uses that count to know how many records to
            // read.
            writeInt(rewardAddUp.size)
            rewardAddUp.forEach { it.writeToParcel(this, flags) }
            writeInt(sellerTasks.size)
            sellerTasks.forEach { it.writeToParcel(this, flags) }
            // The enum is stored by its constant name, and reading goes through valueOf, which
            // throws if the name matches no constant.
            writeString(lockStatus.name)
            writeLong(stageTemplateId)
            writeLong(stageOrder)
            // A 0 means null. A 1 is followed by the object's data, and the reader checks this
            // flag before reading anything further.
            if (unlockCriteria == null) {
                writeInt(0)
            } else {
                writeInt(1)
                unlockCriteria.writeToParcel(this, flags)
            }
            // writeString accepts null directly, so these nullable strings need no presence flag
            // and readString returns the null back.
            writeString(stageName)
            writeString(stageUnlockTip)

            // A nullable Boolean takes two ints when present: true writes 1,1 and false writes
            // 1,0, while null writes only 0.
            if (shouldUnlock == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (shouldUnlock) 1 else 0)
            }
            writeString(stageTemplateIdStr)
            if (rewardTag == null) {
                writeInt(0)
            } else {
                writeInt(1)
                rewardTag.writeToParcel(this, flags)
            }
            if (stageIcon == null) {
                writeInt(0)
            } else {
                writeInt(1)
                stageIcon.writeToParcel(this, flags)
            }

            // Same scheme for the nullable count: 5 writes 1,5, and null writes only 0.
            if (completedMissionCnt == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(completedMissionCnt)
            }
            if (isCollapse == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isCollapse) 1 else 0)
            }
            writeInt(rewardTags.size)
            rewardTags.forEach { it.writeToParcel(this, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<SellerStage> {
        /**
         * Each read consumes parcel data in the exact order writeToParcel produced it, so any new
         * field must be appended at the same position in both methods.
         */
        override fun createFromParcel(parcel: Parcel): SellerStage {
            return with(parcel) {
                SellerStage(
                    id = readString()!!,
                    rewardAddUp = let {
                        val size = readInt()
                        // The list is presized with the read count, and each element reads from
                        // the shared parcel, moving its position forward for the next field.
                        ArrayList<RewardAddedUp>(size).apply {
                            for (index in 0 until size) {
                                add(RewardAddedUp.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    sellerTasks = let {
                        val size = readInt()
                        ArrayList<SellerMissionVo>(size).apply {
                            for (index in 0 until size) {
                                add(SellerMissionVo.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    lockStatus = UrlHelper.valueOf(readString()!!),
                    stageTemplateId = readLong(),
                    stageOrder = readLong(),
                    unlockCriteria = if (readInt() == 0) null else UnlockCriteria.CREATOR.createFromParcel(this),
                    stageName = readString(),
                    stageUnlockTip = readString(),
                    shouldUnlock = if (readInt() == 0) null else readInt() != 0,
                    stageTemplateIdStr = readString(),
                    rewardTag = if (readInt() == 0) null else Tag.CREATOR.createFromParcel(this),
                    stageIcon = if (readInt() == 0) null else Icon.CREATOR.createFromParcel(this),
                    completedMissionCnt = if (readInt() == 0) null else readInt(),
                    isCollapse = if (readInt() == 0) null else readInt() != 0,
                    rewardTags = let {
                        val size = readInt()
                        ArrayList<Tag>(size).apply {
                            for (index in 0 until size) {
                                add(Tag.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }
        }

        /**
         * Supplies an empty array of the requested size for Parcelable array creation.
         */
        override fun newArray(size: Int): Array<SellerStage?> {
            return arrayOfNulls(size)
        }
    }
}
