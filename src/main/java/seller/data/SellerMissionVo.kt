/*
 * Holds one seller mission as parsed from JSON by Gson through the SerializedName keys, and lets
 * Android pass it between components as a Parcelable (it is also marked Serializable).
 * writeToParcel writes every property in declaration order. CREATOR.createFromParcel reads the
 * values back in that same order, straight into the constructor's positional arguments, so the two
 * sequences must match field for field. Nullable objects, booleans, longs and enums are preceded
 * by an int flag, 0 for null and 1 for present. Lists are written as a count followed by their
 * elements, and strings are written directly.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.Button
import common.Icon
import java.io.Serializable
import state.ComplaintSource
import state.DisplayStatus
import state.KitView
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and a key missing
 * from the JSON keeps its null or empty-list default. List properties are non-null, which is why
 * the parcel code writes their size with no presence flag.
 */
data class SellerMissionVo(
    @SerializedName("track_id")
    val trackId: String? = null,
    @SerializedName("icon")
    val icon: Icon? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("intro")
    val intro: String? = null,
    @SerializedName("intro_link")
    val introLink: String? = null,
    @SerializedName("reward")
    val reward: SellerRewardVo? = null,
    @SerializedName("button")
    val button: Button? = null,
    @SerializedName("progress")
    val progress: CondProgressInfo? = null,
    @SerializedName("criteria")
    val criteria: CriteriaInfo? = null,
    @SerializedName("need_join")
    val needJoin: Boolean? = null,
    @SerializedName("video_info")
    val videoInfo: VideoPlayerInfo? = null,
    @SerializedName("tip_tags")
    val tipTags: List<Tag> = emptyList(),
    @SerializedName("uplift")
    val uplift: Tag? = null,
    @SerializedName("disable_hover_text")
    val disableHoverText: String? = null,
    @SerializedName("start_time")
    val startTime: Long? = null,
    @SerializedName("end_time")
    val endTime: Long? = null,
    @SerializedName("status")
    val status: KitView? = null,
    @SerializedName("task_id")
    val taskId: Long? = null,
    @SerializedName("tag_info")
    val tagInfo: MissionTag? = null,
    @SerializedName("dismiss_btn")
    val dismissBtn: Button? = null,
    @SerializedName("button_list")
    val buttonList: List<Button> = emptyList(),
    @SerializedName("mission_benefit_tag")
    val missionBenefitTag: List<CondBenefitTag> = emptyList(),
    @SerializedName("mission_domain")
    val missionDomain: String? = null,
    @SerializedName("instructions")
    val instructions: List<SellerInstruction> = emptyList(),
    @SerializedName("is_locked")
    val isLocked: Boolean? = null,
    @SerializedName("module_name")
    val moduleName: String? = null,
    @SerializedName("display_status")
    val displayStatus: DisplayStatus? = null,
    @SerializedName("background_image")
    val backgroundImage: Icon? = null,
    @SerializedName("is_edu_article_mission")
    val isEduArticleMission: Boolean? = null,
    @SerializedName("open_schema_detail")
    val openSchemaDetail: Boolean? = null,
    @SerializedName("activity_info")
    val activityInfo: SellerActivityVo? = null,
    @SerializedName("balance_benefit_status")
    val balanceBenefitStatus: ComplaintSource? = null,
    @SerializedName("simple_name")
    val simpleName: String? = null,
    @SerializedName("simple_intro")
    val simpleIntro: String? = null,
    @SerializedName("hide_detail_button")
    val hideDetailButton: Boolean? = null,
    @SerializedName("group_tag")
    val groupTag: List<MissionGroupTag> = emptyList(),
    @SerializedName("ignore_detail_drawer_logic")
    val ignoreDetailDrawerLogic: Boolean? = null,
    @SerializedName("extra_reward")
    val extraReward: List<SellerRewardVo> = emptyList(),
    @SerializedName("track_params")
    val trackParams: String? = null,
    @SerializedName("task_style")
    val taskStyle: TaskCardStyle? = null
) : Parcelable, Serializable {
    // Returning 0 declares no special contents such as file descriptors at this object's level.
    override fun describeContents() = 0
    // Any property that is added, removed or moved here must be changed at the same position in
    // createFromParcel. Otherwise every later read is shifted and returns wrong values or throws.
    // The flags are passed unchanged to nested writeToParcel calls.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Plain strings need no flag, because Parcel.writeString accepts null and readString gives
        // it back as null.
        out.writeString(trackId)
        // Presence-flag pattern, worked through: a null icon writes only the int 0. The reader
        // sees 0, skips Icon.CREATOR, and reads title next. A non-null icon writes 1 followed by
        // the icon's own data.
        if (icon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            icon.writeToParcel(out, flags)
        }
        out.writeString(title)
        out.writeString(intro)
        out.writeString(introLink)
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
        if (criteria == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            criteria.writeToParcel(out, flags)
        }
        // A Boolean? takes two ints. For example, false writes 1 then 0, and the reader rebuilds
        // it as readInt() != 0, which is false. Null writes a single 0, so all three states
        // survive the round trip.
        if (needJoin == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (needJoin) 1 else 0)
        }
        if (videoInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            videoInfo.writeToParcel(out, flags)
        }
        // A list is written as its size followed by each element. An empty list writes just 0, and
        // the reader's repeat(0) then adds nothing.
        out.writeInt(tipTags.size)
        for (i in tipTags) {
            i.writeToParcel(out, flags)
        }
        if (uplift == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            uplift.writeToParcel(out, flags)
        }
        out.writeString(disableHoverText)
        // A Long? is written as a flag followed by writeLong. The reader must call readLong, not
        // readInt, so that it consumes the same width.
        if (startTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(startTime)
        }
        if (endTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(endTime)
        }
        // An enum travels as its name string and is rebuilt with KitView.valueOf. A name that the
        // reading side's enum lacks makes valueOf throw IllegalArgumentException.
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(status.name)
        }
        // taskId uses the same flag-and-long layout as the two time fields above.
        if (taskId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(taskId)
        }
        if (tagInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            tagInfo.writeToParcel(out, flags)
        }
        if (dismissBtn == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            dismissBtn.writeToParcel(out, flags)
        }
        // buttonList is written separately from the single button and dismissBtn, each in its own
        // slot.
        out.writeInt(buttonList.size)
        for (i in buttonList) {
            i.writeToParcel(out, flags)
        }
        out.writeInt(missionBenefitTag.size)
        for (i in missionBenefitTag) {
            i.writeToParcel(out, flags)
        }
        // missionDomain is an unflagged string placed between two lists. The reader takes it with
        // readString at the matching point.
        out.writeString(missionDomain)
        out.writeInt(instructions.size)
        for (i in instructions) {
            i.writeToParcel(out, flags)
        }
        if (isLocked == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isLocked) 1 else 0)
        }
        out.writeString(moduleName)
        // displayStatus follows the same name-string layout as status, and is read back through
        // DisplayStatus.valueOf.
        if (displayStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(displayStatus.name)
        }
        if (backgroundImage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            backgroundImage.writeToParcel(out, flags)
        }
        if (isEduArticleMission == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isEduArticleMission) 1 else 0)
        }
        if (openSchemaDetail == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (openSchemaDetail) 1 else 0)
        }
        if (activityInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            activityInfo.writeToParcel(out, flags)
        }
        // balanceBenefitStatus is a ComplaintSource enum, so it is written by name in the same
        // way.
        if (balanceBenefitStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(balanceBenefitStatus.name)
        }
        out.writeString(simpleName)
        out.writeString(simpleIntro)
        if (hideDetailButton == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hideDetailButton) 1 else 0)
        }
        // groupTag uses the count-then-elements layout, read back through MissionGroupTag.CREATOR.
        out.writeInt(groupTag.size)
        for (i in groupTag) {
            i.writeToParcel(out, flags)
        }
        if (ignoreDetailDrawerLogic == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (ignoreDetailDrawerLogic) 1 else 0)
        }
        // extraReward is a list of the same type as reward, but it gets the count layout instead
        // of a presence flag.
        out.writeInt(extraReward.size)
        for (i in extraReward) {
            i.writeToParcel(out, flags)
        }
        out.writeString(trackParams)
        // taskStyle is written last, and it is the final argument that createFromParcel reads.
        if (taskStyle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            taskStyle.writeToParcel(out, flags)
        }
    }

    // @JvmField exposes CREATOR as a plain static field. Android looks up that field by name when
    // it unparcels this class.
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SellerMissionVo> {
            // Kotlin evaluates constructor arguments left to right, so the reads below consume the
            // parcel in declaration order. Each `if (parcel.readInt() == 0)` reads the presence
            // flag before deciding whether to read a value.
            override fun createFromParcel(parcel: Parcel) = SellerMissionVo(
                parcel.readString(),
                if (parcel.readInt() == 0) null else Icon.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else SellerRewardVo.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else Button.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else CondProgressInfo.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else CriteriaInfo.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else VideoPlayerInfo.CREATOR.createFromParcel(
                    parcel
                ),
                ArrayList<Tag>().apply {
                    // repeat evaluates readInt() once for the count, then reads that many Tag
                    // entries into an ArrayList that is passed as the List parameter.
                    repeat(parcel.readInt()) { add(Tag.CREATOR.createFromParcel(parcel)) }
                },
                if (parcel.readInt() == 0) null else Tag.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else KitView.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else MissionTag.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Button.CREATOR.createFromParcel(parcel),
                ArrayList<Button>().apply {
                    // A count of 3, for example, reads three Button records here, and the next
                    // value read is the CondBenefitTag count.
                    repeat(parcel.readInt()) { add(Button.CREATOR.createFromParcel(parcel)) }
                },
                ArrayList<CondBenefitTag>().apply {
                    // The count for the mission benefit tags comes right after the button list,
                    // matching the write order.
                    repeat(parcel.readInt()) {
                        add(CondBenefitTag.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                ArrayList<SellerInstruction>().apply {
                    // Instructions are read after the unflagged missionDomain string, following
                    // the same layout as when they were written.
                    repeat(parcel.readInt()) {
                        add(SellerInstruction.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else DisplayStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else Icon.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else SellerActivityVo.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else ComplaintSource.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                ArrayList<MissionGroupTag>().apply {
                    // Group tags come after the hideDetailButton flag pair, which is the same
                    // position they hold in writeToParcel.
                    repeat(parcel.readInt()) {
                        add(MissionGroupTag.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                ArrayList<SellerRewardVo>().apply {
                    // The extra rewards are rebuilt with the same SellerRewardVo.CREATOR used for
                    // the single reward field.
                    repeat(parcel.readInt()) {
                        add(SellerRewardVo.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else TaskCardStyle.CREATOR.createFromParcel(parcel)
            )

            // Parcel uses newArray when it reads typed arrays of this class. The slots start as
            // null and are filled in by the caller.
            override fun newArray(size: Int): Array<SellerMissionVo?> = arrayOfNulls(size)
        }
    }
}
