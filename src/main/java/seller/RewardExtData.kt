/*
 * Wraps an optional group reward so it can be parsed from JSON and passed through a Parcel. In the
 * parcel it is a 0/1 presence flag, followed by the nested GroupRewardExtData body only when the
 * flag is 1.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 *
 * @param groupReward 团体奖励数据
 *
 */

data class RewardExtData(
    @SerializedName("group_reward")
    val groupReward: GroupRewardExtData? = null,
) : Parcelable, Serializable {

  private constructor(parcel: Parcel) : this(
      if (parcel.readInt() == 0) null else GroupRewardExtData.CREATOR.createFromParcel(parcel)
  )

  /**
   * Must mirror the constructor: writing 1 without the nested body, or the body without the flag,
   * would shift every later read.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    groupReward?.let {
      parcel.writeInt(1)
      groupReward.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<RewardExtData> {
    override fun createFromParcel(parcel: Parcel): RewardExtData {
      return RewardExtData(parcel)
    }

    override fun newArray(size: Int): Array<RewardExtData?> {
      return arrayOfNulls(size)
    }
  }

}
