/*
 * Describes a reason as a tree: each node has an id, a reason text and a list of child nodes of
 * the same type. Parceling recurses through the children, so writeToParcel and createFromParcel
 * must stay mirrored at every level.
 */
package risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReportReasonInfo(
  @SerializedName("id")
  private val id: String = "",
  @SerializedName("reason")
  private val reason: String = "",
  @SerializedName("subReasons")
  private val subReasons: List<ReportReasonInfo> = emptyList(),
): Parcelable, Serializable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    out.writeString(reason)
    // The child count is written before the children so the reader can size its list; for example,
    // two children write 2 followed by two full nested records, each with its own count.
    out.writeInt(subReasons.size)
    for (item in subReasons) {
      item.writeToParcel(out, flags)
    }
  }

  class ParcelCreator : Parcelable.Creator<ReportReasonInfo> {
    override fun createFromParcel(parcel: Parcel): ReportReasonInfo = with(parcel) {
      val _id = readString()!!
      val _reason = readString()!!
      val _subReasons = MutableList(readInt()) {
        ReportReasonInfo.CREATOR.createFromParcel(this)
      }
      ReportReasonInfo(_id, _reason, _subReasons)
    }

    override fun newArray(size: Int): Array<ReportReasonInfo?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ReportReasonInfo> = ParcelCreator()
  }
}
