/*
 * Describes a task's reward claim as received in JSON and flattens it into a Parcel field by
 * field. Nullable numbers, the enum and the nested objects each get an int presence marker of 0 or
 * 1 before their value. Strings are written directly because Parcel strings can already record
 * null. createFromParcel reads in exactly the write order, so moving a field on one side shifts
 * every later read.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.seller.enums.RewardStatus

data class SellerTaskReward(
    @SerializedName("task_id")
    val taskId: Long? = null,
    @SerializedName("reward_status")
    val rewardStatus: RewardStatus? = null,
    @SerializedName("reward")
    val reward: TaskReward? = null,
    @SerializedName("claim_time")
    val claimTime: Long? = null,
    @SerializedName("account_str")
    val accountStr: String? = null,
    @SerializedName("jump_url")
    val jumpUrl: String? = null,
    @SerializedName("popup")
    val popup: ClaimPopups? = null,
    @SerializedName("popup_name")
    val popupName: String? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (taskId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(taskId)
        }

        if (rewardStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum travels by its name, so valueOf in createFromParcel throws if that name is
            // not a constant of RewardStatus on the reading side.
            parcel.writeString(rewardStatus.name)
        }

        if (reward == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            reward.writeToParcel(parcel, flags)
        }

        if (claimTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(claimTime)
        }

        // No presence marker is needed here, because writeString records null itself and
        // readString returns it.
        parcel.writeString(accountStr)
        parcel.writeString(jumpUrl)

        if (popup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            popup.writeToParcel(parcel, flags)
        }

        parcel.writeString(popupName)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SellerTaskReward> {
        override fun createFromParcel(parcel: Parcel) = SellerTaskReward(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else RewardStatus.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else TaskReward.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ClaimPopups.CREATOR.createFromParcel(parcel),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<SellerTaskReward?> = arrayOfNulls(size)
    }
}
