/*
 * Request body with a pigeonShopId, a reasonId, optional srcProductId and srcOrderId, and a list
 * of ReportMessage records. writeToParcel writes the scalars, then the list size, then each
 * message through its own writeToParcel; createFromParcel reads the same sequence and rebuilds
 * each message with ReportMessage.CREATOR.
 */
package risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SubmitReportReq(
  @SerializedName("pigeonShopId")
  private val pigeonShopId: String = "",
  @SerializedName("reasonId")
  private val reasonId: String = "",
  @SerializedName("srcProductId")
  private val srcProductId: String? = null,
  @SerializedName("srcOrderId")
  private val srcOrderId: String? = null,
  @SerializedName("msgs")
  private val msgs: List<ReportMessage> = emptyList(),
): Parcelable, Serializable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(pigeonShopId)
    out.writeString(reasonId)
    // These two ids may be null; Parcel.writeString accepts null and readString returns it, so
    // they are read back without an assertion.
    out.writeString(srcProductId)
    out.writeString(srcOrderId)
    out.writeInt(msgs.size)
    for (item in msgs) {
      item.writeToParcel(out, flags)
    }
  }

  class ParcelCreator : Parcelable.Creator<SubmitReportReq> {
    override fun createFromParcel(parcel: Parcel): SubmitReportReq = with(parcel) {
      val _pigeonShopId = readString()!!
      val _reasonId = readString()!!
      val _srcProductId = readString()
      val _srcOrderId = readString()
      val _msgs = MutableList(readInt()) {
        ReportMessage.CREATOR.createFromParcel(this)
      }
      SubmitReportReq(_pigeonShopId, _reasonId, _srcProductId, _srcOrderId, _msgs)
    }

    override fun newArray(size: Int): Array<SubmitReportReq?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SubmitReportReq> = ParcelCreator()
  }
}
