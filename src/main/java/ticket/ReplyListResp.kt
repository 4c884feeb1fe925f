/*
 * Wraps the reply list returned for a ticket and parcels it as a count followed by each ReplyInfo
 * written inline, in list order.
 */
package ticket

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReplyListResp(
    @SerializedName("replyList")
    private val replyList: List<ReplyInfo> = emptyList()
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The size prefix tells the reader how many entries to rebuild. Items need no null flag
    // because the list holds only non-null ReplyInfo values.
    parcel.writeInt(replyList.size)
    replyList.forEach {
      it.writeToParcel(parcel, flags)
    }
  }

  class ReplyListRespParcelCreator : Parcelable.Creator<ReplyListResp> {
    override fun createFromParcel(parcel: Parcel): ReplyListResp {
      // MutableList calls the ReplyInfo creator once per counted entry, in order, and a count of 0
      // yields an empty list.
      return ReplyListResp(
      MutableList(parcel.readInt()){ ReplyInfo.CREATOR.createFromParcel(parcel)}
      )
    }

    override fun newArray(size: Int): Array<ReplyListResp?> {
      return arrayOfNulls(size)
    }
  }
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ReplyListResp> = ReplyListRespParcelCreator()
  }
}
