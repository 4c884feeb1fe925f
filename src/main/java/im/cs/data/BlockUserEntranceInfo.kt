/*
 * Describes the block-user entrance: its state, the limit on blocked users, a tip for when it is
 * disabled, and the list of block reasons. writeToParcel and CREATOR share one layout. A presence
 * int comes before the optional enum and before the optional Int. Then comes the tip string, then
 * a count followed by each reason in its own parcel format.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.EntranceState
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BlockUserEntranceInfo(
    // 屏蔽用户入口状态
    @SerializedName("block_user_entrance_status")
    val blockUserEntranceStatus: EntranceState? = null,

    // 可屏蔽最大用户数
    @SerializedName("block_limit_count")
    val blockLimitCount: Int? = null,

    // 屏蔽用户入口禁用时的提示
    @SerializedName("disabled_block_user_tips")
    val disabledBlockUserTips: String? = null,

    // 屏蔽原因
    @SerializedName("block_reasons")
    val blockReasons: List<BlockUserReason> = emptyList()
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlockUserEntranceInfo> =
            object : Parcelable.Creator<BlockUserEntranceInfo> {
                // The order of reads must match the writes. The enum is rebuilt from its name with
                // valueOf.
                override fun createFromParcel(source: Parcel): BlockUserEntranceInfo = BlockUserEntranceInfo(
                    if (source.readInt() == 0) null else EntranceState.valueOf(source.readString()!!),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    (0 until source.readInt()).map {
                        BlockUserReason.CREATOR.createFromParcel(source)
                    }
                )

                override fun newArray(size: Int): Array<BlockUserEntranceInfo?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (blockUserEntranceStatus == null) writeInt(0) else {
                writeInt(1)
                writeString(blockUserEntranceStatus.name)
            }
            if (blockLimitCount == null) writeInt(0) else {
                writeInt(1)
                writeInt(blockLimitCount)
            }
            writeString(disabledBlockUserTips)
            // Writing the size first is what tells the reader how many reasons follow.
            writeInt(blockReasons.size)
            blockReasons.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

}
