/*
 * Holds benefit tallies broken down by usage state, kept as nullable strings rather than numbers,
 * so any arithmetic needs parsing by the caller. The values pass by Parcel or Java serialization.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BenefitCount(
    /*总数*/
    @SerializedName("total_cnt")
    val totalCnt: String? = null,
    /*待激活数量*/
    @SerializedName("awaiting_active_cnt")
    val awaitingActiveCnt: String? = null,
    /*待使用数量*/
    @SerializedName("to_be_used_cnt")
    val toBeUsedCnt: String? = null,
    /*使用中数量*/
    @SerializedName("using_cnt")
    val usingCnt: String? = null,
    /*已使用数量*/
    @SerializedName("used_cnt")
    val usedCnt: String? = null,
    /*已过期数量*/
    @SerializedName("expired_cnt")
    val expiredCnt: String? = null,
    /*可用数量*/
    @SerializedName("available_cnt")
    val availableCnt: String? = null
) : Parcelable, Serializable {
    /**
     * All seven values are plain strings with no presence flags, so the only rule is that this
     * read order matches writeToParcel. Swapping two lines would silently exchange counts rather
     * than fail.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Adding a field means placing it at the same position here and in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(totalCnt)
        parcel.writeString(awaitingActiveCnt)
        parcel.writeString(toBeUsedCnt)
        parcel.writeString(usingCnt)
        parcel.writeString(usedCnt)
        parcel.writeString(expiredCnt)
        parcel.writeString(availableCnt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BenefitCount> {
        override fun createFromParcel(parcel: Parcel): BenefitCount {
            return BenefitCount(parcel)
        }

        override fun newArray(size: Int): Array<BenefitCount?> {
            return arrayOfNulls(size)
        }
    }
}
