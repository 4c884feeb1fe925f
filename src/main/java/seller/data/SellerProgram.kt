/*
 * Holds one seller program as parsed by Gson from the snake_case keys in the SerializedName
 * annotations, and lets it travel through an Android Parcel. writeToParcel flattens the fields in
 * one fixed sequence, and CREATOR.createFromParcel reads them back in exactly that sequence, so
 * any field that is added, removed or moved must change both methods the same way. Lists go out as
 * a count followed by each element's own parcel form, enums go out by name, strings go out
 * directly, and other nullable values carry a leading presence flag.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import state.ProgramStatus

data class SellerProgram(

    @SerializedName("id")
    val id: String = "",

    @SerializedName("seller_stages")
    val sellerStages: List<SellerStage> = emptyList(),

    @SerializedName("status")
    val status: ProgramStatus = ProgramStatus.ProgramDoing,

    @SerializedName("reward_add_up")
    val rewardAddUp: List<RewardAddedUp> = emptyList(),

    @SerializedName("total_stage_num")
    val totalStageNum: Int = 0,

    @SerializedName("unlock_progress")
    val unlockProgress: UnlockProgress? = null,

    @SerializedName("program_end_time")
    val programEndTime: Long? = null,

    @SerializedName("program_start_time")
    val programStartTime: Long? = null,

    @SerializedName("has_reward_to_claim")
    val hasRewardToClaim: Boolean? = null,

    @SerializedName("program_name")
    val programName: String? = null,

    @SerializedName("program_description")
    val programDescription: String? = null,

    @SerializedName("program_template_id")
    val programTemplateId: String? = null,

    @SerializedName("count_down_tag")
    val countDownTag: Tag? = null,

    /**
     * 是否需要弹完成提示
     * */
    @SerializedName("need_completed_popup")
    val needCompletedPopup: Boolean? = null,

    @SerializedName("no_need_unlock")
    val noNeedUnlock: Boolean? = null,

    @SerializedName("can_dismiss")
    val canDismiss: Boolean? = null,

    @SerializedName("hover_stage_id")
    val hoverStageId: String? = null,

    @SerializedName("isNewSellerEdu")
    val isNewSellerEdu: Boolean? = null,

    ) : Parcelable, Serializable {
        /**
         * Returns 0 because nothing written here is a file descriptor.
         */
        override fun describeContents(): Int = 0

        // 可空字段先写入 0/1 标记，再写入值
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                // The id is non-null, so the reader unwraps readString() with !! on this slot.
                writeString(id)
                // The element count goes first so the reader's repeat(readInt()) knows how many
                // records follow; two stages give the int 2, then two stage records.
                writeInt((sellerStages).size)
                sellerStages.forEach {
                    it.writeToParcel(out, flags)
                }
                // The enum is stored by its constant name, which the reader turns back with
                // ProgramStatus.valueOf, so the name must match a constant on the reading side or
                // valueOf throws.
                writeString(status.name)
                writeInt(rewardAddUp.size)
                rewardAddUp.forEach {
                    it.writeToParcel(out, flags)
                }
                writeInt(totalStageNum)
                // A null unlockProgress takes one int 0 and nothing else; the reader sees 0 and
                // moves straight on to the end-time flag.
                when (unlockProgress) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        unlockProgress.writeToParcel(out, flags)
                    }
                }
                when (programEndTime) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        writeLong(programEndTime)
                    }
                }
                when (programStartTime) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        writeLong(programStartTime)
                    }
                }
                when (hasRewardToClaim) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        // A nullable Boolean costs two ints: false is written as 1 then 0, true as
                        // 1 then 1, and null as a lone 0.
                        writeInt(if (hasRewardToClaim) 1 else 0)
                    }
                }
                // Strings need no flag because writeString accepts null and readString returns it.
                writeString(programName)
                writeString(programDescription)
                writeString(programTemplateId)
                when (countDownTag) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        countDownTag.writeToParcel(out, flags)
                    }
                }
                when (needCompletedPopup) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        writeInt(if (needCompletedPopup) 1 else 0)
                    }
                }
                when (noNeedUnlock) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        writeInt(if (noNeedUnlock) 1 else 0)
                    }
                }
                when (canDismiss) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        writeInt(if (canDismiss) 1 else 0)
                    }
                }
                // hoverStageId sits between the canDismiss and isNewSellerEdu flags, matching its
                // place in the reader's argument list.
                writeString(hoverStageId)
                when (isNewSellerEdu) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        writeInt(if (isNewSellerEdu) 1 else 0)
                    }
                }
            }
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel readers
         * look up for this class.
         */
        companion object CREATOR : Parcelable.Creator<SellerProgram> {

            override fun createFromParcel(parcel: Parcel): SellerProgram {
                return parcel.run {
                    // Kotlin evaluates the named arguments in the order they are written, so this
                    // list is the read order and must mirror writeToParcel field by field; one
                    // missing read shifts every later value onto the wrong bytes.
                    SellerProgram(
                        id = readString()!!,
                        sellerStages = mutableListOf<SellerStage>().apply {
                            // Each element's createFromParcel consumes its own bytes from the
                            // shared parcel, leaving the cursor at the next record or at the
                            // status name.
                            repeat(readInt()) {
                                add(SellerStage.CREATOR.createFromParcel(parcel))
                            }
                        },
                        status = ProgramStatus.valueOf(readString()!!),
                        rewardAddUp = mutableListOf<RewardAddedUp>().apply {
                            // Uses the same count-then-records layout as the stages; a count of 0
                            // yields an empty list.
                            repeat(readInt()) {
                                add(RewardAddedUp.CREATOR.createFromParcel(parcel))
                            }
                        },
                        totalStageNum = readInt(),
                        unlockProgress = if (readInt() == 0) null else UnlockProgress.CREATOR.createFromParcel(
                            parcel
                        ),
                        programEndTime = if (readInt() == 0) null else readLong(),
                        programStartTime = if (readInt() == 0) null else readLong(),
                        hasRewardToClaim = if (readInt() == 0) null else readInt() != 0,
                        programName = readString(),
                        programDescription = readString(),
                        programTemplateId = readString(),
                        countDownTag = if (readInt() == 0) null else Tag.CREATOR.createFromParcel(
                            parcel
                        ),
                        needCompletedPopup = if (readInt() == 0) null else readInt() != 0,
                        noNeedUnlock = if (readInt() == 0) null else readInt() != 0,
                        canDismiss = if (readInt() == 0) null else readInt() != 0,
                        hoverStageId = readString(),
                        isNewSellerEdu = if (readInt() == 0) null else readInt() != 0
                    )
                }
            }

            /**
             * Gives the framework a null-filled array of the requested size for batches of
             * programs.
             */
            override fun newArray(size: Int): Array<SellerProgram?> {
                return arrayOfNulls(size)
            }
        }
    }
