/*
 * Describes one benefit entry, covering its type, status, validity texts, tags, counts, guide,
 * button settings, range, usage details and a banner. Gson maps it from JSON keys, and it is
 * carried between Android components as a Parcelable, with Serializable also declared.
 * writeToParcel writes every field in declaration order, and BenefitCreator.createFromParcel reads
 * them back in the identical order, so the two methods must be edited in lockstep. Nullable
 * objects, enums and Booleans each sit behind an int presence flag, strings rely on Parcel's own
 * null handling, and lists are written as a count followed by their items.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.BenefitStatus
import app.seller.enums.BenefitType
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.RewardRangeInfo

data class IncentivesBenefit(
        @SerializedName("benefit_type")
        private val benefitType: BenefitType? = null,
        @SerializedName("name")
        private val name: String? = null,
        @SerializedName("valid_period")
        private val validPeriod: String? = null,
        @SerializedName("intro")
        private val intro: String? = null,
        @SerializedName("tags")
        private val tags: List<BenefitTag> = listOf(),
        @SerializedName("counts")
        private val counts: BenefitCount? = null,
        @SerializedName("status")
        private val status: BenefitStatus? = null,
        @SerializedName("claim_time")
        private val claimTime: String? = null,
        @SerializedName("wined_from")
        private val winedFrom: String? = null,
        @SerializedName("distributed_to")
        private val distributedTo: String? = null,
        @SerializedName("user_guide")
        private val userGuide: UserGuide? = null,
        // 使用按钮链接
        @SerializedName("use_button_link")
        private val useButtonLink: String? = null,
        @SerializedName("status_description")
        private val statusDescription: String? = null,
        @SerializedName("valid_moment")
        private val validMoment: String? = null,
        @SerializedName("intro_for_count")
        // 带次数显示的描述
        private val introForCount: String? = null,
        @SerializedName("is_about_to_expire")
        // 是否即将过期
        private val isAboutToExpire: Boolean? = null,
        @SerializedName("claim_timestamp")
        // 领取时间
        private val claimTimestamp: String? = null,
        @SerializedName("valid_date_disclaimer")
        private val validDateDisclaimer: String? = null,
        @SerializedName("multi_channel_sum_tag")
        // 多渠道汇总标
        private val multiChannelSumTag: BenefitTag? = null,
        @SerializedName("terms_of_use")
        // 使用条款
        private val termsOfUse: List<String> = listOf(),
        @SerializedName("btn_disable")
        private val btnDisable: Boolean? = null,
        @SerializedName("btn_name")
        private val btnName: String? = null,
        @SerializedName("sidebar_btn_name")
        private val sidebarBtnName: String? = null,
        @SerializedName("range")
        private val range: RewardRangeInfo? = null,
        // 过期前提醒
        @SerializedName("expiry_alert")
        private val expiryAlert: String? = null,
        @SerializedName("usage_detail")
        private val usageDetail: LiveSupportTimeProps? = null,
        @SerializedName("usage_status")
        private val usageStatus: BenefitTag? = null,
        @SerializedName("gne_risk_banner")
        private val gneRiskBanner: Banner? = null
): Parcelable, Serializable {
    // Zero means the parcel carries no file descriptors or other special objects.
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // Enums are written by constant name behind a presence flag; on read, valueOf turns
            // the name back into the constant and throws IllegalArgumentException if the enum has
            // no constant of that name.
            if (benefitType == null) writeInt(0)
            else {
                writeInt(1)
                writeString(benefitType.name)
            }
            // Strings need no flag because writeString records null itself and readString returns
            // it as null.
            writeString(name)
            writeString(validPeriod)
            writeString(intro)
            // The count comes first, then each tag; three tags write 3 followed by three tag
            // blocks, and an empty list writes only 0.
            writeInt(tags.size)
            tags.forEach { it.writeToParcel(this, flags) }
            if (counts == null) writeInt(0)
            else {
                writeInt(1)
                counts.writeToParcel(this, flags)
            }
            if (status == null) writeInt(0)
            else {
                writeInt(1)
                writeString(status.name)
            }
            writeString(claimTime)
            writeString(winedFrom)
            writeString(distributedTo)
            if (userGuide == null) writeInt(0)
            else {
                writeInt(1)
                userGuide.writeToParcel(this, flags)
            }
            writeString(useButtonLink)
            writeString(statusDescription)
            writeString(validMoment)
            writeString(introForCount)
            // A nullable Boolean uses two ints: null gives 0, true gives 1 then 1, and false gives
            // 1 then 0; the reader treats any non-zero second int as true.
            if (isAboutToExpire == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (isAboutToExpire) 1 else 0)
            }
            writeString(claimTimestamp)
            writeString(validDateDisclaimer)
            if (multiChannelSumTag == null) writeInt(0)
            else {
                writeInt(1)
                multiChannelSumTag.writeToParcel(this, flags)
            }
            // termsOfUse is declared non-null, so writeStringList stores its size and strings, and
            // createStringArrayList on the read side returns a list for the non-null assertion to
            // accept.
            writeStringList(termsOfUse)
            if (btnDisable == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (btnDisable) 1 else 0)
            }
            writeString(btnName)
            writeString(sidebarBtnName)
            if (range == null) writeInt(0)
            else {
                writeInt(1)
                // Nested objects write their own fields inline, so their write and read code must
                // also stay in step, or every field after them is misread.
                range.writeToParcel(this, flags)
            }
            writeString(expiryAlert)
            if (usageDetail == null) writeInt(0)
            else {
                writeInt(1)
                usageDetail.writeToParcel(this, flags)
            }
            if (usageStatus == null) writeInt(0)
            else {
                writeInt(1)
                usageStatus.writeToParcel(this, flags)
            }

            // This is the last field written, so it must stay last in the creator too; a new field
            // goes after it on both sides.
            if (gneRiskBanner == null) writeInt(0)
            else {
                writeInt(1)
                gneRiskBanner.writeToParcel(this, flags)
            }

        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a real static field, which is the name Android looks up when
         * rebuilding an instance from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IncentivesBenefit> = BenefitCreator()
    }

    class BenefitCreator: Parcelable.Creator<IncentivesBenefit> {
        override fun createFromParcel(parcel: Parcel): IncentivesBenefit {
            // Kotlin evaluates these named arguments top to bottom, so the reads follow
            // writeToParcel's sequence, and each flag is read before deciding whether a value
            // follows. The readString()!! after an enum flag relies on the writer pairing a 1 with
            // a constant name.
            return IncentivesBenefit(
                    benefitType = if (parcel.readInt() == 0) null else BenefitType.valueOf(parcel.readString()!!),
                    name = parcel.readString(),
                    validPeriod = parcel.readString(),
                    intro = parcel.readString(),
                    tags = mutableListOf<BenefitTag>().apply {
                        // Reads the count the writer put first, then exactly that many tags; the
                        // list is built mutable but stored as a List.
                        repeat(parcel.readInt()) {
                            add(BenefitTag.CREATOR.createFromParcel(parcel))
                        }
                    },
                    counts = if (parcel.readInt() == 0) null else BenefitCount.CREATOR.createFromParcel(parcel),
                    status = if (parcel.readInt() == 0) null else BenefitStatus.valueOf(parcel.readString()!!),
                    claimTime = parcel.readString(),
                    winedFrom = parcel.readString(),
                    distributedTo = parcel.readString(),
                    userGuide = if (parcel.readInt() == 0) null else UserGuide.CREATOR.createFromParcel(parcel),
                    useButtonLink = parcel.readString(),
                    statusDescription = parcel.readString(),
                    validMoment = parcel.readString(),
                    introForCount = parcel.readString(),
                    isAboutToExpire = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    claimTimestamp = parcel.readString(),
                    validDateDisclaimer = parcel.readString(),
                    multiChannelSumTag = if (parcel.readInt() == 0) null else BenefitTag.CREATOR.createFromParcel(parcel),
                    termsOfUse = parcel.createStringArrayList()!!,
                    btnDisable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    btnName = parcel.readString(),
                    sidebarBtnName = parcel.readString(),
                    range = if (parcel.readInt() == 0) null else RewardRangeInfo.CREATOR.createFromParcel(parcel),
                    expiryAlert = parcel.readString(),
                    usageDetail = if (parcel.readInt() == 0) null else LiveSupportTimeProps.CREATOR.createFromParcel(parcel),
                    usageStatus = if (parcel.readInt() == 0) null else BenefitTag.CREATOR.createFromParcel(parcel),
                    gneRiskBanner = if (parcel.readInt() == 0) null else Banner.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<IncentivesBenefit?> {
            // Returns an array of the requested size with every slot null.
            return arrayOfNulls(size)
        }
    }

}
