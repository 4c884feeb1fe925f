/*
 * Carries one reward's tag, intro text, kind and range, parsed by Gson and passed through an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel handle the four fields in the same
 * order, and every nullable field except the intro string is preceded by a 0/1 presence flag.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.RewardKind

data class SellerRewardVo(
    @SerializedName("reward_tag")
    val rewardTag: Tag? = null,

    @SerializedName("reward_intro")
    val rewardIntro: String? = null,

    @SerializedName("reward_id")
    val rewardId: RewardKind? = null,

    @SerializedName("range")
    val range: RewardRangeInfo? = null,

    ) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            when (rewardTag) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    rewardTag.writeToParcel(out, flags)
                }
            }
            writeString(rewardIntro)
            // The reward kind is written as its enum name after the flag, and the reader maps it
            // back with RewardKind.valueOf.
            when (rewardId) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeString(rewardId.name)
                }
            }
            // The reader tests this flag with != 0 rather than == 0, which selects the same cases
            // as the other fields.
            when (range) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    range.writeToParcel(out, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SellerRewardVo> {
        override fun createFromParcel(parcel: Parcel): SellerRewardVo {
            return parcel.run {
                // Arguments are read in the order written: tag flag and tag, intro, kind flag and
                // name, then range flag and range.
                SellerRewardVo(
                    rewardTag = if(readInt() == 0) null else Tag.CREATOR.createFromParcel(
                        parcel
                    ),
                    rewardIntro = readString(),
                    rewardId = if(readInt() == 0) null else RewardKind.valueOf(
                        readString()!!
                    ),
                    range = if (readInt() != 0) RewardRangeInfo.CREATOR.createFromParcel(
                        parcel
                    ) else null,
                )
            }
        }

        override fun newArray(size: Int): Array<SellerRewardVo?> = arrayOfNulls(size)
    }
}
