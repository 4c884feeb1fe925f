/*
 * Holds the outcome of a creator availability check: five nullable pass/match flags, a list of
 * CheckResultMsg entries and a list of RichText exception messages, deserialised from JSON through
 * the Gson keys. writeToParcel emits each flag as a presence int plus a value int, then each list
 * as its size followed by its elements written inline. CreatorAvailabilityDataCreator reads the
 * same sequence back in the same order. The parcel carries no keys, so adding or reordering a
 * field means changing both methods together.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList
import seller.data.RichText
import com.google.gson.annotations.SerializedName

/**
 * 校验达人可用性返回信息
 *
 * @property isAgePass 是否通过年龄校验
 * @property isStatusNormal 是否状态正常
 * @property isRegionMatch 地区是否匹配
 * @property isShopNameMatch 店铺名是否匹配
 * @property checkResults 校验结果
 */
data class VerifyCreatorAvailabilityData (
    // 是否通过年龄校验
    @SerializedName("is_age_pass")
    val isAgePass: Boolean? = null,

    // 是否状态正常
    @SerializedName("is_status_normal")
    val isStatusNormal: Boolean? = null,

    // 地区是否匹配
    @SerializedName("is_region_match")
    val isRegionMatch: Boolean? = null,

    // 店铺名是否匹配
    @SerializedName("is_shop_name_match")
    val isShopNameMatch: Boolean? = null,

    // 粉丝数是否达到阈值
    @SerializedName("is_fans_threshold_pass")
    val isFansThresholdPass: Boolean? = null,

    // 校验结果列表
    // CheckResultMsg — 校验结果
    @SerializedName("check_results")
    val checkResults: List<CheckResultMsg> = emptyList(),

    // 异常信息
    // RichText — 富文本
    @SerializedName("exception")
    val exception: List<RichText> = emptyList(),

) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    /**
     * Each Boolean? takes one or two ints: null writes 0, true writes 1,1 and false writes 1,0.
     * With all five flags set, that is ten ints before the lists begin.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (isAgePass == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAgePass) 1 else 0)
        }

        if (isStatusNormal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isStatusNormal) 1 else 0)
        }

        if (isRegionMatch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isRegionMatch) 1 else 0)
        }

        if (isShopNameMatch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isShopNameMatch) 1 else 0)
        }

        if (isFansThresholdPass == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFansThresholdPass) 1 else 0)
        }

        // The size goes first so the reader knows how many elements to rebuild; an empty list
        // writes a single 0 and no elements.
        parcel.writeInt(checkResults.size)
        checkResults.forEach {
            // Elements write straight into this parcel with no per-element marker, so the reader
            // must call CheckResultMsg.CREATOR at exactly this position.
            it.writeToParcel(parcel, flags)
        }

        parcel.writeInt(exception.size)
        exception.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    class CreatorAvailabilityDataCreator: Parcelable.Creator<VerifyCreatorAvailabilityData> {
        override fun createFromParcel(parcel: Parcel): VerifyCreatorAvailabilityData {
            val hasIsAgePass = parcel.readInt()
            // A zero marker means null, and no value int follows it. Any other marker triggers a
            // second read, where any non-zero int becomes true.
            val isAgePass: Boolean? = if (hasIsAgePass == 0) null else parcel.readInt() != 0

            val hasIsStatusNormal = parcel.readInt()
            val isStatusNormal: Boolean? = if (hasIsStatusNormal == 0) null else parcel.readInt() != 0

            val hasIsRegionMatch = parcel.readInt()
            val isRegionMatch: Boolean? = if (hasIsRegionMatch == 0) null else parcel.readInt() != 0

            val hasIsShopNameMatch = parcel.readInt()
            val isShopNameMatch: Boolean? = if (hasIsShopNameMatch == 0) null else parcel.readInt() != 0

            val hasIsFansThresholdPass = parcel.readInt()
            // This follows the same rule as the flags above, with the branches swapped: a non-zero
            // marker reads the value, and zero yields null.
            val isFansThresholdPass: Boolean? = if (hasIsFansThresholdPass != 0) {
                parcel.readInt() != 0
            } else {
                null
            }

            val checkResultsSize = parcel.readInt()
            // The size just read is used as the initial capacity, and the loop then consumes
            // exactly that many inline elements.
            val checkResults = ArrayList<CheckResultMsg>(checkResultsSize)
            for (i in 0 until checkResultsSize) {
                val one = CheckResultMsg.CREATOR.createFromParcel(parcel)
                checkResults.add(one)
            }

            val exceptionSize = parcel.readInt()
            val exception = ArrayList<RichText>(exceptionSize)
            for (i in 0 until exceptionSize) {
                val one = RichText.CREATOR.createFromParcel(parcel)
                exception.add(one)
            }

            // The named arguments only map values to fields; what must match writeToParcel is the
            // order of the reads above.
            return VerifyCreatorAvailabilityData(
                isAgePass = isAgePass,
                isStatusNormal = isStatusNormal,
                isRegionMatch = isRegionMatch,
                isShopNameMatch = isShopNameMatch,
                isFansThresholdPass = isFansThresholdPass,
                checkResults = checkResults,
                exception = exception
            )
        }

        override fun newArray(size: Int): Array<VerifyCreatorAvailabilityData?> {
            return arrayOfNulls(size = size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyCreatorAvailabilityData> = CreatorAvailabilityDataCreator()

    }

}
